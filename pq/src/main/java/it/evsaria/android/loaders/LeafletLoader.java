/*
 * Loads one offer container by slug. It first refreshes the current location when that location is
 * not fine, then prefers a downloaded copy on the device, and goes to the leaflet API only when no
 * copy matches. An IOException from the network fetch yields null.
 */
package it.evsaria.android.loaders;

import android.content.Context;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;

import it.evsaria.android.PQApplication;
import it.evsaria.android.api.LeafletService;
import it.evsaria.android.manager.LeafletDownloaderManager;
import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.v2.Location;

import java.io.IOException;
import java.util.NoSuchElementException;

import retrofit2.Call;

public class LeafletLoader extends BaseLoader<OfferContainer> {

    private final Context mContext;
    private final String mLeafletSlug;
    private final String mRetailerSlug;

    public LeafletLoader(PQApplication context, String retailerSlug, String leafletSlug) {
        super(context);
        mRetailerSlug = retailerSlug;
        mLeafletSlug = leafletSlug;
        this.mContext = context.getBaseContext();
    }

    @Override
    public OfferContainer loadInBackground() {
        try {
            ensureFineLocation();
            try {
            // Null containers are filtered out first so the slug filter can call getSlug.
            // blockingFirst throws NoSuchElementException when no downloaded leaflet matches.
            return Observable.fromIterable(LeafletDownloaderManager.getDownloaded(mContext))
                    .filter(leaflet -> leaflet.getOfferContainer() != null)
                    .filter(leaflet -> leaflet.getOfferContainer().getSlug().equals(mLeafletSlug))
                    .blockingFirst().getOfferContainer();
            }catch (NoSuchElementException e) {
                // This is reached only when no downloaded copy matches, and the request blocks
                // until the server answers.
                LeafletService service = PQApplication.getRestAdapter(1).create(LeafletService.class);
                final Call<OfferContainer> call = service.getLeaflet(mLeafletSlug);
                return call.execute().body();
            }
        } catch (IOException ignored) {

        }
        return null;
    }

    private void ensureFineLocation() {
        final Location currentLocation = LocationManager.getCurrentLocation(mContext);
        // Without a known location there is nothing to refine, so the load continues unchanged.
        if (currentLocation == null) return;
        if (currentLocation.isFine()) {
            Logger.v("location is fine");
            return;
        }
        LocationManager.updateLocationSync(mContext, currentLocation);
    }
}
