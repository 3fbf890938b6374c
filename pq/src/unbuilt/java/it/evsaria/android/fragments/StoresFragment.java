/*
 * Abstract base fragment that loads stores near a location and shows them either in a map child
 * fragment or a list child fragment, switched by the floating button. Subclasses supply the store
 * request, whether a toolbar with a category spinner is shown, and whether camera moves trigger
 * reloads. Start-up runs only once the fragment is both resumed and visible. With a toolbar it
 * first fetches categories through Retrofit and hands them back as a sticky CategoriesReadyEvent
 * on the main thread; store loads then come from spinner selections, network changes or camera
 * moves. restartLoader fetches on an IO thread and delivers to handleStoresResponse, which keeps
 * the results and shows the current view.
 */
package it.evsaria.android.fragments;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.adapters.CategoryArrayAdapter;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public abstract class StoresFragment extends BaseFragment {

    /**
     * Index passed to TooltipManager for the tooltip anchored on the category spinner.
     */
    private static final int TOOLTIP_CATEGORIES_INDEX = 1;
    private List<Store> mResults;

    private CategoryArrayAdapter categoryAdapter;
    private Spinner spinner;
    private FloatingActionButton fab;
    /**
     * Starts true, so the first stores shown appear on the map.
     */
    private boolean isMapView = true;
    private ProgressBar mProgress;
    /**
     * Null means "all categories"; set from the spinner listener and read by subclasses through
     * getSelectedCategory.
     */
    Category category;
    private Location location;

    /**
     * One-shot flag set when the category changes and consumed by shouldInvalidateData on the next
     * display.
     */
    boolean needDataInvalidation = false;

    /**
     * Set by the first stores response, even one with a null body; after that init and
     * network-change reloads do nothing.
     */
    private boolean initiated = false;

    @Override
    public void onResume() {
        super.onResume();

        // init needs the fragment to be both resumed and visible, so whichever of onResume and
        // setUserVisibleHint comes second triggers it.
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
            return;
        }
    }

    protected abstract boolean showToolbar();

    protected abstract boolean reloadOnCameraMove();
    protected abstract Observable<Response<List<Store>>> loadStores();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh fragment starts at the device's current location; a recreated one restores the
        // location saved in onSaveInstanceState, including any position taken from camera moves.
        if (savedInstanceState == null) {
            location = LocationManager.getCurrentLocation(getActivity());
        } else {
            location = savedInstanceState.getParcelable("location");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);

        if (showToolbar()) {
            Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
            ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);

            ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayShowTitleEnabled(false);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            configureCategoriesSpinner(rootView);
        } else {
            // Without a toolbar the content frame loses its top margin so it fills the space the
            // toolbar would have taken.
            rootView.findViewById(R.id.toolbar).setVisibility(View.GONE);
            FrameLayout contentLayout = (FrameLayout) rootView.findViewById(R.id.content);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            marginLayoutParams.topMargin = 0;
            contentLayout.setLayoutParams(marginLayoutParams);
        }

        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        // Kept hidden until a stores response with a body arrives in handleStoresResponse.
        fab.setVisibility(View.GONE);
        fab.setOnClickListener(view -> switchView());

        mProgress = (ProgressBar) rootView.findViewById(R.id.progress);
        return rootView;
    }

    private void init() {
        // Can run on every resume until the first stores response arrives, so categories may be
        // requested more than once.
        if (initiated) return;

        if (showToolbar()) {
            loadCategories();
        } else {
            restartLoader();
        }
    }

    private void loadCategories() {
        Retrofit retrofit = PQApplication.getRestAdapter(1);
        EvsaRiaService evsaRiaService = retrofit.create(EvsaRiaService.class);
        Call<List<Category>> categoryListCall = evsaRiaService.getCategories();

        categoryListCall.enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                // Posted sticky so the result is still delivered if the fragment is not registered
                // when the callback fires.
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
        // Removing the sticky event stops it being redelivered when subscribers register again.
        EventBus.getDefault().removeStickyEvent(event);

        if (event.hasResponse() && event.getResponse().isSuccessful()) {
            List<Category> categories = (List<Category>) event.getResponse().body();

            if (getActivity() != null && categories != null) {
                // A count of one means only the "all categories" entry exists, which keeps
                // repeated deliveries from adding duplicates.
                if (categoryAdapter.getCount() <= 1) {
                    for (Category category : categories) {
                        categoryAdapter.add(category);
                        // Reselects the earlier category by case-insensitive name; with "All" at 0
                        // and categories A, B, a kept category "b" selects index 2 right after B
                        // is added.
                        if (this.category != null && category.getName().equalsIgnoreCase(this.category.getName())) {
                            spinner.setSelection(categoryAdapter.getCount() - 1);
                        }
                    }
                }
            }

            TooltipManager.showTooltip(getActivity(), TOOLTIP_CATEGORIES_INDEX, spinner);

        } else {
            // On failure only the progress bar is hidden; the spinner keeps just the "all" entry.
            hideProgress();
        }
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("location", location);
        super.onSaveInstanceState(outState);
    }

    private void switchView() {
        isMapView = !isMapView;

        //Update the icon
        fab.setImageDrawable(ContextCompat.getDrawable(getActivity(), (isMapView ? R.drawable.list : R.drawable.map_marker)));

        // Update the view
        showData();
    }

    private void configureCategoriesSpinner(View rootView) {
        // Get reference of widgets from XML layout
        spinner = (Spinner) rootView.findViewById(R.id.spinner);

        // Initializing the category adapter
        categoryAdapter = new CategoryArrayAdapter(getActivity().getBaseContext(), R.layout.item_category_spinner_selected);
        categoryAdapter.setDropDownViewResource(R.layout.item_category_spinner);

        // Set the adapter to Spinner, starting with the "all categories" entry
        spinner.setAdapter(categoryAdapter);
        Category all = new Category();
        all.setName(getActivity().getResources().getString(R.string.allCategories));
        // Type 2 marks this synthetic entry; the selection listener maps it back to a null
        // category, meaning no filter.
        all.setCategoryType(2);
        categoryAdapter.add(all);

        // Set the ItemSelected Listener over Spinner
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Category localCategory = (Category) parent.getItemAtPosition(position);
                // For example, choosing "All" at position 0 sets category to null and skips the
                // OneSignal call, while any real category is also registered with
                // OneSignalManager.
                category = (localCategory.getCategoryType() == 2 ? null : localCategory);
                if (category != null) {
                    OneSignalManager.addCategory(Long.valueOf(category.getId()).intValue());
                }
                // Marks the data as changed so the next display tells an existing child fragment
                // to invalidate its stores.
                needDataInvalidation = true;
                restartLoader();
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });
    }

    @Subscribe
    public void onNetworkChange(NetworkChangeEvent networkChangeEvent) {
        if (networkChangeEvent.isConnected()) {
            // After the first stores response nothing reloads here; before it, regaining the
            // connection retries the store request.
            if (!initiated) {
                restartLoader();
            }
        }
    }

    private void showMapFragment() {
        boolean invalidate = shouldInvalidateData();

        StoresAsMapFragment mapFragment = (StoresAsMapFragment) getChildFragmentManager().findFragmentByTag(StoresAsMapFragment.TAG);
        if (mapFragment == null) {
            // The child receives its own copy of the results, with null results becoming an empty
            // list.
            mapFragment = StoresAsMapFragment.newInstance(location, mResults != null ? new ArrayList<>(mResults) : new ArrayList<>());
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.content, mapFragment, StoresAsMapFragment.TAG).commit();
        } else {
            mapFragment.setStores(mResults != null ? new ArrayList<>(mResults) : new ArrayList<>(), invalidate);
        }
    }

    private boolean shouldInvalidateData() {
        // Returns true at most once per flag setting: a category change gives true on the next
        // display, and a later view switch gives false.
        boolean invalidate = false;
        if (needDataInvalidation) {
            needDataInvalidation = false;
            invalidate = true;
        }
        return invalidate;
    }

    private void showListFragment() {
        boolean invalidate = shouldInvalidateData();

        StoresListFragment listFragment = (StoresListFragment) getChildFragmentManager().findFragmentByTag(StoresListFragment.TAG);
        if (listFragment == null) {
            listFragment = StoresListFragment.newInstance(mResults != null ? new ArrayList<>(mResults) : new ArrayList<>());
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.content, listFragment, StoresListFragment.TAG).commit();
        } else {
            listFragment.setStores(mResults != null ? new ArrayList<>(mResults) : new ArrayList<>(), invalidate);
        }
    }

    // Reset the child fragment manager so it is recreated when the fragment is attached again
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears Fragment's private child-manager field by reflection; any exception is
            // swallowed, so if the field is absent the detach goes on unchanged.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            // ignore
        }
    }



    final void restartLoader() {
        // Shows both the activity's indeterminate title progress and the in-layout progress bar
        // before the request starts.
        showReloadProgress();
        showProgress();

        // Network work runs on the IO scheduler and results come back on the main thread; results
        // arriving after the fragment is detached are dropped by the filter, and errors are only
        // logged.
        loadStores().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(storesResponse -> getActivity() != null)
                .subscribe(this::handleStoresResponse, throwable -> Logger.e(throwable, "while getting stores"));
    }

    private void handleStoresResponse(Response<List<Store>> response) {
        initiated = true;

        hideProgress();

        // A null body ends here with the progress hidden, but initiated already true and the fab
        // still hidden.
        mResults = response.body();

        if (mResults == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        fab.setVisibility(View.VISIBLE);

        showData();
    }

    private void showData() {
        // Chooses the child from isMapView, so switchView and new results both go through this
        // single branch.
        if (isMapView) {
            showMapFragment();
        } else {
            showListFragment();
        }
    }

    private void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    private void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    public void showReloadProgress() {
        if (getActivity() != null) {
            getActivity().setProgressBarIndeterminateVisibility(true);
        }
    }

    @SuppressWarnings("unused") // comes from EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraMove(CameraMoveEvent cameraMoveEvent) {
        // Only subclasses that opt in react; the camera position replaces the query location
        // before the reload.
        if (!reloadOnCameraMove()) return;

        location = cameraMoveEvent.getLocation();
        restartLoader();
    }

    public Location getLocation() {
        return location;
    }

    public Category getSelectedCategory() {
        return category;
    }

    protected String getLocationForQuery() {
        // Builds "latitude,longitude" at full double precision, for example 45.46 and 9.19 give
        // "45.46,9.19"; location must be non-null.
        return String.format("%s,%s", Double.toString(location.getLatitude()), Double.toString(location.getLongitude()));
    }
}
