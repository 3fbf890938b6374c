/*
 * Lists the stores tied to one offer container, whose id arrives as a fragment argument and is
 * read in onCreate. loadStores queries the store service through the version-2 REST adapter with
 * the "offer_containers" entity type, that id and the base class's query location. The flags ask
 * the base class for event registration and reloads on camera moves, and turn its toolbar off.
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

public class OfferContainerStoresFragment extends StoresFragment {

    private static final String ARG_OFFER_CONTAINER_ID = "offer_container_id";

    public static final String TAG = OfferContainerStoresFragment.class.getSimpleName();

    private String offerContainerId;

    public static OfferContainerStoresFragment newInstance(String offerContainerId) {
        Bundle args = new Bundle();
        args.putString(ARG_OFFER_CONTAINER_ID, offerContainerId);
        OfferContainerStoresFragment fragment = new OfferContainerStoresFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // With no arguments the id stays null, and that null is what the query sends.
        if (args != null) {
            offerContainerId = args.getString(ARG_OFFER_CONTAINER_ID);
        }
    }

    @Override
    protected Observable<Response<List<Store>>> loadStores() {
        // Defer makes the blocking execute call run only when the result is subscribed to, on the
        // subscriber's thread, and makes a new request on each subscription.
        return Observable.defer(() -> {
            Response<List<Store>> response = PQApplication.getRestAdapter(2).create(StoreService.class)
                    .getByEntity("offer_containers", offerContainerId, getLocationForQuery())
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
