/*
 * Swaps the map pins of stores for custom icons as a loader delivers them, one store per delivery.
 * onCreateLoader starts the reload spinner, records how many stores remain and hands the
 * fragment's store list to a StoresPinLoader. Each onLoadFinished call applies one store's bitmap
 * and counts down until the spinner can be hidden.
 */
package it.evsaria.android.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import it.evsaria.android.loaders.StoresPinLoader;
import it.evsaria.android.loaders.StoresPinLoader.StorePin;

public class PinLoaderCallback implements LoaderManager.LoaderCallbacks<StorePin> {

    final StoresMapFragment fragment;

    /**
     * Stores still waiting for their pin in the current load, reset each time a loader is created.
     */
    private int pinsToLoad;

    public PinLoaderCallback(StoresMapFragment storesMapFragment) {
        this.fragment = storesMapFragment;
    }

    @Override
    public Loader<StorePin> onCreateLoader(int id, Bundle args) {
        fragment.showReloadProgress();
        // One pin is expected per store, so five stores means the spinner hides after the fifth
        // delivery.
        pinsToLoad = fragment.mStores.size();
        return new StoresPinLoader(fragment.getActivity(), fragment.mStores);
    }

    @Override
    public void onLoadFinished(Loader<StorePin> loader, StorePin loadedStore) {
        BitmapDescriptor pin = BitmapDescriptorFactory.fromBitmap(loadedStore.pin);
        // A store can own several markers, and each of them gets the same icon.
        for (Marker marker : fragment.storesMarkers.get(loadedStore.store))
            marker.setIcon(pin);

        // The less-or-equal test still hides the spinner if more results arrive than were counted.
        pinsToLoad--;
        if(pinsToLoad <= 0) {
            fragment.hideReloadProgress();
        }

    }

    @Override
    public void onLoaderReset(Loader<StorePin> loader) {

    }

}
