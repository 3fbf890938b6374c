/*
 * Lists the stores where one offer is available, with the offer id passed as a fragment argument
 * and read in onCreate. loadStores runs a synchronous version-2 store service call for the
 * "offers" entity with that id and the base class's query location. Event registration and reload
 * on camera move are turned on, and the toolbar is hidden.
 */
package it.evsaria.android.fragments.stores;

import android.os.Bundle;
import android.support.annotation.Nullable;

import io.reactivex.Observable;

import it.evsaria.android.PQApplication;
import it.evsaria.android.api.StoreService;
import it.evsaria.android.fragments.StoresFragment;
import it.evsaria.android.models.v2.Store;

import java.util.List;

import retrofit2.Response;

public class OfferStoresFragment extends StoresFragment {

    private static final String ARG_OFFER_ID = "offer_id";

    public static final String TAG = OfferStoresFragment.class.getSimpleName();

    private String offerId;

    public static OfferStoresFragment newInstance(String offerId) {
        Bundle args = new Bundle();
        args.putString(ARG_OFFER_ID, offerId);
        OfferStoresFragment fragment = new OfferStoresFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Missing arguments leave the id null, and that null is sent in the query.
        if (args != null) {
            offerId = args.getString(ARG_OFFER_ID);
        }
    }

    @Override
    protected Observable<Response<List<Store>>> loadStores() {
        // The request is built and executed only at subscription time, and each resubscription
        // repeats it.
        return Observable.defer(() -> {
            Response<List<Store>> response = PQApplication.getRestAdapter(2).create(StoreService.class)
                    .getByEntity("offers", offerId, getLocationForQuery())
                    .execute();

            return Observable.just(response);
        });
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    protected boolean reloadOnCameraMove() {
        return true;
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }
}
