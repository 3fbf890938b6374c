/*
 * Shows a list of stores as markers on a Google map and opens a store screen when a marker's info
 * window is tapped. onCreate reads the stores from the arguments, restores or fetches the location
 * and attaches a child SupportMapFragment whose async callback keeps the map. onStart then runs
 * initView, which sets up the map, places markers, starts pin loading and fits the camera, but
 * only once the map has arrived. PinLoaderCallback reads mStores and storesMarkers to swap icons,
 * RetailerFromStoreLoadTask calls loadRetailerFromStore and showStore, and camera moves of 500
 * metres or more overwrite mLocation, which is saved across recreation.
 */
package it.evsaria.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import it.evsaria.android.R;
import it.evsaria.android.activities.StoreActivity;
import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.models.Retailer;
import it.evsaria.android.models.Store;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.server.Service;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StoresMapFragment extends Fragment
        implements GoogleMap.OnCameraChangeListener, GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback {

    /**
     * Stores to draw, taken from the "stores" argument; may stay null when no arguments were
     * given, and then no markers or camera fit happen.
     */
    List<Store> mStores;
    /**
     * Maps each store to all its markers so the pin loader can retile them; PinLoaderCallback
     * reads this map.
     */
    Map<Store, List<Marker>> storesMarkers = new ConcurrentHashMap<>();
    private Location mLocation;
    /**
     * Becomes true only after initMap has configured a non-null map; until then each onStart
     * retries initView.
     */
    private boolean mapInitiated;
    private SupportMapFragment mapFragment;

    private ProgressBar mProgress;
    private GoogleMap mGoogleMap;
    /**
     * Ensures the camera is fitted to the stores at most once per fragment instance; it is neither
     * reset in onCreate nor saved.
     */
    private boolean mCameraInitiated;
    /**
     * Lets an info window click find the store behind the tapped marker.
     */
    private HashMap<Marker, MarkerInfo> markerInfos = new HashMap<Marker, MarkerInfo>();
    /**
     * Distance in metres, the unit of Location.distanceBetween.
     */
    private static final float MAX_RELOAD_DISTANCE = 500f;
    private PinLoaderCallback pinLoaderCallback;

    public StoresMapFragment() {
        pinLoaderCallback = new PinLoaderCallback(this);
    }

    public static StoresMapFragment newInstance() {
        return new StoresMapFragment();
    }

    /**
     * The list must really be an ArrayList or the cast fails with ClassCastException.
     */
    public static StoresMapFragment newInstance(List<Store> stores) {

        Bundle args = new Bundle();
        args.putParcelableArrayList("stores", (ArrayList<? extends Parcelable>) stores);

        StoresMapFragment fragment = new StoresMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!mapInitiated) {
            initView();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mapInitiated = false;

        Bundle args = getArguments();

        if (args != null) {
            mStores = args.getParcelableArrayList("stores");
        }

        // A fresh start asks LocationManager for the current position; a recreation keeps the one
        // saved in onSaveInstanceState, including any camera-driven updates.
        if (savedInstanceState == null) {

            mLocation = LocationManager.getCurrentLocation(getActivity());

        } else {
            mLocation = savedInstanceState.getParcelable("location");
        }

        // Requested here so the async map is likely ready by onStart.
        initMapFragment();
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {

            case android.R.id.home: {
                getActivity().onBackPressed();
                return true;
            }

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putParcelable("location", mLocation);
        super.onSaveInstanceState(outState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_map, container, false);

        // The casts require the host activity to be an AppCompatActivity.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        toolbar.setTitle(getActivity().getResources().getString(R.string.title_find_stores));


        // Must be found before onStart, because initView ends by hiding it.
        mProgress = (ProgressBar) view.findViewById(R.id.progress);

        return view;
    }


    private void initMapFragment() {

        // After a recreation the child map fragment is restored under the "map" tag, so a second
        // one is added only when none exists.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentByTag("map");
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            FragmentTransaction fragmentTransaction =
                    getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.map_container, mapFragment, "map");
            fragmentTransaction.commit();
        }

        // The map arrives later in onMapReady; nothing here waits for it.
        mapFragment.getMapAsync(this);

        // Prepares the Maps factories, such as BitmapDescriptorFactory used for the pins.
        MapsInitializer.initialize(getActivity());

    }

    /**
     * Order matters: markers must exist before pins are loaded onto them, and with no map each
     * step returns without effect.
     */
    private void initView() {

        initMap();
        createMarkers();
        runPinLoaderTask();
        initCamera();
        hideProgress();

    }


    private GoogleMap getMap() {
        return mGoogleMap;
    }

    private void initMap() {

        if (!mapInitiated) {


            GoogleMap map = getMap();

            if (map != null) {

                map.setMyLocationEnabled(true);
                map.setOnInfoWindowClickListener(this);
                map.setOnCameraChangeListener(this);

                TypedValue tv = new TypedValue();
                // Pads the map's top edge by the action bar height, so controls and the location
                // button sit below the toolbar; 56dp at density 3 gives 168 pixels.
                getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
                int actionBarHeight = (int) TypedValue.complexToDimension(tv.data, getResources().getDisplayMetrics());

                map.setPadding(0, actionBarHeight, 0, 0);

                mapInitiated = true;

            } else {

                // Logged so missing maps show up in crash reports; mapInitiated stays false.
                Crashlytics.log("GoogleMaps not available");
                Crashlytics.logException(new NullPointerException());

            }

        }

    }

    private void moveMapOnCurrentLocation(GoogleMap map) {

        if (map == null) return;

        if (mLocation != null) {
            float zoom = 15;

            CameraPosition cp = new CameraPosition.Builder()
                    .target(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())).zoom(zoom).build();

            map.moveCamera(CameraUpdateFactory.newCameraPosition(cp));

        }

    }

    private void initCamera() {

        GoogleMap map = getMap();

        if (map != null) {

            if (mStores != null && !mCameraInitiated) {

                // An empty list skips the fit but still marks the camera initiated, so it is not
                // tried again.
                if (mStores.size() > 0) {

                    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

                    for (Store store : mStores) {

                        LatLng latLng = new LatLng(store.getLatitude(), store.getLongitude());
                        boundsBuilder.include(latLng);

                    }

                    LatLngBounds bounds = boundsBuilder.build();

                    int width = getResources().getDisplayMetrics().widthPixels;
                    int height = getResources().getDisplayMetrics().heightPixels;
                    // On a 1080 px wide screen this leaves 129 px at each edge.
                    final int padding = (int) (width * 0.12); // offset from edges of the map 12% of screen width

                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));
                }

                mCameraInitiated = true;

            }
        }

    }

    private void createMarkers() {

        GoogleMap map = getMap();

        if (map != null && mStores != null) {

            // Removes every marker already on the map before redrawing the whole list.
            map.clear();

            for (Store store : mStores) {

                MarkerOptions mo = new MarkerOptions()
                        .position(new LatLng(store.getLatitude(), store.getLongitude()))
                        .title(store.getName())
                        .snippet(store.getAddress());
                Marker marker = map.addMarker(mo);
                MarkerInfo markerInfo = new MarkerInfo();
                markerInfo.store = store;
                markerInfos.put(marker, markerInfo);

                // Equal stores share one list, so a store listed twice gets both markers retiled.
                if (!storesMarkers.containsKey(store))
                    storesMarkers.put(store, new ArrayList<Marker>());

                storesMarkers.get(store).add(marker);

            }

        }

    }

    final void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    private void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    private void runPinLoaderTask() {

        // restartLoader drops any running loader with id 1 and builds a new one, which restarts
        // the pin count.
        getLoaderManager().restartLoader(1, null, pinLoaderCallback);

    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Every marker is registered in createMarkers, so the lookup finds its store.
        MarkerInfo info = markerInfos.get(marker);
        new RetailerFromStoreLoadTask(StoresMapFragment.this, info.store).execute();
        // The spinner stays up until the task's onPostExecute hides it.
        showProgress();
    }

    final void showStore(Retailer retailer, Store store) {
        Intent intent = new Intent(getActivity(), StoreActivity.class);
        intent.putExtra("retailer", retailer);
        intent.putExtra("store", store);
        startActivity(intent);
    }

    /**
     * Called from the task's worker thread; the request runs synchronously, and an IOException or
     * an empty body yields null.
     */
    protected Retailer loadRetailerFromStore(Store store) {

        Retailer retailer = null;

        try {
            retailer = Service.from(getActivity().getApplication()).getEvsaRiaService().getRetailerFromStore(store.getId()).execute().body();
        } catch (IOException e) {
            // Ignore
        }

        return retailer;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

        // distanceBetween writes the metres between the two points into the first slot.
        float distanceResults[] = new float[1];
        LatLng cameraCenter = cameraPosition.target;

        android.location.Location.distanceBetween(
                mLocation.getLatitude(),
                mLocation.getLongitude(),
                cameraCenter.latitude,
                cameraCenter.longitude,
                distanceResults);

        // Only the reference point moves, and only after a pan of 500 m or more; a 300 m pan keeps
        // it, so later pans are measured from the old point.
        if (distanceResults[0] >= MAX_RELOAD_DISTANCE) {

            mLocation.setLatitude(cameraCenter.latitude);
            mLocation.setLongitude(cameraCenter.longitude);

        }

    }

    public void showReloadProgress() {

        // The activity can be gone when a load finishes after detach, so the call is skipped.
        FragmentActivity activity = getActivity();

        if (activity != null) {
            activity.setProgressBarIndeterminateVisibility(true);
        }

    }

    public void hideReloadProgress() {

        FragmentActivity activity = getActivity();

        if (activity != null) {
            activity.setProgressBarIndeterminateVisibility(false);
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Only keeps the map; it is configured on the next initView call from onStart.
        this.mGoogleMap = googleMap;
    }

}
