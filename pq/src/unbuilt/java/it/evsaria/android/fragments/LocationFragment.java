/*
 * Runs a location picker screen: a text field that suggests places as the user types, a button
 * that finds the device's own position, and an optional small map centred on the chosen place.
 * Typed text is debounced through a Handler, then loaded by numbered loaders whose results fill
 * the drop-down or are picked directly when the user pressed Done early. The device position is
 * found through a runtime permission request, then the last known fix, then a single fresh update.
 * Every result goes through setCurrentLocation, which saves it to LocationManager and PrefUtils
 * and redraws the text field and map. EventBus events registered between onStart and onStop
 * refresh the shown location.
 */
package it.evsaria.android.fragments;

import android.Manifest;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.beintoo.nucleon.AuthorizationStatus;
import com.beintoo.nucleon.Nucleon;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zenvebex.proximity.ProximitySDK;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.caldeno.android.libs.RxLocationProvider;
import io.caldeno.android.libs.models.RichLocation;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.activities.MainOffersActivity;
import it.evsaria.android.adapters.LocationSuggestionsAdapter;
import it.evsaria.android.events.LocationChangeEvent;
import it.evsaria.android.events.OneSignalInitEvent;
import it.evsaria.android.loaders.LocationSuggestionsLoader;
import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.manager.OneSignalManager;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.utils.PrefUtils;
import it.evsaria.android.utils.UiUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own loader callback, text watcher, drop-down click listener, keyboard action
 * listener and map click listener, so all of these callbacks share the fields below.
 */
public class LocationFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<List<Location>>,
        TextWatcher,
        AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener,
        GoogleMap.OnMapClickListener {

    /**
     * Zoom level used when updateMap centres the camera on the current location.
     */
    public static final int DEFAULT_ZOOM = 15;

    /**
     * Search states: idle once a loader has delivered, waiting from the moment text is queued
     * until onLoadFinished runs.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_WAITING_RESPONSE = 1;

    private int mSearchState;

    private LocationSuggestionsAdapter adapter;
    public AutoCompleteTextView autoCompleteTextView;
    private LocationFragment.Listener mListener;
    /**
     * Handler created with the fragment on the main thread; it runs the debounced suggestion loads
     * and the map retries.
     */
    private final Handler mHandler = new Handler();
    /**
     * Incremented once per queued query and used as the loader id, so each query restarts a
     * distinct loader and onEditorAction can tell which pending result to force.
     */
    private int mLastLoaderId;

    /**
     * Debounce delay in milliseconds between the last keystroke and starting the suggestion
     * loader.
     */
    private static final long QUEUE_DELAY = 300;

    /**
     * Reusable runnable posted by queueSuggestions; it carries the loader id that was current when
     * it was posted and hands it to onSuggestions.
     */
    class SuggestionsLoading implements Runnable {
        private int mLastLoaderId;

        public SuggestionsLoading() {
            mLastLoaderId = 0;
        }

        @Override
        public void run() {
            onSuggestions(mLastLoaderId);
        }

        public void setLoaderId(int id) {
            mLastLoaderId = id;
        }
    }

    private ProgressBar mProgress;
    private String mCurrentName;
    private SupportMapFragment mapFragment;
    /**
     * Set before text is written into the field by code, so the suggestion run that this text
     * change queues is skipped once instead of searching for the selected name.
     */
    private boolean mSelecting;
    private GoogleMap mGoogleMap;
    private Location mCurrentLocation;
    private Disposable subscription;

    /**
     * A single instance is kept so removeCallbacks in queueSuggestions can cancel the run that is
     * still pending.
     */
    private SuggestionsLoading suggestionsLoadingRunnable = new SuggestionsLoading();
    private static final int QUERY_THRESHOLD = 2;
    /**
     * Loader id whose result must be selected directly rather than shown; -1 means no forced
     * selection is pending.
     */
    private int mForceSelection = -1;
    /**
     * First entry of the latest suggestion list, picked when Done is pressed while no search is
     * pending; cleared whenever a new query is queued.
     */
    private Location mLastSuggestedLocation = null;

    private static final int RC_LOCATION_SETTINGS = 4001;

    /**
     * One Bundle reused for every loader restart; its "name" entry is overwritten each time.
     */
    private Bundle loaderBundle = new Bundle();
    /**
     * Holds whichever location subscription is current: first the last-known-location one, then
     * the fresh-update one that replaces it on error, so onStop disposes the latest.
     */
    private Disposable lastKnownLocationSubscriber;
    private RxLocationProvider locationProvider;

    private Location mLocationToTag;

    /**
     * Implemented by the parent fragment or the host activity to receive taps on the map.
     */
    public interface Listener {
        boolean onMapClick(LatLng point);
    }

    public LocationFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_location, container, false);

        setupAutocompleteTextView(view);

        mProgress = view.findViewById(R.id.progress);

        setupLocalizeMeButton(view);

        // Subclasses that turn the map off get the bottom cities container instead; otherwise the
        // map container is pushed down by the search bar margin.
        if(!enableMap()) {
            view.findViewById(R.id.map_layout).setVisibility(View.GONE);
            view.findViewById(R.id.container_cities_bottom).setVisibility(View.VISIBLE);
        } else {
            LinearLayout.LayoutParams map_params = (LinearLayout.LayoutParams) view.findViewById(R.id.map_container).getLayoutParams();
            map_params.topMargin = getResources().getDimensionPixelSize(R.dimen.search_bar_margin);
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here, once the activity exists, because the provider is built from the activity.
        locationProvider = new RxLocationProvider(getActivity());

        // Casting a null parent fragment succeeds, leaving mListener null; the activity is tried
        // only when a parent exists but does not implement Listener, and a failure there leaves
        // mListener null.
        try {
            mListener = (Listener) getParentFragment();
        } catch (ClassCastException ignore) {
            try {
                mListener = (Listener) getActivity();
            } catch (ClassCastException ignore2) {
            }
        }

        // initMap must run first so initMapAsync finds mapFragment set; otherwise initMapAsync
        // keeps retrying every 500 ms.
        if (enableMap()) {
            initMap();
            initMapAsync();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setCurrentLocation();
    }

    /**
     * Reads the stored location; a default one that is not real starts the device lookup without
     * forcing permission or settings, while a real one is passed on to be refined.
     */
    private void ensureRealLocation() {
        Location location = LocationManager.getCurrentLocation(getActivity());

        if (!location.isReal()) {
            Logger.i("Location set to the default one, requesting the real one...");
            requestLocation(false, false);
        } else ensureFineLocation(location);
    }

    /**
     * A location already marked fine needs nothing more; a coarse one, such as a city picked from
     * the list, is handed to LocationManager.updateLocation.
     */
    private void ensureFineLocation(Location location) {
        if (location.isFine()) {
            Logger.i("Location is fine, nothing todo.");
            return;
        }

        LocationManager.updateLocation(getActivity(), location);
    }

    private void setupLocalizeMeButton(ViewGroup view) {
        ImageButton button = view.findViewById(R.id.localize_me_button);
        // An explicit tap passes true for both flags, so the permission prompt and the settings
        // dialog may appear.
        button.setOnClickListener(v -> requestLocation(true, true));
    }

    /**
     * Only the first flag is forwarded, and it becomes forceLocationSettings in the retrieval
     * process; the returned Disposable is not kept here.
     */
    private void requestLocation(boolean forcePermission, boolean forceLocationSettings) {
        startLocationRetrieveProcess(forcePermission);
    }

    /**
     * Permission first, then the last known fix, then on failure one fresh high-accuracy update
     * with an 8 second timeout. Each success builds an app Location with real set to true and goes
     * through processNewLocation. Every outcome that shows progress also hides it again.
     */
    private Disposable startLocationRetrieveProcess(boolean forceLocationSettings) {
        Logger.i("called");
        return new RxPermissions(getActivity()).request(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe(granted -> {
            // A refusal is reported to the host only when it is MainOffersActivity; other hosts
            // get no feedback.
            if(!granted) {
                if(getActivity() instanceof MainOffersActivity)
                    ((MainOffersActivity)getActivity()).onPermissionDenied();
                return;
            }

            // Both extra location SDK hooks are switched on only after the permission is granted,
            // each gated by its own remote config flag.
            enableBeintoo();
            enableZenvebex();

            // With location services off and forcing allowed, the user is sent to the settings
            // dialog instead; when they return, onActivityResult starts over with forcing off.
            if(!isLocationEnabled() && forceLocationSettings) {
                showSettingForLocationDialog();
                return;
            }

            showProgress();
            // Subscribed on the IO scheduler and observed on the main thread, because the result
            // touches views.
            lastKnownLocationSubscriber = locationProvider.getLastKnownLocation()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(location -> {
                        hideProgress();
                        Location location1 = new Location();
                        location1.setLatitude(location.getLat());
                        location1.setLongitude(location.getLng());
                        // A fix from the last known location is marked fine, while the one from a
                        // fresh update further down is marked not fine.
                        location1.setFine(true);
                        location1.setReal(true);
                        location1.setName(location.getAddress());
                        location1.setCity(location.getCity());
                        location1.setProvince(location.getCountryCode());
                        location1.setPostalCode(location.getPostalCode());
                        processNewLocation(location1, true);
                    }, threwable -> {
                        threwable.printStackTrace();
                        // With every provider off a fresh update cannot arrive, so the progress
                        // bar is hidden and the error ends the flow.
                        if(!isLocationEnabled())
                        {
                            hideProgress();
                            return;
                        }
                        Logger.v("requesting location updates");
                        // Replaces the failed subscription field, so onStop disposes the update
                        // request; if no fix arrives within 8 seconds the timeout sends the error
                        // branch below.
                        lastKnownLocationSubscriber = requestLocationUpdates()
                                .timeout(8, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .subscribe(location -> {
                            hideProgress();
                            Logger.v("requesting location udpate: done");
                            RichLocation location2 = location.get(0);
                            Location location1 = new Location();
                            location1.setLatitude(location2.getLat());
                            location1.setLongitude(location2.getLng());
                            location1.setFine(false);
                            location1.setReal(true);
                            location1.setName(location2.getAddress());
                            location1.setCity(location2.getCity());
                            location1.setProvince(location2.getCountryCode());
                            location1.setPostalCode(location2.getPostalCode());
                            processNewLocation(location1, true);
                        }, error -> {
                            Logger.v("requesting location udpates: error");
                            hideProgress();
                            error.printStackTrace();
                            // After a failed or timed-out update, the settings dialog appears only
                            // when services are off and forcing was requested.
                            if(!isLocationEnabled() && forceLocationSettings) {
                                showSettingForLocationDialog();
                            }
                        });
                    });
        }, error -> {
               // An error from the permission request itself is handled like a refusal.
               hideProgress();
               error.printStackTrace();
            if(getActivity() instanceof MainOffersActivity)
                ((MainOffersActivity) getActivity()).onPermissionDenied();
        });
    }


    /**
     * Runs only when the remote config flag enable_beintoo is true and the SDK reports AUTHORIZED
     * for this activity; then it requests authorization and starts tracking.
     */
    private void enableBeintoo() {
         if(FirebaseRemoteConfig.getInstance().getBoolean("enable_beintoo")) {
            Nucleon mNucleon = Nucleon.getInstance();
            if(mNucleon.getAuthorizationStatus(getActivity()) == AuthorizationStatus.AUTHORIZED) {
                mNucleon.requestAuthorization(getActivity());
                mNucleon.startTracking(getActivity());
            }
        }
    }

    /**
     * When the remote config flag is on, initializes the SDK through the application if it is not
     * yet initialized, then asks it to check pending permissions; any exception is printed and
     * swallowed.
     */
    private void enableZenvebex() {
        try {
            if (FirebaseRemoteConfig.getInstance().getBoolean("enable_zenvebex")) {
                if (!ProximitySDK.isInitialized())
                    ((PQApplication) getActivity().getApplication()).initZenvebex();
                Logger.v("zenvebex enabled");
                ProximitySDK.getInstance().checkPendingPermissions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread while registered between onStart and onStop; it reloads the
     * stored location and redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(LocationChangeEvent event) {
        setCurrentLocation();
    }

    /**
     * The positive button opens the system location source settings and expects a result under
     * RC_LOCATION_SETTINGS; a failure to launch is only printed.
     */
    private void showSettingForLocationDialog() {
        UiUtils.getDefaultDialog(getActivity())
                .content(R.string.settings)
                .autoDismiss(true)
                .cancelable(true)
                .positiveText("OK")
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> {
                    try {
                        Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(i, RC_LOCATION_SETTINGS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).show();
    }

    /**
     * Each provider check is wrapped on its own, so an exception counts as that provider being
     * off.
     */
    private boolean isLocationEnabled() {
        android.location.LocationManager locationManager = (android.location.LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            network_enabled = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Either provider is enough; for example GPS off with network on gives true.
        return gps_enabled || network_enabled;
    }

    /**
     * Every new location, from the device or from the list, ends here: it is saved and shown
     * first, then host-specific feedback, then the onLocationSet hook.
     */
    private void processNewLocation(Location location, boolean real) {

        setCurrentLocation(location);

        // The toast, keyboard hiding and drawer closing happen only for a real location inside
        // MainOffersActivity; errors there are printed and ignored.
        if (real && getActivity() instanceof MainOffersActivity) {

            Toast.makeText(getActivity(), R.string.location_updated, Toast.LENGTH_SHORT)
                    .show();

            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(autoCompleteTextView.getWindowToken(), 0);

                ((MainOffersActivity) getActivity()).closeDrawer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        onLocationSet();
    }

    /**
     * Empty hook run after each new location is applied; subclasses can override it.
     */
    protected void onLocationSet() {

    }

    public void explicitelyRequestLocation() {
        requestLocation(true, true);
    }

    /**
     * Subclasses return false to run without the map; onCreateView, onActivityCreated and update
     * all check it.
     */
    protected boolean enableMap() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events reach this fragment only while it is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing the drop-down and disposing both subscriptions stops location callbacks from
        // touching views after the fragment stops.
        EventBus.getDefault().unregister(this);

        if (autoCompleteTextView != null)
            autoCompleteTextView.dismissDropDown();
        if (subscription != null)
            subscription.dispose();

        if(lastKnownLocationSubscriber != null) {
            lastKnownLocationSubscriber.dispose();
        }
    }

    /**
     * Prefills the field with the stored location name only when that location is real, so a
     * default location leaves the field empty.
     */
    private void setupAutocompleteTextView(ViewGroup view) {
        autoCompleteTextView = view.findViewById(R.id.location_textview);

        Location currentLocation = LocationManager.getCurrentLocation(getActivity());
        String name = "";

        if (currentLocation.isReal()) {
            name = currentLocation.getName();
        }

        autoCompleteTextView.setText(name);

        // The widget's own threshold matches the two-character minimum that onTextChanged uses
        // before it queues a search.
        autoCompleteTextView.setThreshold(QUERY_THRESHOLD);
        autoCompleteTextView.setOnItemClickListener(this);
        autoCompleteTextView.addTextChangedListener(this);
        autoCompleteTextView.setOnEditorActionListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Trimmed text of two or more characters queues a debounced search; shorter text just closes
     * the drop-down. For example " a " trims to "a" and queues nothing.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString().trim();
        if (text.length() > 1) {
            queueSuggestions(text);
        } else autoCompleteTextView.dismissDropDown();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // adapter stays null until the first suggestions arrive; the catch absorbs the resulting
        // exception.
        try {
            adapter.clear();
            autoCompleteTextView.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done with fewer than two characters is rejected; the length is taken untrimmed, unlike
        // onTextChanged. Other actions return false so further listeners still see them.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (autoCompleteTextView.getText().toString().length() < 2) {
                showToastInvalidCity();
            } else {
                // When idle, the first suggestion is taken; without one the input is rejected.
                if (mSearchState == STATE_IDLE) {
                    if (mLastSuggestedLocation != null) {
                        selectLocation(mLastSuggestedLocation);
                    } else {
                        showToastInvalidCity();
                    }
                }
                else {
                    showProgress();
                    // A search is still pending: the progress bar is shown and the newest loader
                    // id is marked so onLoadFinished selects its first result directly.
                    mForceSelection = mLastLoaderId;
                }
                return true;
            }
        }
        // Return false if you want all other actions to be processed to
        // other listeners as well.
        return false;
    }


    private void showToastInvalidCity() {
        Toast.makeText(getActivity().getApplicationContext(), getString(R.string.invalid_city), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reuses a fragment tagged "map" if the activity's manager has one; otherwise builds a map
     * with compass, rotation, scrolling and zoom disabled and adds it under map_layout through the
     * child manager.
     */
    private void initMap() {
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("map");

        if (fragment == null) {
            GoogleMapOptions options = new GoogleMapOptions();
            options.compassEnabled(false);
            options.rotateGesturesEnabled(false);
            options.scrollGesturesEnabled(false);
            options.zoomControlsEnabled(false);
            options.zoomGesturesEnabled(false);
            options.liteMode(false);

            mapFragment = SupportMapFragment.newInstance(options);
            getChildFragmentManager().beginTransaction().add(R.id.map_layout, mapFragment, "map").commit();
        } else {
            mapFragment = (SupportMapFragment) fragment;
        }
    }

    @Override
    public Loader<List<Location>> onCreateLoader(int id, Bundle args) {
        // The query text comes from the shared loaderBundle filled in onSuggestions.
        String name = args.getString("name");
        return new LocationSuggestionsLoader(((PQApplication) getActivity().getApplication()), name);
    }

    @Override
    public void onLoadFinished(Loader<List<Location>> loader, List<Location> data) {
        // True whenever the list is non-null and non-empty, whatever its size.
        boolean onlyOne = data != null && data.size() > 0;
        // Results that arrive while the activity is below RESUMED are dropped before mSearchState
        // is reset, so the state stays waiting.
        if(!getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            Logger.i("not even resumed, skipping..");
            return;
        }

        // Matches the id stored by onEditorAction: the first result is selected, or the city is
        // rejected when there are none, and the forced mark is cleared.
        if (mForceSelection == loader.getId()) {
            if (onlyOne) {
                Location location = data.get(0);
                selectLocation(location);
            } else {
                showToastInvalidCity();
            }
            hideProgress();
            mForceSelection = -1;
        } else if (onlyOne) {

            // A normal result keeps its first entry for a later Done and replaces the drop-down
            // with a new adapter over the whole list.
            mLastSuggestedLocation = (Location) data.get(0);
            adapter = new LocationSuggestionsAdapter(getActivity(), data);
            autoCompleteTextView.setAdapter(adapter);
            autoCompleteTextView.showDropDown();
        }

        // Any delivered result, even an empty one, returns the search to idle.
        mSearchState = STATE_IDLE;
    }

    @Override
    public void onLoaderReset(Loader<List<Location>> loader) {
    }

    /**
     * Debounce: each call cancels the pending run and posts a new one with the next id. Typing
     * "Ro" then "Rom" within 300 ms posts id 1, cancels it, and only id 2 loads "Rom".
     */
    private void queueSuggestions(String name) {
        mSearchState = STATE_WAITING_RESPONSE;
        mLastSuggestedLocation = null;
        mCurrentName = name;
        mHandler.removeCallbacks(suggestionsLoadingRunnable);
        suggestionsLoadingRunnable.setLoaderId(++mLastLoaderId);
        mHandler.postDelayed(suggestionsLoadingRunnable, QUEUE_DELAY);
    }

    /**
     * Skips loading when the fragment is detached or a selection just wrote the text; in either
     * case mSelecting is reset, so the next query loads normally.
     */
    final void onSuggestions(int loaderId) {
        if (isAdded() && !mSelecting) {
            loaderBundle.putString("name", mCurrentName);
            getLoaderManager().restartLoader(loaderId, loaderBundle, this);
        } else mSelecting = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Uses reflection to set the support Fragment's private child fragment manager field to
        // null after detaching; any failure is ignored.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {

        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView != null) {
        // Drop-down items are Location objects from LocationSuggestionsAdapter; a null item is
        // treated as an invalid city.
        Location location = (Location) adapterView.getItemAtPosition(i);
            if (location != null) {
                selectLocation(location);
            } else {
                showToastInvalidCity();
            }
        }
    }

    private void selectLocation(Location location) {
        // Set first so the name that update writes into the field does not start a new search.
        mSelecting = true;

        mCurrentLocation = location;

        try {
            adapter.clear();
            autoCompleteTextView.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isAdded()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(autoCompleteTextView.getWindowToken(), 0);
        }
        // A place picked from the list is treated as real but not fine, the same as a fresh device
        // update.
        location.setReal(true);
        location.setFine(false);
        processNewLocation(location, true);
    }

    /**
     * Saves the location in LocationManager and PrefUtils, hides any progress, then redraws the
     * field and the map from it.
     */
    private void setCurrentLocation(Location location) {
        Logger.i("Current location: %s (%f, %f)", location.getName(), location.getLatitude(), location.getLongitude());
        LocationManager.setCurrentLocation(getActivity(), location);
        PrefUtils.setLocation(getContext(), location);

        hideProgress();

        mCurrentLocation = location;
        update();
    }

    private void tagLocation(Location location) {
        OneSignalManager.addLocation(getActivity().getApplicationContext(),
                location.getLatitude(),
                location.getLongitude());
    }

    /**
     * Sticky, so an init event posted before registration is still delivered on registration;
     * removing it afterwards means it is handled only once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onOneSignalInit(OneSignalInitEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if(mLocationToTag != null && getActivity() != null) {
            Logger.i("Sending now location.");
            tagLocation(mLocationToTag);
        }
    }

    private void showProgress() {
        Logger.i("for some reason here we are");
        mProgress.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    /**
     * Writes the name only for a real location, leaves the field as it is for a non-real one and
     * clears it when there is none; the map is redrawn only when enabled.
     */
    private void update() {
        // Marks the setText below as programmatic so the search it queues is skipped in
        // onSuggestions.
        mSelecting = true;
        if (mCurrentLocation != null) {
            if (mCurrentLocation.isReal())
                autoCompleteTextView.setText(mCurrentLocation.getName());
        } else autoCompleteTextView.setText("");

        if (enableMap()) {
            updateMap();
        }
    }

    private void updateMap() {
        // Centres the camera at DEFAULT_ZOOM and routes map taps to onMapClick once both the map
        // and a location are ready.
        if (mGoogleMap != null && mCurrentLocation != null) {
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(mCurrentLocation.getLatitude(),
                            mCurrentLocation.getLongitude()),
                    DEFAULT_ZOOM));

            UiSettings settings = mGoogleMap.getUiSettings();
            settings.setMyLocationButtonEnabled(false);

            mGoogleMap.setOnMapClickListener(this);
        } else if (getActivity() != null && GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) == 0) {
            mHandler.postDelayed(this::updateMap, 1000);
        }
    }

    private void initMapAsync() {
        // mapFragment is set by initMap; until it is, this polls every 500 ms.
        if (mapFragment == null) {
            Logger.w("Null mapFragment, retrying in 500ms");
            mHandler.postDelayed(this::initMapAsync, 500);
            return;
        }

        // The map arrives asynchronously; updateMap's retry loop picks it up once mGoogleMap is
        // set.
        mapFragment.getMapAsync(googleMap -> {
            mGoogleMap = googleMap;
            mGoogleMap.setIndoorEnabled(false);
        });
    }

    /**
     * Reloads from LocationManager on resume and on change events, without saving again.
     */
    private void setCurrentLocation() {
        mCurrentLocation = LocationManager.getCurrentLocation(getActivity());
        update();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (mListener != null)
            mListener.onMapClick(latLng);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RC_LOCATION_SETTINGS:
                // Coming back from the location settings screen retries with forcing off, so a
                // still-disabled service ends the flow instead of reopening the dialog; the
                // Disposable is kept for onStop.
                subscription = startLocationRetrieveProcess(false);
                break;
            default:
                break;
        }
    }

    private Observable<List<RichLocation>> requestLocationUpdates() {
        // Asks for exactly one high-accuracy update, with a 2000 ms interval, a 500 ms fastest
        // interval and up to 2500 ms of batching delay.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setNumUpdates(1);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(2000);
        locationRequest.setFastestInterval(500);
        locationRequest.setMaxWaitTime(2500);

        // Shows progress on creation and hides it when the stream ends for any reason, including
        // disposal and timeout; results are delivered on the main thread.
        showProgress();
        return locationProvider
                .requestLocationUpdates(locationRequest)
                .doFinally(this::hideProgress)
                .observeOn(AndroidSchedulers.mainThread());
    }

}
