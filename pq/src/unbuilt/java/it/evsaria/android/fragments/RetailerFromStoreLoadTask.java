/*
 * Fetches a store's retailer off the main thread and then opens the store screen in the map
 * fragment. It clears the fragment's progress bar whatever the outcome.
 */
package it.evsaria.android.fragments;

import android.os.AsyncTask;

import it.evsaria.android.models.Retailer;
import it.evsaria.android.models.Store;

public class RetailerFromStoreLoadTask extends AsyncTask<Void, Void, Retailer> {

    final StoresMapFragment fragment;
    private Store store;

    public RetailerFromStoreLoadTask(StoresMapFragment storesMapFragment, Store store) {
        super();
        this.fragment = storesMapFragment;
        this.store = store;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Retailer doInBackground(Void... params) {
        // Runs on a worker thread; a network failure comes back as null.
        return fragment.loadRetailerFromStore(store);
    }

    @Override
    protected void onPostExecute(Retailer retailer) {

        fragment.hideProgress();

        // A detached fragment has no activity to start from, and a null retailer means the fetch
        // failed, so either case ends quietly with the spinner already hidden.
        if (fragment.getActivity() != null && retailer != null) {
            fragment.showStore(retailer, store);
        }

    }

}
