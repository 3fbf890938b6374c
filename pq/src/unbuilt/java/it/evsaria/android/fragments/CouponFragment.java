/*
 * Shows the detail screen of one coupon, found by the retailer and coupon slugs in its arguments.
 * A CouponLoader started through the LoaderManager delivers the coupon; each non-null result fills
 * the title, image, prices, discount, description and days left, then logs analytics events. A
 * child SupportMapFragment tagged "map" is added in onCreate, and the GoogleMap it hands to
 * onMapReady is used by showView to mark the coupon's first store and to route map taps to the
 * stores map. Buying starts a timed countdown recorded by CouponBuyHelper; if the helper already
 * holds info for the coupon, that countdown is shown instead of the buy button.
 */
package it.evsaria.android.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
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
import it.evsaria.android.activities.PQWebView;
import it.evsaria.android.activities.RetailerStoresMapActivity;
import it.evsaria.android.loaders.CouponLoader;
import it.evsaria.android.manager.AnalyticsManager;
import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.models.Coupon;
import it.evsaria.android.models.Offer;
import it.evsaria.android.models.Retailer;
import it.evsaria.android.models.Store;
import it.evsaria.android.models.User;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.server.AutoSessionService;
import it.evsaria.android.server.PinLoader;
import it.evsaria.android.utils.CountryManager;
import it.evsaria.android.utils.CouponBuyHelper;
import it.evsaria.android.widgets.CountdownTextView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class CouponFragment
        extends Fragment
        implements LoaderManager.LoaderCallbacks<Coupon>, OnMapReadyCallback, CountdownTextView.ExpireCallback {

    /**
     * Lunghezza massima del nome del coupon da tracciare negli eventi di Analytics
     */
    private static final int MAX_LEAFLET_NAME_LENGTH = 60;

    /**
     * Built in onActivityCreated; keeps the countdown info per coupon id that showView reads back
     * and startCountdown writes.
     */
    private CouponBuyHelper couponBuyHelper;

    /**
     * Both slugs come from the arguments set in newInstance, are read in onCreate and are passed
     * to CouponLoader.
     */
    private String retailerSlug;
    private String couponSlug;

    private TextView title;
    private ImageView image;
    private TextView oldPrice;
    private TextView newPrice;
    private TextView expire;
    private TextView discount;
    private TextView description;
    private ProgressBar progress;
    ScrollView mainContainer;

    private CountdownTextView redeemCountdown;
    private Button buyCouponButton;
    private Button partnerLinkButton;

    /**
     * Null until onMapReady runs; showMarker checks for this and showView catches the
     * NullPointerException.
     */
    private GoogleMap mGoogleMap;

    /**
     * Null until onLoadFinished gets a non-null coupon; hasPartnerLink, showStores and showImage
     * use it without a null check.
     */
    private Coupon coupon;

    private SupportMapFragment mapFragment;

    /**
     * Cached in onCreateView and used to build the price and expiry strings.
     */
    private String symbol;
    private String daysText;

    private GoogleMap.OnMapClickListener mOnMapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            showStores();
        }
    };

    /**
     * Returning true consumes the tap, so the map's default marker behaviour (info window, camera
     * move) does not run.
     */
    private GoogleMap.OnMarkerClickListener mOnMarkerClickListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            showStores();
            return true;
        }
    };


    private View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showImage();
        }
    };

    private View.OnClickListener buyCouponButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirmBuyCoupon();
        }
    };

    private View.OnClickListener partnerLinkButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openPartnerLink();
        }
    };

    /**
     * Does nothing unless hasPartnerLink is true; the event value has the form "retailer-slug|42".
     */
    final void openPartnerLink() {
        if(hasPartnerLink()) {

            // Log info
            String eventValue = String.format("%s|%d",
                coupon.getRetailer().getSlug(),
                coupon.getId()
            );
            AnalyticsManager.Companion.log(
                    getActivity(), "coupon",
                   "coupon_open_website", eventValue
            );

            // Info for the screen
            String url = coupon.getOffer().getPartnerLink();

            Intent intent = new Intent(getActivity().getApplicationContext(), PQWebView.class);
            intent.putExtra("url_to_open", Uri.parse(url).toString());
            startActivity(intent);
        }
    }

    /**
     * The argument keys must match the ones read in onCreate.
     */
    public static CouponFragment newInstance(String retailerSlug, String couponSlug) {
        Bundle args = new Bundle();
        args.putString("retailerSlug", retailerSlug);
        args.putString("couponSlug", couponSlug);

        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Sets the support Fragment's private mChildFragmentManager field to null by reflection
        // after detaching; any failure, such as the field not existing, is ignored.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (Exception e) {
            // Ignore this
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // getArguments is assumed non-null, so the fragment must be built with newInstance or be
        // given arguments some other way.
        retailerSlug = args.getString("retailerSlug");
        couponSlug = args.getString("couponSlug");

        // The map fragment is set up here, before onCreateView, so its async transaction targets
        // the coupon_map_view container of this fragment's layout.
        initMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);

        title = (TextView) view.findViewById(R.id.coupon_title);
        image = (ImageView) view.findViewById(R.id.coupon_image);
        image.setOnClickListener(onImageClickListener);
        oldPrice = (TextView) view.findViewById(R.id.offer_old_price);
        // OR-ing the flag adds strike-through while keeping any paint flags already set.
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        newPrice = (TextView) view.findViewById(R.id.offer_new_price);
        discount = (TextView) view.findViewById(R.id.offer_discount);
        expire = (TextView) view.findViewById(R.id.coupon_expire);
        description = (TextView) view.findViewById(R.id.description);
        progress = (ProgressBar) view.findViewById(R.id.progress);

        mainContainer = (ScrollView) view.findViewById(R.id.coupon_main_container);
        // Stays hidden, with the progress bar showing, until showView has filled the content.
        mainContainer.setVisibility(View.INVISIBLE);

        redeemCountdown = (CountdownTextView) view.findViewById(R.id.offer_countdown);
        redeemCountdown.setExpireListener(this);

        buyCouponButton = (Button) view.findViewById(R.id.offer_buy_coupon);
        buyCouponButton.setOnClickListener(buyCouponButtonClickListener);

        partnerLinkButton = (Button) view.findViewById(R.id.coupon_open_link);
        partnerLinkButton.setOnClickListener(partnerLinkButtonClickListener);

        symbol = CountryManager.getCurrencySymbol(getActivity());
        daysText = getResources().getString(R.string.days);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loader id 0; initLoader reuses a loader that already exists for this id and reports to
        // this fragment.
        getLoaderManager().initLoader(0, null, this);

        couponBuyHelper = new CouponBuyHelper(getActivity());
    }

    private void initMap() {
        // Looking up by tag reuses a map fragment restored by the child manager instead of adding
        // a second one.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentByTag("map");
        if (mapFragment == null) {
            GoogleMapOptions options = new GoogleMapOptions();
            // Every gesture is off, so the map is a fixed preview; taps reach it only through the
            // listeners attached in showView.
            options.compassEnabled(false).rotateGesturesEnabled(false).scrollGesturesEnabled(false)
                   .zoomControlsEnabled(false).zoomGesturesEnabled(false);
            mapFragment = SupportMapFragment.newInstance(options);

            getChildFragmentManager().beginTransaction()
                                     .replace(R.id.coupon_map_view, mapFragment, "map")
                                     .commit();
        }

        mapFragment.getMapAsync(this);
    }

    @Override
    public Loader<Coupon> onCreateLoader(int i, Bundle bundle) {
        return new CouponLoader((PQApplication) getActivity().getApplication(), retailerSlug, couponSlug);
    }

    @Override
    public void onLoaderReset(Loader<Coupon> cursorLoader) {
    }

    @Override
    public void onLoadFinished(Loader<Coupon> loader, Coupon c) {
        // A null result is ignored: the progress bar stays visible and the content stays hidden.
        if (c != null) {
            coupon = c;
            showView();
            emitViewEvent();
        }
    }


    /**
     * Aggiungi l'evento dell'apertura della schermata dettaglio del coupon all'analytics
     */
    private void emitViewEvent() {

        if(coupon != null) {
            String couponName = coupon.getName();
            // Example: a 75-character name becomes its first 59 characters, since substring's end
            // index is exclusive.
            if(couponName.length() > MAX_LEAFLET_NAME_LENGTH) {
                couponName = couponName.substring(0, MAX_LEAFLET_NAME_LENGTH - 1);
            }

            String eventValue = String.format("%s|%d",
                    couponName,
                    coupon.getId()
            );
            AnalyticsManager.Companion.log(getActivity(), "coupon", "open", eventValue);

            // Track coupons location
            trackLocationEvent();
        }
    }

    /**
     * Find user location and track it
     */
    private void trackLocationEvent() {
        // Both a known device location and a logged-in user are needed; otherwise no tracking
        // event is sent.
        Location deviceLocation = LocationManager.getCurrentLocation(getActivity());
        User user = AutoSessionService.getUser(getActivity());

        if(deviceLocation != null && user != null) {
            // Locale.ENGLISH keeps a dot as the decimal separator so the comma between the
            // coordinates stays unambiguous; %f gives six decimals, e.g. "7|45.464200,9.190000".
            String eventValue = String.format(Locale.ENGLISH, "%d|%f,%f",
                    user.getId(),
                    deviceLocation.getLatitude(),
                    deviceLocation.getLongitude()
            );
            AnalyticsManager.Companion.log(
                    getActivity(),
                    "coupon_tracking",
                    String.valueOf(coupon.getId()),
                    eventValue
            );
        }
    }


    private void showView() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk and fade in over 300 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new FadeInBitmapDisplayer(300, true, true, false))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        title.setText(coupon.getName());
        imageLoader.displayImage(coupon.getCover().getImage(), image, options);
        Offer offer = coupon.getOffer();
        if(offer != null) {
            // Only positive prices are shown; zero or less clears the text. Example: symbol "€"
            // and 12.5 give "€ 12.50", with the decimal separator of the default locale.
            if (offer.getOriginalPrice() > 0) {
                oldPrice.setText(String.format(symbol + " %.2f", offer.getOriginalPrice()));
            } else {
                oldPrice.setText("");
            }

            if (offer.getPrice() > 0) {
                newPrice.setText(String.format(symbol + " %.2f", offer.getPrice()));
            } else {
                newPrice.setText("");
            }

            if (offer.getDiscount() > 0) {
                discount.setText(getDiscountText(offer));
                discount.setVisibility(View.VISIBLE);
            } else {
                discount.setVisibility(View.GONE);
            }

            // The description is parsed as HTML; if parsing throws a RuntimeException the raw
            // string is shown instead.
            if(offer.getDescription() != null) {
                try {
                    description.setText(Html.fromHtml(offer.getDescription()));
                } catch (RuntimeException e) {
                    description.setText(offer.getDescription());
                }
            }
        }

        expire.setText(getExpireString(coupon.getEndDate()));

        // Existing info means a countdown was started earlier with start, so it is resumed; the
        // buy button is shown only when there is no info and the coupon has a countdown.
        CouponBuyHelper.Info info = couponBuyHelper.getInfo(coupon.getId());
        if (info != null) {
            showCountdown(info);
        } else if (coupon.isWithCountdown()) {
            buyCouponButton.setVisibility(View.VISIBLE);
        }

        // The button text comes from the offer when given, otherwise the layout's own text stays.
        if(hasPartnerLink()) {
            partnerLinkButton.setVisibility(View.VISIBLE);
            String partnerLinkCTA = coupon.getOffer().getPartnerLinkButtonText();
            if(partnerLinkCTA != null)
                partnerLinkButton.setText(partnerLinkCTA);
        }

        progress.setVisibility(View.GONE);
        mainContainer.setVisibility(View.VISIBLE);

        // Marker placement happens only from here; onMapReady just stores the map.
        showMarker();

        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentByTag("map");
        try {
            // If the map is not ready yet the exception is logged to Crashlytics and the tap
            // listeners are left unattached.
            mGoogleMap.setOnMapClickListener(mOnMapClickListener);
            mGoogleMap.setOnMarkerClickListener(mOnMarkerClickListener);
        } catch (NullPointerException exception) {
            // The map may not be ready yet
            Crashlytics.logException(exception);
        }
    }

    private boolean hasPartnerLink() {
        // True only when the offer exists and its partner link is non-null and non-empty
        // (compareTo("") is 0 only for the empty string).
        if(coupon.getOffer() != null &&
                coupon.getOffer().getPartnerLink() != null &&
                coupon.getOffer().getPartnerLink().compareTo("") != 0) {
            return true;
        }
        else {
            return false;
        }
    }

    protected String getDiscountText(Offer offer) {
        // Example: a discount of 33.4 gives "-33%"; %.0f rounds to whole numbers and %% writes a
        // literal percent sign.
        return String.format("-%.0f%%", offer.getDiscount());
    }

    protected void showCountdown(CouponBuyHelper.Info info) {
        showCountdown(info.endTime);
    }

    /**
     * The start time is reset before the new end time is set and the countdown started, and only
     * then is the view made visible.
     */
    protected void showCountdown(DateTime endTime) {
        redeemCountdown.updateStartTime();
        redeemCountdown.setEndTime(endTime);
        redeemCountdown.setExpireText(getString(R.string.sandclock));
        redeemCountdown.startCountdown();
        redeemCountdown.setVisibility(View.VISIBLE);
    }

    public String getExpireString(DateTime endDate) {
        // Compares calendar dates only, so the time of day is ignored: an end date tomorrow at
        // 00:01 gives "1 " plus daysText, and past dates give negative counts.
        Days days = Days.daysBetween(DateTime.now().toLocalDate(), endDate.toLocalDate());
        return String.format("%d " + daysText, days.getDays());
    }

    private void showMarker() {
        if(mGoogleMap != null && isAdded()) {
            Store nearestStore = getNearestStore();
            if (nearestStore == null) {
                return;
            }
            LatLng latLng = new LatLng(nearestStore.getLatitude(), nearestStore.getLongitude());
            Marker marker = mGoogleMap.addMarker(new MarkerOptions().position(latLng));

            // Zooms to level 15 on the store, then scrolls the camera 45 pixels up so the marker
            // sits below the centre of the preview.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15);
            mGoogleMap.moveCamera(cameraUpdate);
            cameraUpdate = CameraUpdateFactory.scrollBy(0, -45);
            mGoogleMap.moveCamera(cameraUpdate);

            // The retailer and the new marker are handed to PinLoader.
            loadPin(coupon.getRetailer(), marker);
        }
    }

    private Store getNearestStore() {
        // The "nearest" store is simply the first in the coupon's list; no distance is computed
        // here.
        List<Store> stores = coupon.getStores();
        if (stores != null && stores.size() > 0) {
            return stores.get(0);
        }
        return null;
    }

    private void loadPin(Retailer retailer, Marker marker) {
        PinLoader.loadPin(getActivity(), retailer, marker);
    }

    /**
     * Nothing happens when the countdown runs out.
     */
    @Override
    public void onCountdownExpired() {
    }

    protected void showStores() {
        RetailerStoresMapActivity.startForCoupon(getActivity(), coupon.getId());
    }

    protected void showImage() {
        ImageFragment imageFragment = ImageFragment.newInstance(coupon.getCover().getImage());

        // Added over the activity's content with a back-stack entry, so Back removes the image
        // fragment and returns here.
        getFragmentManager().beginTransaction()
                .add(android.R.id.content, imageFragment, "image")
                .addToBackStack(null)
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .commit();
    }

    /**
     * The countdown starts only on the positive answer; the negative button just dismisses the
     * dialog.
     */
    protected void confirmBuyCoupon() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.are_you_sure)
                .setMessage(R.string.buy_coupon_confirmation)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startCountdown();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .create()
                .show();
    }

    protected void startCountdown() {
        // The duration comes from resources; e.g. 30 gives an end time 30 minutes from now.
        int minutes = getResources().getInteger(R.integer.sandclock_default_minutes);
        DateTime endTime = DateTime.now().plusMinutes(minutes);
        // Recording the start in the helper lets a later showView resume this countdown through
        // getInfo.
        couponBuyHelper.start(coupon, endTime);
        showCountdown(endTime);
        buyCouponButton.setVisibility(View.GONE);

        // Autoscroll to the top so that the countdown is visible
        final Runnable scrollRunnable = new Runnable() {
            @Override
            public void run() {
                mainContainer.fullScroll(View.FOCUS_UP);
            }
        };
        // Posting runs the scroll after the pending layout pass, so the newly visible countdown is
        // taken into account.
        mainContainer.post(scrollRunnable);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
    }
}
