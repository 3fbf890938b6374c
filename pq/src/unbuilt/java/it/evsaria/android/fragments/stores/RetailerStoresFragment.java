/*
 * Lists the stores of one retailer, whose id is stored in the arguments by newInstance and copied
 * to a field in onCreate. loadStores wraps a blocking version-2 store service request for the
 * "retailers" entity, that id and the base class's query location. The three flags turn on event
 * registration and reload on camera move and turn off the toolbar.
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

public class RetailerStoresFragment extends StoresFragment {

    private static final String ARG_RETAILER_ID = "retailer_id";

    private String retailerId;

    public static RetailerStoresFragment newInstance(String retailerId) {
        Bundle args = new Bundle();
        args.putString(ARG_RETAILER_ID, retailerId);
        RetailerStoresFragment fragment = new RetailerStoresFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Without arguments the id stays null, and that null is what the request sends.
        if (args != null) {
            retailerId = args.getString(ARG_RETAILER_ID);
        }
    }

    @Override
    protected Observable<Response<List<Store>>> loadStores() {
        // Deferring the call delays the network request until subscription, and each new
        // subscription sends it again.
        return Observable.defer(() -> {
            Response<List<Store>> response = PQApplication.getRestAdapter(2).create(StoreService.class)
                    .getByEntity("retailers", retailerId, getLocationForQuery())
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
