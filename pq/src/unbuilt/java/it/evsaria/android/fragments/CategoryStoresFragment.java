/*
 * Store list for one category, built on StoresFragment. It turns on event registration, reloading
 * when the map camera moves, and the toolbar. Its store query asks the v2 StoreService for stores
 * near a location, with retailer and opening hours included and only the listed fields returned.
 * The category filter is added when a category with a positive id is selected. The location is
 * read once when the fragment is first created and restored from saved state afterwards.
 */
package it.evsaria.android.fragments;

import android.os.Bundle;

import io.reactivex.Observable;

import it.evsaria.android.PQApplication;
import it.evsaria.android.api.StoreService;
import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.models.Category;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.models.v2.Store;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class CategoryStoresFragment extends StoresFragment {

    private static final String TYPE_RETAILER = "type_retailer";

    public static final String SHOW_TOOLBAR = "show_toolbar";

    /**
     * The category and two flags are put in the arguments: show toolbar true, retailer type false.
     */
    public static CategoryStoresFragment newInstance(Category category) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("category", category);
        bundle.putBoolean(SHOW_TOOLBAR, true);
        bundle.putBoolean(TYPE_RETAILER, false);

        CategoryStoresFragment fragment = new CategoryStoresFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private Location mLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taking the location only on first creation keeps the same location across recreation
        // instead of taking a new reading.
        if (savedInstanceState == null) {
            mLocation = LocationManager.getCurrentLocation(getActivity());
        } else {
            mLocation = savedInstanceState.getParcelable("location");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("location", mLocation);
        super.onSaveInstanceState(outState);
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
        return true;
    }

    @Override
    protected Observable<Response<List<Store>>> loadStores() {
        // defer builds the query map and runs the request only when subscribed, so each
        // subscription gets a fresh request. execute() blocks, so it runs on whatever scheduler
        // performs the subscription.
        return Observable.defer(() -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("filter[near]", getLocationForQuery());
            map.put("include", "retailer,opening_hours");
            map.put("fields[retailers]", "logo,name");
            map.put("fields[stores]", "name,slug,address,latitude,longitude,distance,city");

            // A null selection or a non-positive id adds no category filter, so all stores near
            // the location are requested.
            if (getSelectedCategory() != null && getSelectedCategory().getId() > 0) {
                map.put("filter[category_id]", Long.toString(getSelectedCategory().getId()));
            }

            // Returning the whole Response keeps the HTTP status for the caller. An IOException
            // from execute() comes out of defer as an error on the Observable.
            return Observable.just(PQApplication.getRestAdapter(2).create(StoreService.class).getAll(map).execute());
        });
    }
}
