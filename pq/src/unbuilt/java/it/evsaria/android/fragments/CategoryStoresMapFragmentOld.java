/*
 * Shows stores near a location, either on a map or as a list, in one of three modes chosen by the
 * factory methods: category, retailer or offer container. onCreate reads the mode and a starting
 * location. init runs once the fragment is both resumed and visible to the user. In category mode
 * it first fills a spinner from a sticky categories event, and the spinner's selection triggers
 * the store query. restartLoader fetches stores around mLocation into mResults, and showData
 * passes a copy to a map or list child fragment. Camera moves and network reconnection query
 * again, and a one-shot flag tells the children when the result set changed.
 */
package it.evsaria.android.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.orhanobut.logger.Logger;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.adapters.CategoryArrayAdapter;
import it.evsaria.android.api.StoreService;
import it.evsaria.android.events.CameraMoveEvent;
import it.evsaria.android.events.CategoriesReadyEvent;
import it.evsaria.android.events.NetworkChangeEvent;
import it.evsaria.android.fragments.stores.StoresAsMapFragment;
import it.evsaria.android.fragments.stores.StoresListFragment;
import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.manager.OneSignalManager;
import it.evsaria.android.manager.TooltipManager;
import it.evsaria.android.models.Category;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.models.v2.Store;
import it.evsaria.android.server.EvsaRiaService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryStoresMapFragmentOld extends BaseFragment {

    /**
     * These are the argument keys. A missing boolean key reads as false, so each mode is on only
     * when its factory set it.
     */
    private static final String TYPE_RETAILER = "type_retailer";
    public static final String SHOW_TOOLBAR = "show_toolbar";
    public static final String OFFER_CONTAINER_MODE = "static_mode";
    private static final String ARG_RETAILER_ID = "retailer_id";
    private static final String OFFER_CONTAINER_ID = "offer_container_id";
    /**
     * mResults holds the latest store list from the server and is null until the first response.
     * Children always receive a new ArrayList copy of it.
     */
    List<Store> mResults;
    Category category;
    private Spinner spinner;
    private CategoryArrayAdapter categoryAdapter;
    private FloatingActionButton fab;
    private Handler handler = new Handler();
    private GoogleMap mGoogleMap;
    private StoresListFragment listFragment;
    private StoresAsMapFragment mapFragment;
    /**
     * When true the map child is shown, otherwise the list child. The floating button flips it.
     */
    private boolean isMapView = true;
    /**
     * This is set when the category changes and is consumed once by shouldInvalidateData.
     */
    boolean needDataInvalidation = false;
    private boolean isRetailerMode;
    private boolean isOfferContainerMode = false;
    private String retailerId;
    private Location mLocation;
    private ProgressBar mProgress;
    private int offerContainerId;

    /**
     * Retailer mode hides the toolbar, so no category spinner is built and init queries stores for
     * the retailer directly.
     */
    public static CategoryStoresMapFragmentOld newInstanceForSearchResults(String retailerId) {
        Bundle b = new Bundle();
        b.putBoolean(SHOW_TOOLBAR, false);
        b.putBoolean(TYPE_RETAILER, true);
        b.putString(ARG_RETAILER_ID, retailerId);
        CategoryStoresMapFragmentOld f = new CategoryStoresMapFragmentOld();
        f.setArguments(b);
        return f;
    }

    /**
     * SHOW_TOOLBAR is not put here, so getBoolean returns false and this mode also hides the
     * toolbar.
     */
    public static CategoryStoresMapFragmentOld newInstanceForOfferContainer(int offerContainerId) {
        Bundle b = new Bundle();
        b.putBoolean(OFFER_CONTAINER_MODE, true);
        b.putInt(OFFER_CONTAINER_ID, offerContainerId);
        CategoryStoresMapFragmentOld f = new CategoryStoresMapFragmentOld();
        f.setArguments(b);
        return f;
    }

    /**
     * Category mode shows the toolbar and spinner. The passed category, which may be null,
     * preselects a spinner entry with the same name.
     */
    public static CategoryStoresMapFragmentOld newInstance(Category category) {
        Bundle b = new Bundle();
        b.putParcelable("category", category);
        b.putBoolean(SHOW_TOOLBAR, true);
        b.putBoolean(TYPE_RETAILER, false);
        CategoryStoresMapFragmentOld f = new CategoryStoresMapFragmentOld();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read on every onCreate so the mode survives recreation. Keys absent from
        // the bundle give false, null or 0.
        Bundle retainedArgs = getArguments();
        if (retainedArgs != null) {
            category = retainedArgs.getParcelable("category");
            isRetailerMode = retainedArgs.getBoolean(TYPE_RETAILER);
            retailerId = retainedArgs.getString(ARG_RETAILER_ID);
            isOfferContainerMode = retainedArgs.getBoolean(OFFER_CONTAINER_MODE);
            offerContainerId = retainedArgs.getInt(OFFER_CONTAINER_ID);
        }
        // A fresh start asks LocationManager for the current location. Recreation restores the one
        // saved in onSaveInstanceState, which camera moves may have changed.
        if (savedInstanceState == null) {
            mLocation = LocationManager.getCurrentLocation(getActivity());
        } else {
            mLocation = savedInstanceState.getParcelable("location");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment can be resumed while its user visible hint is still false. init then waits
        // for setUserVisibleHint(true), so it runs whichever of the two conditions is met last,
        // and again on each later resume or visibility change.
        if (!getUserVisibleHint()) {
            Logger.v("NOT VISIBLE YET, SKIPPING INIT!");
            return;
        }
        init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            init();
        }
    }

    private void init() {
        // Retailer and offer container modes have no spinner and query stores at once. Category
        // mode loads the spinner first, and selecting an entry starts the query.
        if (isOfferContainerMode || isRetailerMode) {
            restartLoader();
        } else {
            loadCategories();
        }
    }

    private void loadCategories() {
        // The result is posted as a sticky event instead of being handled in the callback, so it
        // reaches onCategoriesReady on the main thread even if this subscriber registers on the
        // bus after the call finishes.
        Call<List<Category>> call = PQApplication.getRestAdapter(1)
                .create(EvsaRiaService.class).getCategories();
        call.enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                EventBus.getDefault().postSticky(new CategoriesReadyEvent(response));
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                EventBus.getDefault().postSticky(new CategoriesReadyEvent(t));
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCategoriesReady(CategoriesReadyEvent event) {
        // The sticky event is removed so it is handled once and not redelivered when the fragment
        // registers again.
        EventBus.getDefault().removeStickyEvent(event);

        // On a failed or missing response, only the progress bar is hidden. The spinner keeps just
        // its "all categories" entry.
        if (!event.hasResponse() || !event.getResponse().isSuccessful()) {
            hideProgress();
            return;
        }
        Response<List<Category>> categoryList = event.getResponse();
        List<Category> response = categoryList.body();
        if (getActivity() != null && response != null) {
            // A count of one means only the "all categories" entry is present. A larger count
            // means the categories were already added, and adding them again would duplicate them.
            if (categoryAdapter.getCount() <= 1) {
                for (Category aResponse : response) {
                    categoryAdapter.add(aResponse);
                    if (category != null && aResponse.getName().equalsIgnoreCase(category.getName())) {
                        // Names are matched ignoring case. The match was just added, so it sits at
                        // the last index. Selecting it fires onItemSelected, which reloads stores
                        // for that category.
                        this.spinner.setSelection(categoryAdapter.getCount() - 1);
                    }
                }
            }
        }
        TooltipManager.showTooltip(getActivity(), 1, spinner);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The last queried location is saved so that recreation keeps the camera position instead
        // of reading the device location again.
        outState.putParcelable("location", mLocation);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_category_stores_map, container, false);
        // Only category mode shows the toolbar. The spinner and categoryAdapter are created only
        // on this branch, so in the other modes they stay null.
        if (getArguments().getBoolean(SHOW_TOOLBAR)) {
            Toolbar toolbar = root.findViewById(R.id.toolbar);
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            configureCategoriesSpinner(root);
        } else {
            root.findViewById(R.id.toolbar).setVisibility(View.GONE);
            FrameLayout stores_container = root.findViewById(R.id.stores_container);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) stores_container.getLayoutParams();
            // With the toolbar gone, the store container's top margin is cleared so the container
            // starts at the top.
            lp.topMargin = 0;
            stores_container.setLayoutParams(lp);
        }


        fab = root.findViewById(R.id.fab);
        fab.setOnClickListener(view -> switchView());
        mProgress = root.findViewById(R.id.progress);
        return root;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    /**
     * The current mResults is shown in the other view without making a new request.
     */
    private void switchView() {
        isMapView = !isMapView;
        showData();
    }

    private void configureCategoriesSpinner(View root) {
        spinner = root.findViewById(R.id.navigation_spinner);
        categoryAdapter = new CategoryArrayAdapter(getActivity().getBaseContext(), R.layout.category_spinner_list_item_selected);
        categoryAdapter.setDropDownViewResource(R.layout.category_spinner_spinner_item);
        spinner.setAdapter(categoryAdapter);

        // This synthetic first entry stands for all categories. onItemSelected maps type 2 back to
        // a null category, so no category filter is sent.
        Category c = new Category();
        c.setName(getActivity().getResources().getString(R.string.option_all_categories));
        // category type 2 marks the "all categories" entry
        c.setCategoryType(2);
        categoryAdapter.add(c);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                Category c = (Category) parent.getItemAtPosition(position);
                c = c.getCategoryType() == 2 ? null : c;
                category = c;
                if (category != null) {
                    // The category id is a long and is narrowed to an int for OneSignalManager.
                    OneSignalManager.addCategory(Long.valueOf(category.getId()).intValue());
                }
                // A new category means a new result set, so the next setStores call tells the
                // child to invalidate.
                needDataInvalidation = true;
                restartLoader();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
    }


    @Subscribe
    public void onNetworkChange(NetworkChangeEvent event) {
        // Only reconnection triggers a reload. Disconnect events are ignored.
        if (event.isConnected()) {
            restartLoader();
        }
    }

    private void showMapFragment() {
        // The flag is read first so it is consumed even when a new child is created instead of
        // updated.
        boolean invalidate = shouldInvalidateData();
        mapFragment = (StoresAsMapFragment) getChildFragmentManager().findFragmentByTag(StoresAsMapFragment.TAG);
        if (mapFragment == null) {
            // If no child with this tag exists, a new one gets a copy of the stores. replace
            // removes whichever child sits in the container, so toggling views builds a fresh
            // child. An existing map child found by tag only has its stores replaced.
            mapFragment = StoresAsMapFragment.newInstance(mLocation, new ArrayList<>(mResults));
            getChildFragmentManager().beginTransaction().replace(R.id.stores_container,
                    mapFragment, StoresAsMapFragment.TAG).commit();
        } else {
            mapFragment.setStores(new ArrayList<>(mResults), invalidate);
        }
    }

    /**
     * Returns true at most once for each time needDataInvalidation is set, clearing the flag as it
     * reads it.
     */
    private boolean shouldInvalidateData() {
        boolean invalidate = false;
        if (needDataInvalidation) {
            invalidate = true;
            needDataInvalidation = false;
        }
        return invalidate;
    }

    private void showListFragment() {
        boolean invalidate = shouldInvalidateData();
        // This mirrors showMapFragment. A list child found by tag is updated, otherwise a new one
        // replaces the current child.
        listFragment = (StoresListFragment) getChildFragmentManager().findFragmentByTag(StoresListFragment.TAG);
        if (listFragment == null) {
            listFragment = StoresListFragment.newInstance(new ArrayList<>(mResults));
            getChildFragmentManager().beginTransaction().replace(R.id.stores_container,
                    listFragment, StoresListFragment.TAG).commit();
        } else {
            listFragment.setStores(new ArrayList<>(mResults), invalidate);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Fragment's private mChildFragmentManager field is set to null by reflection. Any
            // exception, such as the field not existing, is silently ignored.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (Exception e) {
        }
    }

    final void restartLoader() {
        // Both the activity's indeterminate progress and the fragment's own progress bar are
        // shown.
        showReloadProgress();
        showProgress();
        // The near value is "latitude,longitude". For example, 45.5 and 9.2 give "45.5,9.2".
        String near = String.format("%s,%s", Double.toString(mLocation.getLatitude()),
                Double.toString(mLocation.getLongitude()));
        Call<List<Store>> call;
        if (isOfferContainerMode) {
            Map<String, String> options = new HashMap<>();
            options.put("filter[near]", near);
            options.put("include", "retailer,opening_hours");
            options.put("fields[retailers]", "logo,name");
            options.put("fields[stores]", "name,slug,address,latitude,longitude");
            call = null;

        } else if (!isRetailerMode) {
            // Stores are requested with their retailer included and only the listed fields.
            // filter[category_id] is added only for a non-null category with a positive id, so
            // "all categories" returns every nearby store.
            Map<String, String> options = new HashMap<>();
            options.put("filter[near]", near);
            options.put("include", "retailer");
            options.put("fields[retailers]", "logo,name");
            options.put("fields[stores]", "name,slug,address,latitude,longitude");
            if (category != null) {
                if (category.getId() > 0) {
                    options.put("filter[category_id]", Long.toString(category.getId()));
                }
            }
            call = PQApplication.getRestAdapter(2)
                    .create(StoreService.class).getAll(options);
        } else {
            // Retailer mode sends only the retailer id and the near string.
            call = PQApplication.getRestAdapter(2)
                    .create(StoreService.class).getByRetailer(retailerId, near);
        }
        call.enqueue(new Callback<List<Store>>() {
            @Override
            public void onResponse(Call<List<Store>> call, Response<List<Store>> response) {
                // mResults is stored before the activity check, so a later switchView can still
                // show this response.
                mResults = response.body();
                if (getActivity() == null) {
                    // We are not ready yet.. this is an asynchronous call
                    return;
                }
                hideProgress();
                showData();
            }

            @Override
            public void onFailure(Call<List<Store>> call, Throwable t) {

            }
        });
    }

    /**
     * Whichever view is chosen gets the current mResults. The child is created if it is not
     * already present, otherwise updated.
     */
    final void showData() {
        if (isMapView) {
            showMapFragment();
        } else {
            showListFragment();
        }
    }

    final void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    private void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    /**
     * This does nothing when the fragment is not attached to an activity.
     */
    public void showReloadProgress() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setProgressBarIndeterminateVisibility(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraMove(CameraMoveEvent event) {
        // Offer container mode ignores camera moves and keeps its query location. The other modes
        // search again around the new camera location.
        if (isOfferContainerMode) {
            return;
        }
        mLocation = event.getLocation();
        restartLoader();
    }
}
