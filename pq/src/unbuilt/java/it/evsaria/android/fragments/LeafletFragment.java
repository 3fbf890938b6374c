/*
 * Shows a leaflet as a swipeable pager of page images, with a toolbar, a page counter, an optional
 * banner ad and bottom actions from the base class. The leaflet arrives in the arguments and is
 * read in onCreate; onCreateView then builds the pager and its adapter, and onActivityCreated logs
 * the opening and starts image preloading. Each page change updates the counter, reports the
 * reading time of the page left and logs the new page. Reading time depends on lastTimeStamp and
 * lastPageToTrack, which onStart, onStop and page changes keep up to date. Images are fetched
 * ahead of need into the image loader's memory and disk caches.
 */
package it.evsaria.android.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.orhanobut.logger.Logger;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.adapters.LeafletPagesAdapter;
import it.evsaria.android.manager.AnalyticsManager;
import it.evsaria.android.manager.FirebaseAnalyticsManager;
import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.models.AdvertisingPage;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.Page;
import it.evsaria.android.models.Retailer;
import it.evsaria.android.models.User;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.server.AutoSessionService;
import it.evsaria.android.server.Service;
import it.evsaria.android.utils.PQAnalytics;
import it.evsaria.android.utils.PQTrackEvents;
import it.evsaria.android.utils.UiUtils;
import it.evsaria.android.widgets.TouchImageViewPager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeafletFragment extends BaseLeafletFragment implements OnPageChangeListener {

    public static final String ARG_SHOW_STORES_ACTION = "arg_show_stores_action";
    static final String TAG = LeafletFragment.class.getSimpleName();

    public static final int MAX_LEAFLET_NAME_LENGTH = 60;

    TouchImageViewPager mPager;
    TextView mPageIndicator;

    public static final String PAGE_INDICATOR_STRING = "%d / %d";
    OfferContainer mLeaflet;
    LeafletPagesAdapter mAdapter;
    /**
     * Page number (not pager index) to open first; stays 0 when the first newInstance was used,
     * which onCreateView takes as "no cover page".
     */
    private int mCoverPageNumber;

    AdView mAdView;

    private boolean showStoresAction = false;

    private View root;
    private LinearLayout bottomActions;
    private Toolbar toolbar;

    private ImageLoader imageLoader;
    private DisplayImageOptions imageLoaderOptions;
    /**
     * Start of the current reading interval; reset in onCreateView, in onStart and after each
     * reading-time report.
     */
    private Calendar lastTimeStamp;
    /**
     * One-based number of the last leaflet page logged by trackPageEvent; reading time is reported
     * against it, so time spent on an advertising page is credited to the leaflet page seen before
     * it.
     */
    private int lastPageToTrack;

    private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // A single tap on an advertising page opens the first advertising page's mobile
            // partner link and logs a click, but only if that link is non-empty; on any other page
            // it shows or hides the action bar.
            if (mAdapter.isAdvertisingPage(mPager.getCurrentItem())) {
                AdvertisingPage advPage = mLeaflet.getAdvertisingPages().get(0);
                String url = advPage.getPartnerLinkMobile();
                if (url != null && !url.equalsIgnoreCase("")) {
                    UiUtils.openExternalLink(getActivity(), advPage.getPartnerLinkMobile());
                    trackAdvPageEvent(mLeaflet.getAdvertisingPages().get(0), false);
                }

            } else {
                toggleActionBar();
            }
            return false;
        }
    };

    public static LeafletFragment newInstance(OfferContainer leaflet,
                                              boolean showStoresAction) {
        Bundle args = new Bundle();
        args.putSerializable("leaflet", leaflet);
        args.putBoolean(ARG_SHOW_STORES_ACTION, showStoresAction);

        LeafletFragment fragment = new LeafletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static LeafletFragment newInstance(OfferContainer leaflet,
                                              int coverPageNumber, boolean showStoresAction) {
        Bundle args = new Bundle();
        args.putSerializable("leaflet", leaflet);
        args.putInt("coverPageNumber", coverPageNumber);
        args.putBoolean(ARG_SHOW_STORES_ACTION, showStoresAction);
        LeafletFragment fragment = new LeafletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBoolean gives false if the argument is absent.
        this.showStoresAction = getArguments().getBoolean(ARG_SHOW_STORES_ACTION);
        // Tracking starts from page 1 so that a reading-time report sent before any page event
        // still has a valid page.
        lastPageToTrack = 1;
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        mLeaflet = (OfferContainer) args.getSerializable("leaflet");
        mCoverPageNumber = args.getInt("coverPageNumber");

        imageLoader = ImageLoader.getInstance();
        // Pages are decoded as RGB_565 with in-sample scaling, cached both on disk and in memory,
        // and passed through the page pre-processor; preloadPage uses these same options.
        imageLoaderOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .preProcessor(new ImageFragment.PagePreProcessor()).build();

    }

    private void updateToolBarTitle() {
        // Falls back to an empty title when no leaflet was passed.
        ActionBar toolbar = getActionBar();
        if (mLeaflet != null) {
            toolbar.setTitle(mLeaflet.getName());
        } else {
            toolbar.setTitle("");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opening events are logged only on a fresh start, so recreating the fragment from saved
        // state, such as after rotation, does not count a second opening.
        if (savedInstanceState == null)
            trackOpenedLeaflet();
        restoreActionbarState(savedInstanceState);
        // Runs after restoreActionbarState, once the pager and adapter exist.
        preload();
    }

    private void restoreActionbarState(Bundle savedState) {
        ActionBar actionbar = getActionBar();

        if (actionbar != null && savedState != null) {
            // Defaults to visible when the saved state has no visibility flag.
            if (savedState.getBoolean("actionbarVisible", true)) {
                actionbar.show();
            } else {
                actionbar.hide();
            }
        }
    }

    private void trackOpenedLeaflet() {
        if (mLeaflet != null) {
            // Logged value is "name|id".
            String value = String.format("%s|%d", mLeaflet.getName(), mLeaflet.getId());
            AnalyticsManager.Companion.log(getActivity(), "leaflet", "open", value);

            PQAnalytics.getInstance(getActivity()).leafletOpened(mLeaflet);
            // A cover number of 0 or 1 means the leaflet opens at its start, so the first page is
            // logged here as read.
            if (mCoverPageNumber <= 1) {
                trackFirstPageEvent();
            }

            Bundle event = new Bundle();
            event.putString("retailer_slug", mLeaflet.getRetailer().getSlug());
            event.putString("item_name", mLeaflet.getRetailer().getSlug());
            event.putString(
                    "leaflet_id",
                    String.valueOf(mLeaflet.getId()));
            event.putString("item_id", String.valueOf(mLeaflet.getId()));
            FirebaseAnalyticsManager.Companion.log(getActivity(), "leaflet_read", event);
            new PQTrackEvents(getActivity()).trackLeafletRead(mLeaflet);
        }

    }

    private void trackLocationEvent() {
        Location currentLocation = LocationManager.getCurrentLocation(getActivity());

        User user = AutoSessionService.getUser(getActivity());

        if (currentLocation != null && user != null) {
            AnalyticsManager.Companion.log(getActivity(), "leaflet_tracking", String.valueOf(mLeaflet.getId()),
                    String.format(Locale.ENGLISH, "%d|%f,%f", user.getId(),
                            currentLocation.getLatitude(), currentLocation.getLongitude()));
        }
    }

    private void trackFirstPageEvent() {
        if (mLeaflet != null && mLeaflet.getPages().size() > 0) {
            trackPageEvent(mLeaflet.getPages().get(0), 0);
        }
    }

    private void trackCoverPageEvent() {
        if (mLeaflet != null && mLeaflet.getPages().size() > 0) {
            trackPageEvent(
                    mLeaflet.getPages().get(getPageIndex(mCoverPageNumber)),
                    getPageIndex(mCoverPageNumber));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Sets the support Fragment's private mChildFragmentManager field to null through
            // reflection; any exception, such as the field not existing, is caught and ignored, so
            // detaching goes on either way.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leaflet, container,
                false);

        root = view.findViewById(R.id.root_layout);

        mPager = (TouchImageViewPager) view.findViewById(R.id.pager);
        bottomActions = (LinearLayout) view
                .findViewById(R.id.bottom_actions_layout);
        // The adapter is built from the leaflet read in onCreate and uses the child fragment
        // manager for its page fragments.
        mAdapter = new LeafletPagesAdapter(mLeaflet, getChildFragmentManager());
        mPager.setAdapter(mAdapter);
        // imposto il gesture listener
        mPager.setOnGestureListener(mGestureListener);
        mPager.setOnPageChangeListener(this);
        mPageIndicator = (TextView) view.findViewById(R.id.page_number);
        mAdView = (AdView) view.findViewById(R.id.adView);
        // Starts the first reading interval as soon as the view exists.
        lastTimeStamp = Calendar.getInstance();
        configureToolbar(view);
        configureAdMob();
        // Shows "1 / n" until a cover page or saved position moves the pager.
        updatePageIndicator(0);

        // A cover page is shown before the saved position is applied, so after recreation the
        // restored position wins over the cover.
        if (mCoverPageNumber != 0) {
            showPage(mCoverPageNumber);
        }

        // recupero l'istanza salvata
        if (savedInstanceState != null)
            mPager.setCurrentItem(savedInstanceState.getInt("currentPage"));

        configureBottomNavigationView(showStoresAction);
        return view;
    }

    private void configureToolbar(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        updateToolBarTitle();
    }

    private void configureAdMob() {
        // No ad is loaded when banners are turned off in the application's ads manager or the
        // leaflet blocks ads; the ad view is then left as it is and no margins change.
        if (!((PQApplication) getActivity().getApplication()).getAdsManager().bannerIsEnabled() || mLeaflet.getAdblock()) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Once a banner has loaded, the pager and the page counter get a bottom margin
                // equal to the ad height so the ad does not cover them.
                ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) mPager.getLayoutParams();
                params1.bottomMargin = mAdView.getHeight();
                mPager.setLayoutParams(params1);

                ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) mPageIndicator.getLayoutParams();
                params2.bottomMargin = mAdView.getHeight();
                mPageIndicator.setLayoutParams(params2);
            }
        });
        mAdView.loadAd(adRequest);
    }

    private void trackPageReadingTime(int lastPage) {
        // Elapsed time is measured from lastTimeStamp to now; for example, if the interval started
        // at 10,000 ms and the page changes at 14,500 ms, 4,500 ms are reported for lastPage.
        Calendar newTimeStamp = Calendar.getInstance();
        long millis = newTimeStamp.getTimeInMillis()
                - lastTimeStamp.getTimeInMillis();
        Logger.i("SEND TRACK TIME FOR PAGE %s with value %s", lastPage, millis);
        int pageNumber = lastPage;
        new PQTrackEvents(getActivity()).trackLeafletPageRead(mLeaflet,
                pageNumber, millis);
        // Starts the next interval right after the report, so each span of time is reported once.
        lastTimeStamp = Calendar.getInstance();
    }

    @Override
    public void onStart() {
        super.onStart();
        lastTimeStamp = Calendar.getInstance();
    }

    @Override
    public void onStop() {
        // Reports the time on the current page before the fragment stops; onStart then starts a
        // new interval, so time spent in the background is left out.
        trackPageReadingTime(lastPageToTrack);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both values are read back on recreation: the position in onCreateView and the visibility
        // in restoreActionbarState.
        outState.putInt("currentPage", mPager.getCurrentItem());
        outState.putBoolean("actionbarVisible", getActionBar().isShowing());
        super.onSaveInstanceState(outState);
    }

    private ActionBar getActionBar() {
        // Returns null when the fragment is not attached to an activity.
        ActionBar toolbar = null;

        AppCompatActivity activity = (AppCompatActivity) getActivity();

        if (activity != null) {
            toolbar = activity.getSupportActionBar();
        }
        return toolbar;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Controls are hidden as soon as the user drags or the pager settles; going back to idle
        // does not show them again.
        if (state != ViewPager.SCROLL_STATE_IDLE) {
            hideControls();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
        // The reading time is sent before the new page is logged, because trackPageEvent
        // overwrites lastPageToTrack with the new page.
        updatePageIndicator(pos);
        trackPageReadingTime(lastPageToTrack);
        preloadNearPages();
        // Advertising positions log an impression of the first advertising page; other positions
        // are turned into leaflet page indexes before being logged.
        if (mAdapter.isAdvertisingPage(pos)) {
            trackAdvPageEvent(mLeaflet.getAdvertisingPages().get(0), true);
        } else {
            int real_position = mAdapter.convertRelativeLeafletIndex(pos);

            trackPageEvent(mLeaflet.getPages().get(real_position),
                    real_position);
        }
    }

    /**
     * Nothing is logged, neither to analytics nor to Firebase nor to the tracking service, unless
     * both the page and a current location are available. The legacy value is
     * "advId|latitude;longitude|retailerSlug|leafletId". An impression also fires the page's
     * mobile impression pixel; a click does not.
     */
    final void trackAdvPageEvent(AdvertisingPage advPage, boolean impression) {
        Location currentLocation = LocationManager
                .getCurrentLocation(getActivity());
        if (advPage != null && currentLocation != null) {
            String value =
                    String.format("%d|%f;%f|%s|%d", advPage.getId(),
                            currentLocation.getLatitude(), currentLocation.getLongitude(),
                            mLeaflet.getRetailer().getSlug(), mLeaflet.getId());

            Bundle event = new Bundle();
            event.putString("adv_id", String.valueOf(advPage.getId()));
            event.putString("retailer_slug", mLeaflet.getRetailer().getSlug());
            event.putString("leaflet_id", String.valueOf(mLeaflet.getId()));
            if (impression) {
                AnalyticsManager.Companion.log(getActivity(), "adv_page", "impression", value);
                new PQTrackEvents(getActivity()).trackAdvertisingPageImpression(mLeaflet, advPage);
                FirebaseAnalyticsManager.Companion.log(getActivity(), "adv_page_impression", event);
                trackPixelAdvPage(advPage.getImpressionPixelMobile());
            } else {
                AnalyticsManager.Companion.log(getActivity(), "adv_page", "click", value);
                FirebaseAnalyticsManager.Companion.log(getActivity(), "adv_page_click", event);
                new PQTrackEvents(getActivity()).trackAdvertisingPageClick(mLeaflet, advPage);
            }
        }
    }

    private void trackPixelAdvPage(String pixelUrl) {

        // A null or empty pixel URL is skipped.
        if (pixelUrl != null && !pixelUrl.equalsIgnoreCase("")) {
            try {
                // The request runs asynchronously; its result is only logged and does not affect
                // the fragment.
                Service.from(getActivity()).getEvsaRiaService().customUrlRequest(pixelUrl)
                        .enqueue(
                                new Callback<Void>() {
                                    @Override
                                    public void onResponse(Call<Void> call, Response<Void> response) {
                                        if (response.isSuccessful())
                                            Log.i(TAG, "trackPixelAdvPage success");
                                        else
                                            Log.e(TAG, "trackPixelAdvPage failure");
                                    }

                                    @Override
                                    public void onFailure(Call<Void> call, Throwable t) {
                                        Log.e(TAG, "trackPixelAdvPage failure");
                                    }
                                });
            } catch (Exception e) {
            }
        }

    }

    private void updatePageIndicator(int pos) {
        // The total is the adapter's item count; for example, position 0 of a 12-item adapter
        // shows "1 / 12".
        mPageIndicator.setText(String.format(PAGE_INDICATOR_STRING, pos + 1, mAdapter.getCount()));
    }

    /**
     * pos is a zero-based leaflet page index; nothing is logged when the leaflet has no retailer.
     */
    private void trackPageEvent(Page page, int pos) {
        Retailer retailer = mLeaflet.getRetailer();
        if (retailer != null) {
            String leafletName = mLeaflet.getName();
            // Names longer than MAX_LEAFLET_NAME_LENGTH are cut to a prefix before going into the
            // legacy "read" value.
            String trackingLeafletName = leafletName.length() > MAX_LEAFLET_NAME_LENGTH
                    ? leafletName.substring(0, MAX_LEAFLET_NAME_LENGTH - 1) : leafletName;

            // The legacy "read" event is sent only when the leaflet's tracking flag is set and
            // true; the Firebase page-read event is sent in either case.
            if (mLeaflet.getTracking() != null && mLeaflet.getTracking()) {
                String value = String.format("%s|%s|%d|%d", retailer.getSlug(),
                        trackingLeafletName, mLeaflet.getId(), pos);
                AnalyticsManager.Companion.log(getActivity(), "leaflet", "read", value);
            }

            FirebaseAnalyticsManager.Companion.logLeafletPageRead(getActivity(), mLeaflet, pos + 1);

            // Stores the one-based page number, so index 4 becomes page 5.
            lastPageToTrack = pos + 1;
            Logger.i("LAST PAGE TO TRACK: " + (pos + 1));
        }
    }

    /**
     * Linear search for the first page whose number equals coverPageNumber; with pages numbered 1
     * to 10, number 5 gives index 4, and a number not found gives -1.
     */
    public int getPageIndex(int coverPageNumber) {
        int cover = -1;
        List<Page> pages = mLeaflet.getPages();

        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getNumber() == coverPageNumber) {
                cover = i;
                break;
            }
        }

        return cover;
    }

    public boolean showPage(int pageNumber) {
        int cover = getPageIndex(pageNumber);

        // If no page has that number, the pager stays where it is and false is returned.
        if (cover < 0) {// pagina non trovata
            return false;
        }

        // Changes the leaflet page index into the adapter's pager position before moving the
        // pager.
        cover = mAdapter.convertAbsoluteLeafletIndex(cover);

        mPager.setCurrentItem(cover);
        updatePageIndicator(cover);
        preloadNearPages();
        return true;
    }

    @Override
    public int getCurrentPage() {
        return mPager.getCurrentItem() + 1;// ritorna il numero reale del
        // nostro FoglioVolantino
        // e non un indice
    }

    @Override
    protected View getRoot() {
        return root;
    }

    @Override
    boolean isOldBrowser() {
        return true;
    }

    private void preload() {
        // An advertising page has no leaflet image of its own, so only its neighbours are
        // preloaded.
        if (mAdapter.isAdvertisingPage(mPager.getCurrentItem())) {
            preloadNearPages();
            return;
        }

        int leafletIndex = mAdapter.convertRelativeLeafletIndex(mPager.getCurrentItem());
        // The current page is loaded first and its neighbours only once it completes; if loading
        // fails, neighbours wait for the next preloadNearPages call, such as the one made on a
        // page change.
        boolean handleByLoadingListener = preloadPage(leafletIndex, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                preloadNearPages();
            }
        });

        // The image was already in the disk cache, so no listener will fire and neighbours are
        // preloaded right away.
        if (!handleByLoadingListener) {
            preloadNearPages();
        }
    }

    final void preloadNearPages() {
        // The window covers up to six positions starting three before the current one, clipped at
        // both ends: at position 1 of 20 it is 0 to 5; at position 10 of 12 it is 7 to 11, only
        // five positions, because the start is not moved back.
        int startIndex = Math.max(0, mPager.getCurrentItem() - 3);
        int endIndex = Math.min(startIndex + 6, mAdapter.getCount());

        for (int i = startIndex; i < endIndex; i++) {
            // Advertising positions are skipped; every other position is turned into a leaflet
            // page index.
            if (mAdapter.isAdvertisingPage(i)) {
                continue;
            }

            preloadPage(mAdapter.convertRelativeLeafletIndex(i), null);
        }
    }

    /**
     * Preload a page image in memory
     * @param leafletIndex index of the page to load
     * @param listener OPTIONAL loading listener
     * @return TRUE if the loading has been started, FALSE if it has not been started due to the fact the image is already in cache
     */
    private boolean preloadPage(int leafletIndex, ImageLoadingListener listener) {
        // loading the image into cache
        Page page = mLeaflet.getPages().get(leafletIndex);
        // A local image URI, when present, is preferred over the remote image address.
        String imageUrl = page.getLocalImageUri();
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = page.getImage();
        }

        // Only the disk cache is checked, so an image that is on disk but not in memory is not
        // loaded again and the method returns false.
        File cacheFile = DiskCacheUtils.findInCache(imageUrl, imageLoader.getDiscCache());
        if (cacheFile == null) {
            imageLoader.loadImage(imageUrl, imageLoaderOptions, listener);
            return true;
        }

        return false;
    }

    @Override
    protected OfferContainer getLeaflet() {
        return mLeaflet;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected LinearLayout getBottomActions() {
        return bottomActions;
    }
}
