/*
 * Shows one store, identified by a slug, with its retailer images, address, phone, hours,
 * distance, a small static map and the store's leaflet containers. The slug and name arrive as
 * arguments through newInstance and are read in onCreate, which also starts the map fragment
 * asynchronously. onActivityCreated checks the network and starts loader 0. Its StoreResponse
 * lands in onLoadFinished, which fills the views and logs analytics. Taps on the map area, the map
 * or the marker all open Google Maps directions to the store's coordinates.
 */
package it.evsaria.android.fragments;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.adapters.LeafletsAdapter;
import it.evsaria.android.adapters.MultiColumnLeafletsAdapter;
import it.evsaria.android.loaders.StoreLoader;
import it.evsaria.android.manager.AnalyticsManager;
import it.evsaria.android.manager.FirebaseAnalyticsManager;
import it.evsaria.android.manager.LeafletManager;
import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.manager.NetworkManager;
import it.evsaria.android.models.Offer;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.Page;
import it.evsaria.android.models.Retailer;
import it.evsaria.android.models.Store;
import it.evsaria.android.models.StoreResponse;
import it.evsaria.android.server.PinLoader;
import it.evsaria.android.utils.Costants;
import it.evsaria.android.utils.PQTrackEvents;
import it.evsaria.android.utils.UiUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

public class StoreFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<StoreResponse>, OnMapReadyCallback, LeafletsAdapter.Listener {



    /**
     * Null until the loader delivers a non-null response. Every method that reads it runs only
     * after that delivery.
     */
    private StoreResponse storeResponse;

    private NestedScrollView mainContainer;
    private ImageView coverImage;
    private ImageView logoImage;
    private TextView addressText;
    private TextView openingHoursText;
    private LinearLayout openingHoursView;
    private TextView distanceText;
    private TextView leafletsTitle;
    private LinearLayout leafletsContainer;
    private ProgressBar progress;
    private String storeSlug;
    private String storeName;


    private FrameLayout mapFragmentContainer;
    /**
     * Set only in onMapReady. It stays null until the map finishes loading, which may happen after
     * the store data arrives.
     */
    private GoogleMap mGoogleMap;
    private SupportMapFragment mapFragment;

    private GoogleMap.OnMapClickListener mOnMapClickListener = str -> openGoogleMaps();

    /**
     * Returning true consumes the tap, so the map's default marker behaviour (info window,
     * centring) does not run.
     */
    private GoogleMap.OnMarkerClickListener mOnMarkerClickListener = str -> {
        openGoogleMaps();
        return true;
    };

    /**
     * Both values are required later: onCreate reads them straight from the arguments bundle, so
     * creating the fragment without this factory leaves the arguments null.
     */
    public static StoreFragment newInstance(String slug, String name) {
        Bundle args = new Bundle();
        args.putString("slug", slug);
        args.putString("name", name);
        StoreFragment fragment = new StoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected void openGoogleMaps() {
        Store store = storeResponse.getStore();
        if(store != null) {
            // Locale.ENGLISH forces a dot as the decimal separator. For latitude 45.4642 and
            // longitude 9.19, the URL ends in daddr=45.464200,9.190000.
            String format = String.format(Locale.ENGLISH,"http://maps.google.com/maps?daddr=%.6f,%.6f", store.getLatitude(), store.getLongitude());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(format));
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        storeSlug = arguments.getString("slug");
        storeName = arguments.getString("name");
        // The map is started in onCreate, so it can begin loading while the view is still being
        // built.
        initMap();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store, container, false);

        coverImage = (ImageView)view.findViewById(R.id.storeCover);
        logoImage = (ImageView)view.findViewById(R.id.storeLogo);
        addressText = (TextView)view.findViewById(R.id.storeAddressText);
        openingHoursText = (TextView)view.findViewById(R.id.storeOpeninghoursText);
        openingHoursView = (LinearLayout)view.findViewById(R.id.storeOpeninghoursView);
        distanceText = (TextView)view.findViewById(R.id.storeDistanceText);
        leafletsTitle = (TextView) view.findViewById(R.id.leafletsTitle);
        leafletsContainer = (LinearLayout)view.findViewById(R.id.storeOfferContainers);
        mainContainer = (NestedScrollView) view.findViewById(R.id.storeContainer);
        mainContainer.setVisibility(View.INVISIBLE);
        mapFragmentContainer = (FrameLayout) view.findViewById(R.id.mapContainer);
        progress = (ProgressBar) view.findViewById(R.id.progressLoadContainer);

        view.findViewById(R.id.storeMapClickArea).setOnClickListener((View view1) -> openGoogleMaps());
        // Toolbar
        Toolbar myToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(myToolbar);

        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.toolbar_layout);

        toolbarLayout.setTitle(storeName);
        return view;
    }

    private void initMap() {
        // After recreation the child manager may already hold the tagged map. Reusing it avoids
        // stacking a second map in the container.
        mapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentByTag("map");

        if(mapFragment == null){
            // All gestures and controls are turned off, so the map acts as a static preview. Taps
            // are handled by the click listeners set in showView and by the click area over it.
            GoogleMapOptions options = new GoogleMapOptions();
            options.compassEnabled(false);
            options.rotateGesturesEnabled(false);
            options.scrollGesturesEnabled(false);
            options.zoomControlsEnabled(false);
            options.zoomGesturesEnabled(false);
            mapFragment = SupportMapFragment.newInstance(options);
            getChildFragmentManager().beginTransaction().replace(R.id.mapContainer, mapFragment, "map").commit();
        }
        // This always requests the map, for both new and reused fragments. The result arrives in
        // onMapReady.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the support library's child fragment manager so it is recreated on re-attach
        try {
            // Any reflection failure is swallowed, so detaching still completes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        retrieveData();
    }

    private void retrieveData() {
        // With no connection, the dialog offers a retry that calls this method again, or an exit
        // that finishes the host activity. The loader starts only on the connected path.
        if(!NetworkManager.isNetworkAvailable(getActivity())) {
            UiUtils.getDefaultDialogForConnectivityAbsence(getActivity())
                    .positiveText(R.string.generic_try_again)
                    .negativeText(R.string.generic_exit)
                    .onPositive((materialDialog, dialogAction) -> retrieveData())
                    .onNegative((materialDialog, dialogAction) -> {getActivity().finish();})
                    .show();
            return;
        }
        // initLoader reuses an existing loader with id 0, so a reattached fragment gets the cached
        // result instead of reloading.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<StoreResponse> onCreateLoader(int id, Bundle args) {
        return new StoreLoader((PQApplication)getActivity().getApplication(), storeSlug);
    }

    @Override
    public void onLoadFinished(Loader<StoreResponse> loader, StoreResponse response) {
        // A null response is ignored. The content then stays invisible and the progress bar keeps
        // showing.
        if(response != null) {
            storeResponse = response;
            showView();
            emitViewEvent();
        }
    }

    private void emitViewEvent() {
        Store store = storeResponse.getStore();
        if(store != null) {
            long sid = store.getId();

            // The same store id goes to three trackers: the custom analytics manager, Firebase as
            // store_view, and PQTrackEvents.
            AnalyticsManager.Companion.log(getActivity(), "store", "view", Long.toString(sid));

            Bundle firebaseBundle = new Bundle();
            firebaseBundle.putString("store_id", Long.toString(sid));
            FirebaseAnalyticsManager.Companion.log(getActivity(), "store_view", firebaseBundle);
            new PQTrackEvents(getActivity()).trackStoreView(store);
        }
    }

    private void showView() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk and fade in over 300 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(300, true, true, false))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        Retailer retailer = storeResponse.getRetailer();
        Store store = storeResponse.getStore();

        imageLoader.displayImage(retailer.getCover(), coverImage, options);
        imageLoader.displayImage(retailer.getLogoThumb(), logoImage, options);
        // The address is joined with the phone line, which already starts with its own newline
        // when a number exists.
        addressText.setText(getAddressText(store) +
                getPhoneNumber(store));
        // The hours row stays hidden unless the store has hours text.
        if(!getOpeningHours(store).isEmpty()) {
            openingHoursView.setVisibility(View.VISIBLE);
            openingHoursText.setText(getOpeningHours(store));
        }
        distanceText.setText(getDistanceText(store));
        progress.setVisibility(View.GONE);
        mainContainer.setVisibility(View.VISIBLE);
        // The marker is drawn only if the map is already ready.
        showMarker();
        showOfferContainers();
        mapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentByTag("map");
        try {
            // If the map is not ready yet, mGoogleMap is null. The NullPointerException is caught
            // and sent to Crashlytics, so the rest of the view still shows.
            mGoogleMap.setOnMapClickListener(mOnMapClickListener);
            mGoogleMap.setOnMarkerClickListener(mOnMarkerClickListener);
        } catch (NullPointerException ne) {
            Crashlytics.logException(ne);
        }
    }

    private void showMarker() {
        if(mGoogleMap != null && isAdded()) {
            Retailer retailer = storeResponse.getRetailer();
            Store store = storeResponse.getStore();
            LatLng storeLatLng = new LatLng(store.getLatitude(), store.getLongitude());
            Marker marker = mGoogleMap.addMarker(new MarkerOptions().position(storeLatLng));
            // Zoom level 15 centres the camera on the store. The following scrollBy(0, -45) moves
            // the camera 45 pixels up, so the marker sits slightly below the centre of the short
            // map strip.
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(storeLatLng, 15);
            mGoogleMap.moveCamera(update);
            CameraUpdate scrollDown = CameraUpdateFactory.scrollBy(0, -45);
            mGoogleMap.moveCamera(scrollDown);
            // PinLoader receives the marker so it can set the retailer's pin icon on it.
            loadPin(retailer, marker);
        }
    }

    private void loadPin(Retailer retailer, Marker marker) {
        PinLoader.loadPin(getActivity(), retailer, marker);
    }

    private String getAddressText(Store store) {
        String format = String.format("%s\n%s", store.getAddress(), store.getCity());
        return format;
    }


    private String getDistanceText(Store store) {
        // The distance text is built by Store from the device's current location.
        Location currentLocation = LocationManager.getCurrentLocation(getActivity());
        return store.getDistance(currentLocation);
    }

    private String getPhoneNumber (Store store){
        String number = "";

        if (store.getPhone()!= null) {
            // Every non-digit character is removed. For example, "+39 02-1234" becomes "39021234",
            // which is returned as "\ntel: 39021234". A phone with no digits, or a null phone,
            // gives an empty string.
            number = store.getPhone().replaceAll("[^0-9]", "");
            if (number.length() > 0 ){
                number = "\ntel: " + number;
            }
        }

        return number;

    }

    private String getOpeningHours (Store store){
        String opening_hours = "";
        if (store.getOpeninghours() != null) {
            // '#' separates the entries. A leading '#' is dropped first so the text does not start
            // with a blank line. For example, "#Mon 9-13#Tue 9-13" becomes "Mon 9-13\nTue 9-13". A
            // null value gives an empty string.
            if (store.getOpeninghours().indexOf("#") != 0) {
                opening_hours = store.getOpeninghours().replace("#","\n");
            } else {
                opening_hours = store.getOpeninghours().substring(1).replace("#", "\n");
            }
        }
        return opening_hours;
    }


    private void showOfferContainers() {
        // Old rows are cleared first so that a second delivery does not duplicate them.
        leafletsContainer.removeAllViews();
        List<OfferContainer> containers = storeResponse.getOfferContainers();

        if(containers != null && containers.size() > 0) {
            MultiColumnLeafletsAdapter leafletsAdapter = new MultiColumnLeafletsAdapter(getActivity(), containers);
            leafletsAdapter.setListener(this);
            // Each adapter row is built once with no recycled view and added directly to the
            // LinearLayout, so all containers lay out inside the scroll view.
            for (int i = 0; i < leafletsAdapter.getCount(); i++) {
                leafletsContainer.addView(leafletsAdapter.getView(i, null, leafletsContainer));
            }
        } else {
            // With no containers, the section title is replaced by the empty-leaflet message.
            leafletsTitle.setText(R.string.store_leaflet_empty);
        }
    }

    @Override
    public void onLoaderReset(Loader<StoreResponse> loader) {

    }

    @Override public void onPageSelected(Page page, OfferContainer container, View itemView) {

    }

    @Override public void onOfferSelected(Offer offer, OfferContainer container, View itemView) {

    }

    @Override public void onOfferContainerNearStoresSelected(OfferContainer container, View itemView) {

    }

    @Override public void onOfferContainerSelected(OfferContainer container, View itemView) {
        // Containers with an external URL are logged to Firebase as opened from the store and
        // shown in an external link. All other containers open the in-app leaflet viewer, with the
        // slug, id, retailer and origin passed as extras.
        if(container.hasExternalUrl()) {
            FirebaseAnalyticsManager.Companion.logLeafletExternal(getActivity(), "from_store", container);

            UiUtils.openExternalLink(getActivity(), container.getExternalUrl());
        } else {
            Intent i = LeafletManager.createLeafletIntent(getActivity());
            i.putExtra("leaflet", container.getSlug());
            i.putExtra("leafletID", container.getId());
            i.putExtra("retailer", storeResponse.getRetailer().getSlug());
            i.putExtra("showStoresAction", false);
            i.putExtra("cover", 1);
            i.putExtra("leaflet_opened_from", Costants.STORE_FRAGMENT);
            startActivity(i);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is only stored here. The marker and the click listeners are applied in showView
        // once data has loaded.
        mGoogleMap = googleMap;
    }
}
