/*
 * Shows stores as pins on a Google map. Stores come from the arguments or the saved state, and the
 * reference location comes from the device or the saved state. When the map is ready, firstSetup
 * sets the permissions-based location layer, listeners and toolbar padding, centres the camera on
 * the location, fits the first stores and loads one pin icon per store. Each camera stop at least
 * 500 m from the reference location moves that location to the camera centre and posts a
 * CameraMoveEvent. setStores then adds markers only for stores not yet shown, or clears everything
 * first when asked.
 */
package it.evsaria.android.fragments.stores;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import it.evsaria.android.R;
import it.evsaria.android.activities.StoreActivity;
import it.evsaria.android.events.CameraMoveEvent;
import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.models.v2.Store;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class StoresAsMapFragment extends SupportMapFragment implements
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnInfoWindowClickListener,
        StoresInjectorInterface {

    public static final String TAG = StoresAsMapFragment.class.getSimpleName();
    private static final String STORES = "stores";
    public static final String LOCATION = "location";
    /**
     * Holds the markers added so far so that setStores can remove them; entries are added only
     * when a pin icon finishes loading.
     */
    ArrayList<Marker> markers;

    /**
     * Reference point for the reload distance; onCameraIdle overwrites its coordinates, so it
     * follows the last camera move that passed the threshold.
     */
    private Location location;
    /**
     * Every store shown so far; filterStores appends to it and uses it to skip duplicates.
     */
    private ArrayList<Store> stores;
    /**
     * Null until the map callback in onActivityCreated has run, and every map method dereferences
     * it.
     */
    private GoogleMap googleMap;

    /**
     * Metres, since distanceBetween measures in metres.
     */
    private static final float MAX_RELOAD_DISTANCE = 500;

    public static StoresAsMapFragment newInstance(Location location, ArrayList<Store> stores) {
        Bundle args = new Bundle();
        args.putParcelable(LOCATION, location);
        args.putParcelableArrayList(STORES, stores);
        StoresAsMapFragment fragment = new StoresAsMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        markers = new ArrayList<>();

        // On first creation the location comes from LocationManager and the stores from the
        // arguments, so the arguments must be present; on restore both come from the saved state.
        if (savedInstanceState == null) {
            location = LocationManager.getCurrentLocation(getActivity());
            stores = getArguments().getParcelableArrayList(STORES);
        } else {
            stores = savedInstanceState.getParcelableArrayList(STORES);
            location = savedInstanceState.getParcelable(LOCATION);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelableArrayList(STORES, stores);
        outState.putParcelable(LOCATION, location);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Map setup can run only once the map object is delivered, so every map-dependent step
        // waits for this callback.
        getMapAsync(googleMap -> {
            this.googleMap = googleMap;

            firstSetup();
        });
    }

    /**
     * setup comes first so that the toolbar padding is already set when initCamera fits its
     * bounds; move places the camera instantly at zoom 15, and initCamera then animates from
     * there.
     */
    private void firstSetup() {
        setup();
        move();
        initCamera();
        addMarkers(stores);
    }


    private void move() {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(location.getLatitude(), location.getLongitude()))
                .zoom(15)
                .build();

        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        googleMap.moveCamera(cameraUpdate);
    }


    private void initCamera() {
        ArrayList<Store> bestStores = new ArrayList<>();

        // Takes the first five stores in list order, or fewer if the list is shorter; for 12
        // stores that gives 5, for 3 it gives 3, and with none the camera stays where move put it.
        int limit = Math.min(stores.size(), 5);
        for(int i = 0; i< limit; i++) {
            bestStores.add(stores.get(i));
        }

        if (bestStores.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            //includo la posizione dell'utente
            builder.include(LocationManager.getCurrentLocation(getActivity()).toLatLng());

            for (Store store : bestStores) {
                builder.include(new LatLng(store.getLatitude(), store.getLongitude()));
            }

            // The 100 is the padding in pixels kept between the bounds and the map edges.
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
            // Any exception from the animation is printed, and the camera stays at the zoom-15
            // view.
            try {
                googleMap.animateCamera(update);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setup() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());

        // The my-location layer needs the fine location permission, so it is turned on only when
        // that permission is already granted.
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            googleMap.setMyLocationEnabled(true);
        }

        googleMap.setOnInfoWindowClickListener(this);
        googleMap.setOnCameraIdleListener(this);

        //padding in alto pari all'altezza della toolbar
        TypedValue tv = new TypedValue();
        // Resolves the theme's action bar height and converts it to pixels, so map controls and
        // fitted bounds stay below a toolbar of that height.
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        int actionBarHeight = (int) TypedValue.complexToDimension(tv.data, getResources().getDisplayMetrics());
        googleMap.setPadding(0, actionBarHeight, 0, 0);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        showStore(marker);
    }

    private void showStore(Marker marker) {
        // The tag is the Store set in setMarkerFromStore; a marker without a store or retailer
        // opens nothing.
        if (marker.getTag() != null && ((Store) marker.getTag()).getRetailer() != null) {
            Intent intent = new Intent(getActivity(), StoreActivity.class);
            intent.putExtra("retailer", ((Store) marker.getTag()).getRetailer());
            intent.putExtra("store", (Store) marker.getTag());
            startActivity(intent);
        }
    }

    @Override
    public void onCameraIdle() {
        // distanceBetween writes the result into the first array slot. For example, a camera stop
        // 600 m away updates the location and posts the event, so later distances are measured
        // from the new centre, while a stop 300 m away does nothing.
        float[] distance = new float[1];
        LatLng cameraCenter = googleMap.getCameraPosition().target;
        android.location.Location.distanceBetween(location.getLatitude(), location.getLongitude(), cameraCenter.latitude, cameraCenter.longitude, distance);

        if (distance[0] >= MAX_RELOAD_DISTANCE) {
            location.setLatitude(cameraCenter.latitude);
            location.setLongitude(cameraCenter.longitude);
            EventBus.getDefault().post(new CameraMoveEvent(location));
        }
    }

    /**
     * Changes both lists: stores already present (by equals) are removed from newStores, and the
     * others are appended to stores. A store that appears twice in newStores is kept the first
     * time and dropped the second time, because by then it is already in stores.
     */
    private ArrayList<Store> filterStores(ArrayList<Store> newStores) {
        Iterator<Store> iterator = newStores.iterator();

        while (iterator.hasNext()) {
            Store store = (Store) iterator.next();

            if (stores.contains(store)) {
                iterator.remove();
            } else {
                stores.add(store);
            }

        }

        return newStores;
    }

    private void addMarkers(ArrayList<Store> s) {
        if (s == null) return;
        final int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.pin_size);
        for (final Store store : s) {

            // Icons load asynchronously, so markers appear in load-finish order. A store whose
            // icon never loads gets no marker, and an exception while adding a marker is
            // swallowed.
            Glide.with(this)
                    .load(store.getRetailer().getPinUrl())
                    .asBitmap()
                    .override(dimensionPixelSize, dimensionPixelSize)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            try {
                                // Scales again to the exact pin size after the override request.
                                Bitmap scaledBitmap = Bitmap.createScaledBitmap(resource, dimensionPixelSize, dimensionPixelSize, true);
                                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(scaledBitmap);
                                markers.add(setMarkerFromStore(store, descriptor));
                            } catch (Exception e) {
                            }
                        }
                    });
        }
    }

    final Marker setMarkerFromStore(Store store, BitmapDescriptor descriptor) {
        Marker marker = googleMap.addMarker(new MarkerOptions()
                .icon(descriptor)
                .position(new LatLng(store.getLatitude(), store.getLongitude()))
                .title(getPinTitle(store))
                .snippet(getPinSnippet(store)));

        // Keeps the store on the marker so the info window click can open it.
        marker.setTag(store);

        return marker;
    }

    private String getPinTitle(Store store) {
        // The marker title is the store name followed by three spaces and ">".
        String text = store.getName() + "   >";
        return text;
    }

    private String getPinSnippet(Store store) {
        return store.getAddress();
    }

    @Override
    public void setStores(ArrayList<Store> stores, boolean removeOld) {
        // Replacing clears the known stores and removes every marker both from the map and from
        // the list.
        if (removeOld) {
            this.stores.clear();

            Iterator<Marker> iterator = markers.iterator();

            while (iterator.hasNext()) {
                Marker marker = iterator.next();
                marker.remove();
                iterator.remove();
            }
        }

        // The parameter is replaced by its filtered self, so pins are loaded only for stores that
        // are new to this fragment.
        stores = filterStores(stores);
        addMarkers(stores);
    }
}
