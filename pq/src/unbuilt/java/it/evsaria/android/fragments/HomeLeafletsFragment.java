/*
 * Shows a paginated grid of leaflet and coupon offer containers, optionally filtered by category
 * and sorted by newest, with a video or banner campaign on top and native ads inserted into early
 * pages. Page requests go from the scroll listener through a PublishSubject to retrieveOffers. Its
 * Retrofit callback posts a sticky OfferContainersReadyEvent, and onPostExecuteOnMainThreadSafe
 * handles that event on the main thread by appending the results and advancing mCurrentPage. These
 * steps share the loading flag, mAllOffersLoaded and mCurrentPage, and reload resets them together
 * with the subject before fetching page 1 again. Network, location and category events from
 * EventBus show the offline indicator or trigger reloads.
 */
package it.evsaria.android.fragments;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.activities.BannerCampaignActivity;
import it.evsaria.android.activities.CouponActivity;
import it.evsaria.android.activities.OfflineLeafletsActivity;
import it.evsaria.android.activities.video.VideoAdvActivity;
import it.evsaria.android.adapters.OfferContainerRecyclerAdapter;
import it.evsaria.android.adapters.OfferContainerRecyclerAdapter.OfferContainerItem;
import it.evsaria.android.events.CategoryChangedEvent;
import it.evsaria.android.events.GeocoderEvent;
import it.evsaria.android.events.LocationChangeEvent;
import it.evsaria.android.events.NetworkChangeEvent;
import it.evsaria.android.manager.FirebaseAnalyticsManager;
import it.evsaria.android.manager.GAManager;
import it.evsaria.android.manager.LeafletDownloaderManager;
import it.evsaria.android.manager.LeafletManager;
import it.evsaria.android.manager.NetworkManager;
import it.evsaria.android.models.BannerCampaign;
import it.evsaria.android.models.Category;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.offline.OfflineLeaflet;
import it.evsaria.android.server.EvsaRiaService;
import it.evsaria.android.utils.BannerCampaignManager;
import it.evsaria.android.utils.Costants;
import it.evsaria.android.utils.CountryManager;
import it.evsaria.android.utils.Sort;
import it.evsaria.android.utils.UiUtils;
import it.evsaria.android.widgets.NonScrollingRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the adapter's click listener and the banner manager's update listener; its connection
 * callbacks, onConnected and onConnectionSuspended, do nothing.
 */
public class HomeLeafletsFragment extends BaseFragment implements ConnectionCallbacks, OfferContainerRecyclerAdapter.Listener, BannerCampaignManager.BannerCampaignStateListener {

    /**
     * Request codes matched in onRequestPermissionsResult; when either one is granted, the initial
     * load runs again.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 221;
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 222;

    /**
     * Label prefix returned by getOpenEventLabelPrefix while no category is chosen.
     */
    public static final String OPEN_EVENT_LABEL_PREFIX = "index";
    private static final String TAG = HomeLeafletsFragment.class.getSimpleName();

    GridLayoutManager mLayoutManager;
    private NonScrollingRecyclerView mList;
    OfferContainerRecyclerAdapter mListAdapter;
    private View mEmpty;
    private EvsaRiaService mService;

    private RelativeLayout loadingFooterContainer;
    private AnimationDrawable loadingImage;
    private Sort mSort;

    /**
     * Backing list handed to the adapter in getLeafletsAdapter; onActivityCreatedProcedures loads
     * page 1 only while it is empty, and reload clears it.
     */
    private List<OfferContainer> mOffers = new ArrayList<>();
    /**
     * Number of non-empty pages received so far; only onPostExecuteOnMainThreadSafe increments it,
     * and the scroll listener requests this value plus one.
     */
    private int mCurrentPage = 0;

    /**
     * Null selects the main offers endpoint; otherwise its slug selects the category endpoint and
     * the open-event label prefix.
     */
    private Category mCurrentCategory = null;
    /**
     * Country-dependent slug passed as the second argument of getOffersByCategory.
     */
    private String volantini;

    private View mRoot;
    /**
     * Set when a page comes back empty; blocks further page requests until reload clears it.
     */
    boolean mAllOffersLoaded = false;

    /**
     * Checked by the scroll listener together with mAllOffersLoaded; nothing in this class sets it
     * to false.
     */
    boolean mPaged = true;

    private BannerCampaignManager mBannerCampaignManager = null;
    /**
     * Consumed by manageAutoScroll: updateBannerCampaign clears it so that the next campaign
     * update skips the scroll to top, after which it becomes true again.
     */
    private boolean mAutoScrollOnBannerCampaignReload = true;
    /**
     * Keeps the video auto-hide timer to at most one start per campaign; play and
     * updateBannerCampaign reset it.
     */
    private boolean autoHideTimerAlreadyStarted = false;
    /**
     * True from showProgress until a Retrofit callback returns; while it is set, the page subject
     * drops requests and the network handler skips reloading.
     */
    boolean loading = false;

    private Snackbar offlineSnackbar;
    private Disposable offlineIndicatorTimerSubscription;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Written by the scroll listener on every scroll event and read by dismissBannerCampaign.
     */
    int pastVisibleItems;
    int visibleItemCount;
    int totalItemCount;
    /**
     * Carries requested page numbers to retrieveOffers; recreated on reload and category change,
     * and completed once an empty page arrives.
     */
    PublishSubject<Integer> selectSubject;

    View videoContainer;
    View play;
    View close;
    View open;
    SimpleExoPlayer player;
    TextView seconds;
    private SimpleExoPlayerView playerView;
    NativeAd nativeAd;
    /**
     * Countdown ticker started by startSecondsTimer; disposed when playback ends or the video is
     * removed.
     */
    Disposable secondsUpdaterDisposable;

    /**
     * Set only for video campaigns in onUpdateBannerCampaign; the video click handlers and both
     * auto-hide checks read it.
     */
    private BannerCampaign bannerCampaign;

    /**
     * Stores the sort in the arguments bundle, where onViewCreated reads it back, including after
     * the system recreates the fragment.
     */
    public static HomeLeafletsFragment newInstance(Sort sort) {
        HomeLeafletsFragment f = new HomeLeafletsFragment();

        Bundle args = new Bundle();
        args.putParcelable("sort", sort);
        f.setArguments(args);

        return f;
    }

    public HomeLeafletsFragment() {
        // Required empty public constructor
    }

    public EvsaRiaService getService() {
        return mService;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * Offers set before onActivityCreated skip the initial page-1 request, because
     * onActivityCreatedProcedures loads only while mOffers is empty.
     */
    public void setOffers(List<OfferContainer> offers) {
        this.mOffers = offers;
    }

    public RecyclerView getList() {
        return mList;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    /**
     * Overridable switches; swipeToRefresh, sort and paginate each gate one part of the setup in
     * onViewCreated.
     */
    protected boolean swipeToRefresh() {
        return true;
    }

    protected boolean sort() {return true;}

    protected boolean paginate() {
        return true;
    }

    /**
     * Returns the constant prefix on the home page, or the current category's slug once a category
     * is chosen.
     */
    protected String getOpenEventLabelPrefix() {
        return !isCategoryChosen() ? OPEN_EVENT_LABEL_PREFIX : mCurrentCategory.getSlug();
    }

    /**
     * Builds a fresh subject so that distinctUntilChanged starts with no remembered value; after a
     * reload, page 2 can be requested again even if the old subject last saw 2.
     */
    private void initPublishSubject() {
        selectSubject = PublishSubject.create();

        selectSubject.distinctUntilChanged()
                .filter(integer -> !loading)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer page) {
                        Logger.i("new page to load %d", page);
                        retrieveOffers(page);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Reached when onPostExecuteOnMainThreadSafe completes the subject after
                        // an empty page.
                        Logger.i("NO MORE PAGES TO LOAD!!!");
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_leaflets, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The subject must exist before configurePagination adds the scroll listener that feeds
        // it.
        if (paginate()) {
            initPublishSubject();
        }

        // Falls back to a disabled Sort when no argument was passed, so the menu handlers find a
        // non-null mSort.
        if (sort()) {
            if (getArguments() != null && getArguments().get("sort") != null) {
                mSort = getArguments().getParcelable("sort");
            } else {
                mSort = new Sort(false);
            }
        }

        // Makes the framework call onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);

        mService = PQApplication.getRestAdapter(1).create(EvsaRiaService.class);
        volantini = CountryManager.getLeafletsSlug(getActivity().getBaseContext());
        mBannerCampaignManager = new BannerCampaignManager(this);

        configureVideoViews(view);

        mRoot = view.findViewById(R.id.root);

        mList = view.findViewById(R.id.list);

        ImageView loadingIcon = view.findViewById(R.id.loading_icon);

        loadingFooterContainer = view.findViewById(R.id.loading_container);
        // The loading icon's background must be an AnimationDrawable, because the cast fails
        // otherwise; showProgress and hideProgress start and stop it.
        loadingImage = (AnimationDrawable) loadingIcon.getBackground();

        setupSwipToRefresh(view);

        // Offline refreshes stop the spinner at once and show the offline snackbar; online
        // refreshes reload without the full-screen progress, since the swipe spinner is already
        // showing.
        if (swipeToRefresh()) {
            swipeContainer.setOnRefreshListener(() -> {
                if (!NetworkManager.isNetworkAvailable(getActivity())) {
                    showOfflineIndicator();
                    swipeContainer.setRefreshing(false);
                } else {
                    reload(true);
                }
            });
        } else {
            swipeContainer.setEnabled(false);
        }

        mEmpty = view.findViewById(R.id.empty_view);

        ((TextView) mEmpty.findViewById(R.id.event_title)).setText(getEmptyMessage());

        mListAdapter = getLeafletsAdapter();
        mList.setAdapter(mListAdapter);

        // Zero durations make appended pages, footers and inserted ads appear without animated
        // shifting.
        DefaultItemAnimator dia = new DefaultItemAnimator();
        dia.setAddDuration(0);
        dia.setChangeDuration(0);
        dia.setMoveDuration(0);
        mList.setItemAnimator(dia);

        //noinspection ConstantConditions
        mLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.grid_span_size));

        // The column count comes from a resource integer; the same value sets the page size in
        // retrieveOffers and the full-row span below.
        mList.setLayoutManager(mLayoutManager);

        // Full-row view types return the whole column count; with 2 columns every other item takes
        // 1 cell, so two of them sit side by side.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view types 2 and 99 take the whole row
                switch (mListAdapter.getItemViewType(position)) {
                    case 2:
                    case 99:
                        //noinspection ConstantConditions
                        return getResources().getInteger(R.integer.grid_span_size);
                    default:
                        return 1;
                }
            }
        });

        mListAdapter.setListener(this);

        if (paginate()) {
            configurePagination();
        }
        // Starts with the empty view hidden; it appears only after setEmptyVisibility runs on a
        // response.
        hideEmpty();
    }

    /**
     * Must run before play, which uses the player view and the overlay buttons found here.
     */
    private void configureVideoViews(View view) {
        playerView = view.findViewById(R.id.videoView);
        configureVideoContainer(view);
        configureSeconds(view);
        configurePlay(view);
        configureOpen(view);
        configureCloseVideo(view);
    }

    private void configureVideoContainer(View view) {
        videoContainer = view.findViewById(R.id.videoContainer);
        // Tapping the playing video logs a zoom event and passes the current playback position, in
        // milliseconds, to the full-screen video activity.
        videoContainer.setOnClickListener(
                v -> {
                    GAManager.logEvent(getActivity(), "video_campaign", "zoom", String.valueOf(bannerCampaign.getId()));

                    long position = player.getCurrentPosition();
                    VideoAdvActivity.Companion.start(getActivity(), bannerCampaign, position);
                });
    }

    private void configureSeconds(View view) {
        seconds = view.findViewById(R.id.seconds);
    }

    private void configureOpen(View view) {
        open = view.findViewById(R.id.open);
        // Opens the campaign's clickout link; the READY handler makes this button visible only
        // when the campaign has a clickout.
        open.setOnClickListener(v -> {
            GAManager.logEvent(getActivity(), "video_campaign", "clickout", Integer.toString(bannerCampaign.getId()));
            UiUtils.openExternalLink(getActivity(), bannerCampaign.getClickout());
        });
    }

    private void configurePlay(View view) {
        play = view.findViewById(R.id.play);
        // Replay after the end: hides the end-state buttons, restarts the countdown and seeks to
        // the start; playWhenReady is still true, so playback resumes once the player is ready.
        play.setOnClickListener(v -> {
            close.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            startSecondsTimer();
            player.seekTo(0);
        });
    }

    private void configureCloseVideo(View view) {
        close = view.findViewById(R.id.close);
        close.setOnClickListener(v -> removeVideo());
    }

    /**
     * Returns the music stream's volume index, or 0 when the audio service is unavailable.
     */
    private int getPhoneVolumeLevel() {
        AudioManager audio_service = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audio_service == null) {
            return 0;
        }
        return audio_service.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Scrolls the list to the top, resets the auto-hide state and hides every overlay button until
     * the player reports READY; each call builds a new player.
     */
    private void play(BannerCampaign bannerCampaign) {
        ((RecyclerView) mList).getLayoutManager().scrollToPosition(0);

        autoHideTimerAlreadyStarted = false;
        videoContainer.setTranslationY(0);
        open.setVisibility(View.GONE);
        play.setVisibility(View.GONE);
        close.setVisibility(View.GONE);

        player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(getActivity()),
                new DefaultTrackSelector(), new DefaultLoadControl());

        playerView.hideController();
        playerView.setUseController(false);
        playerView.setPlayer(player);

        // Muted campaigns get zero volume; otherwise the music stream's current volume index is
        // passed to setVolume.
        player.setVolume(bannerCampaign.isMute() ? 0 : getPhoneVolumeLevel());

        Uri uri = Uri.parse(bannerCampaign.getVideo());

        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer-codelab");

        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);

        // Resets the position to the start while keeping state; the video starts only when
        // onPlayerStateChanged sets playWhenReady on READY.
        player.prepare(mediaSource, true, false);

        startSecondsTimer();

        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // State changes delivered after the fragment has left the resumed state are
                // ignored, so no views are touched in the background.
                if (!(getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))) return;

                // The container appears only once the player is ready, and the open button follows
                // whether the campaign has a clickout.
                if (playbackState == Player.STATE_READY) {
                    videoContainer.setVisibility(View.VISIBLE);
                    if (bannerCampaign.hasClickout()) {
                        open.setVisibility(View.VISIBLE);
                    } else {
                        open.setVisibility(View.GONE);
                    }
                    player.setPlayWhenReady(true);
                } else if (playbackState == Player.STATE_ENDED) {
                    play.setVisibility(View.VISIBLE);
                    close.setVisibility(View.VISIBLE);
                    seconds.setVisibility(View.GONE);
                    if (secondsUpdaterDisposable != null) {
                        secondsUpdaterDisposable.dispose();
                    }
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Any playback error hides the video and releases the player.
                error.printStackTrace();
                removeVideo();
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });

    }

    /**
     * Shows the remaining whole seconds; for a 30500 ms video at 12400 ms the label reads 30 - 12
     * = 18. Ticks are delivered on the main thread and skipped while player is null.
     */
    private void startSecondsTimer() {
        seconds.setText(String.valueOf((int)player.getDuration() / 1000));
        seconds.setVisibility(View.VISIBLE);
        secondsUpdaterDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(tick -> player != null)
                .subscribe(tick -> {
                    int remaining = (int) (player.getDuration() / 1000 -
                            player.getCurrentPosition() / 1000);
                    seconds.setText(String.valueOf(remaining));
                }, error -> Logger.e(error.getMessage()));
    }

    /**
     * Starts a one-shot hide timer only for video campaigns set to auto-hide, only while the video
     * is visible and the list has scrolled away from the top, and only once per campaign.
     */
    final void startVideoAutoHideTimer () {
        if (bannerCampaign != null && bannerCampaign.isVideo() && player != null) {
            // An offset of 0 means the list is still at the top, so no timer starts; the scroll
            // listener calls this again on the next scroll.
            if (videoContainer.getVisibility() == View.GONE || mList.computeVerticalScrollOffset() <= 0) {
                return;
            } else if (bannerCampaign.shouldHideAfterTime() && !autoHideTimerAlreadyStarted) {
                autoHideTimerAlreadyStarted = true;
                Logger.i("starting timer");
                Observable.timer(bannerCampaign.getMsAutoHide(), TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(tick -> getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                        .filter(tick -> player != null && videoContainer.getVisibility() == View.VISIBLE)
                        .subscribe(tick -> removeVideo(), error -> {
                            Logger.e("auto hiding video %s", error);
                        });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video does not outlive a pause; the player is stopped and released here.
        removeVideo();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first keeps items from being added twice when the options menu is recreated.
        menu.clear();

        inflater.inflate(R.menu.menu_leaflets, menu);
        menu.setGroupCheckable(R.id.group_sort, true, true);

        // Checks the newest item only when sorting is enabled on the date field; every other state
        // checks the showcase item.
        if (mSort == null || !mSort.isEnabled()) {
            menu.findItem(R.id.sort_by_showcase).setChecked(true);
        } else {
            if (mSort.getFieldName().equals("date")) {
                menu.findItem(R.id.sort_by_new).setChecked(true);
            } else {
                //showcase
                menu.findItem(R.id.sort_by_showcase).setChecked(true);
            }
        }

    }

    @Subscribe
    public void onNetworkConnected(NetworkChangeEvent networkChangeEvent) {
        // When connected with items already shown, nothing needs to be done.
        if (networkChangeEvent.isConnected() && mListAdapter != null && mListAdapter.getItemCount() > 0) return;

        if (networkChangeEvent.isConnected()) {
            hideOfflineIndicator();
            // When connected, idle and still empty, the list reloads with progress shown.
            if (mListAdapter != null && mListAdapter.getItemCount() == 0 && !loading) {
                reload(false);
            }
        } else {
            showOfflineIndicator();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a fresh campaign only while this fragment is the visible page, and refreshes
        // the read and offline flags on every resume.
        if (getUserVisibleHint()) {
            mBannerCampaignManager.reloadBannerCampaign();
        }
        setReadAndOfflineStatus();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the enabled flag reaches the request, as new=true in retrieveOffers; the field
            // name and the order are not sent.
            case R.id.sort_by_new:
                item.setChecked(true);
                Log.i(TAG, "Sort by newest");
                mSort.setEnabled(true);
                mSort.setFieldName("date");
                mSort.setOrderDESC();
                reload(true);
                return true;
            // Showcase disables sorting, so the request leaves out the new flag.
            case R.id.sort_by_showcase:
                item.setChecked(true);
                Log.i(TAG, "Sort by showcase");
                mSort.setEnabled(false);
                reload(true);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Setup the swipe container
     */
    private void setupSwipToRefresh(View view) {
        swipeContainer = view.findViewById(R.id.swipeToRefresh);
        swipeContainer.setColorSchemeResources(R.color.brand_green,
                R.color.brand_green_shadow,
                R.color.white,
                R.color.brand_blue,
                R.color.brand_blue_shadow);
    }

    private void configurePagination() {
        // Runs on every scroll event: requests the next page once the last visible position passes
        // 60 percent of the items, then checks both video auto-hide rules.
        RecyclerView.OnScrollListener o = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();

                // For example, with 24 items, first visible 10 and 6 visible, 16 > 14.4, so page
                // mCurrentPage + 1 is pushed; the subject collapses repeats of the same number.
                if ((visibleItemCount + pastVisibleItems) > totalItemCount * 0.6) {
                    if (!mAllOffersLoaded && mPaged) {
                        selectSubject.onNext(getCurrentPage() + 1);
                    }
                }

                dismissBannerCampaign();
                startVideoAutoHideTimer();
            }
        };

        mList.addOnScrollListener(o);
    }

    /**
     * Removes the video once the list has scrolled far enough, for campaigns set to hide on
     * leaflet scroll and only while the player view is showing.
     */
    final void dismissBannerCampaign () {
        if (player != null && playerView != null && bannerCampaign != null && bannerCampaign.isVideo() && bannerCampaign.shouldHideOnLeafletsScroll()) {
            if (playerView.getVisibility() == View.GONE) return;
            Logger.i("leaflets auto hide: %d, pastVisibileItems: %d", bannerCampaign.getLeafletsRowAutoHide(), pastVisibleItems / 2);
            // Halves the first visible position before comparing; with first visible 7 the value
            // is 3, so a threshold of 3 or less removes the video.
            if (bannerCampaign.getLeafletsRowAutoHide() <= pastVisibleItems / 2) {
                removeVideo();
            }
        }

    }

    /**
     * Disposes the countdown, stops and releases the player, and hides the container; play creates
     * a new player for the next campaign.
     */
    void removeVideo() {
        if (secondsUpdaterDisposable != null && !secondsUpdaterDisposable.isDisposed()) {
            secondsUpdaterDisposable.dispose();
        }

        if (player != null) {
            player.stop();
            player.release();
        }
        videoContainer.setVisibility(View.GONE);
    }

    @SuppressWarnings("unchecked")
    protected OfferContainerRecyclerAdapter getLeafletsAdapter() {
        return new OfferContainerRecyclerAdapter(getActivity(), mOffers);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onActivityCreatedProcedures();
    }

    /**
     * Only removes the sticky geocoder event so that it is not delivered again.
     */
    @Subscribe (threadMode = ThreadMode.MAIN, sticky = true)
    public void onGeocoderReady(GeocoderEvent e) {
        removeStickyEvent(e);
    }


    /**
     * Requests page 1 with progress only when no offers are present; otherwise it just clears any
     * progress display.
     */
    private void onActivityCreatedProcedures() {
        if (mOffers.size() == 0) {
            showProgress();
            loadOffers(false);
        } else {
            hideProgress();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
            case MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION:
                // An empty result array, as after a cancelled request, counts as not granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "Granted permission.");
                    onActivityCreatedProcedures();
                }
                break;
            default:
                Log.e(TAG, "Could not find permission request code.");
        }
    }

    /**
     * Ads are skipped when the user has disabled advertising, or when remote config disables
     * native ads for the home page or for categories.
     */
    protected void requestNativeAd(final int page) {
        if (userDeniesAds()) {
            return;
        }
        if (!areAdsEnabledForCategory()) {
            return;
        }

        configureNativeAd(page);
        nativeAd.loadAd();
    }

    /**
     * The home page and any chosen category each read their own remote config flag.
     */
    private boolean areAdsEnabledForCategory() {
        FirebaseRemoteConfig fc = FirebaseRemoteConfig.getInstance();
        return !isCategoryChosen() ?
                fc.getBoolean("native_fb_homepage_enabled") :
                fc.getBoolean("native_fb_maincategory_enabled");
    }

    private boolean userDeniesAds() {
        return !((PQApplication) getActivity().getApplication()).getAdsManager().userAdvertisingEnabled();
    }

    /**
     * When the ad loads it is inserted for the given page; on an error that page's ad slot is
     * removed from the adapter.
     */
    protected void configureNativeAd(int page) {
        nativeAd = new NativeAd(getActivity(), "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                Logger.e("Failed to load native ad: %s", adError.getErrorMessage());
                mListAdapter.removeNativeAd(page);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Logger.i("AD loaded");
                mListAdapter.addNativeAd(nativeAd, page);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                Logger.i("AD clicked");
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }
        });
    }

    /**
     * Always restarts from page 1; dontShowProgress skips only this showProgress call, because
     * retrieveOffers calls showProgress again.
     */
    protected void loadOffers(boolean dontShowProgress) {
        if (!dontShowProgress) {
            showProgress();
        }
        retrieveOffers(1);
    }

    /**
     * Sets loading before the activity check, so the flag is raised even when detached. An empty
     * list shows the centered animation; otherwise the footer spinner is added via post, because
     * this can run inside a scroll callback, where RecyclerView rejects adapter changes.
     */
    protected void showProgress() {
        loading = true;

        if (getActivity() == null) return;

        if (mListAdapter.getItemCount() == 0) {
            loadingImage.start();
            loadingFooterContainer.setVisibility(View.VISIBLE);
        } else {
            mList.post(() -> mListAdapter.addIndeterminateFooterView());
        }
    }

    /**
     * Removes both forms of progress, whichever one was showing.
     */
    protected void hideProgress() {
        if (getActivity() == null) return;

        loadingImage.stop();
        loadingFooterContainer.setVisibility(View.GONE);
        mListAdapter.removeIndeterminateFooterView();
    }

    private void addOffers(final List<OfferContainer> offers) {
        mListAdapter.add(offers);
        setEmptyVisibility();
    }



    public void showEmpty() {
        mEmpty.setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        mEmpty.setVisibility(View.GONE);
    }

    /**
     * Shows the empty view whenever the adapter has no items or is still null.
     */
    public void setEmptyVisibility() {
        if (mListAdapter != null && mListAdapter.getItemCount() > 0) {
            hideEmpty();
        } else {
            showEmpty();
        }
    }


    /**
     * Removes the sticky event first so it is handled once, then reloads without the full-screen
     * progress.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocationChange(LocationChangeEvent e) {
        EventBus.getDefault().removeStickyEvent(e);

        Logger.i("Location changed, refreshing...");
        reload(true);
    }

    /**
     * Resets all paging state: a new subject, a cleared list and adapter, page back to 0 and the
     * all-loaded flag cleared. It also drops the video and requests a new campaign before fetching
     * page 1.
     */
    public void reload(boolean dontShowProgress) {
        initPublishSubject();
        mOffers.clear();
        mListAdapter.clear();
        mListAdapter.notifyDataSetChanged();

        mAllOffersLoaded = false;
        mCurrentPage = 0;
        removeVideo();
        updateBannerCampaign();
        loadOffers(dontShowProgress);
    }

    @Override
    public void onConnected(Bundle connectionHint) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onOfferContainerSelected(OfferContainer offerContainer, View v) {
        showOfferContainer(offerContainer);
    }

    /**
     * A clickout link takes precedence. Otherwise a campaign with no offer container, or one not
     * set to go to the leaflet, opens the campaign screen, and any other campaign opens its linked
     * container.
     */
    @Override
    public void onBannerCampaignSelected(BannerCampaign campaign, View view) {
        mBannerCampaignManager.sendClickEvent(getActivity());

        if (campaign.hasClickout()) {
            openBannerClickout(campaign);
        } else if (campaign.getOfferContainer() == null || !campaign.getGoToLeaflet()) {
            mBannerCampaignManager.reloadBannerCampaign();
            showBannerCampaign(campaign);
        } else {
            showOfferContainer(campaign.getOfferContainer());
        }

    }

    private void openBannerClickout(BannerCampaign campaign) {
        updateBannerCampaign();
        UiUtils.openExternalLink(getActivity(), campaign.getClickout());
    }

    private void showBannerCampaign(BannerCampaign campaign) {
        Intent intent = createBannerCampaignIntent(campaign);
        getActivity().startActivity(intent);
    }

    /**
     * Refreshes the campaign, then opens a leaflet, a coupon or an external link, checked in that
     * order; a container that matches none of them opens nothing.
     */
    public void showOfferContainer(OfferContainer container) {
        updateBannerCampaign();
        if (LeafletManager.isLeaflet(container)) {
            showLeaflet(container);
        } else if (isCoupon(container)) {
            showCoupon(container);
        } else if (isLeafletExternal(container)) {
            FirebaseAnalyticsManager.Companion.logLeafletExternal(getActivity(), "from_home", container);
            UiUtils.openExternalLink(getActivity(), container.getExternalUrl());
        }
    }

    /**
     * The constant comes first in the comparison, so a null type yields false.
     */
    protected boolean isCoupon(OfferContainer container) {
        return "Coupon".equals(container.getType());
    }

    protected boolean isLeafletExternal(OfferContainer container) {
        return container.hasExternalUrl();
    }

    /**
     * Leaflets with an external URL open as an external link; all others start the leaflet screen,
     * tagged as opened from the home fragment.
     */
    public void showLeaflet(OfferContainer container) {
        if (container.hasExternalUrl()) {
            FirebaseAnalyticsManager.Companion.logLeafletExternal(getActivity(), "from_home", container);
            UiUtils.openExternalLink(getActivity(), container.getExternalUrl());
        } else {
            Intent intent = createLeafletIntent(container);
            intent.putExtra("leaflet_opened_from", Costants.HOME_FRAGMENT);
            getActivity().startActivity(intent);
        }
    }

    /**
     * The cover page number is added only when the container has a cover.
     */
    public Intent createLeafletIntent(OfferContainer container) {
        Intent intent = LeafletManager.createLeafletIntent(getActivity());
        intent.putExtra("retailer", container.getRetailer().getSlug());
        intent.putExtra("leaflet", container.getSlug());
        intent.putExtra("leafletID", container.getId());
        if (container.getCover() != null) {
            intent.putExtra("cover", container.getCover().getNumber());
        }
        return intent;
    }

    public Intent createBannerCampaignIntent(BannerCampaign bannerCampaign) {
        Intent intent = new Intent(this.getActivity(), BannerCampaignActivity.class);
        intent.putExtra("bannerCampaign", (Parcelable) bannerCampaign);
        return intent;
    }

    public void showCoupon(OfferContainer container) {
        Intent intent = createCouponIntent(container);
        getActivity().startActivity(intent);
    }

    public Intent createCouponIntent(OfferContainer container) {
        Intent intent = new Intent(this.getActivity(), CouponActivity.class);

        intent.putExtra("retailerSlug",
                container.getRetailer().getSlug());
        intent.putExtra("couponSlug", container.getSlug());

        return intent;
    }

    /**
     * Ignores null campaigns and updates that arrive while the fragment is not resumed or is
     * detached. Video campaigns play only if the user allows advertising; other campaigns go to
     * the adapter.
     */
    @Override
    public void onUpdateBannerCampaign(BannerCampaign bannerCampaign) {
        if (bannerCampaign == null) {
            Logger.t("banner_campaign").e("NULL BANNER CAMPAIGN");
            return;
        } else {
            Logger.t("banner_campaign").i("GOOD BANNER CAMPAIGN");
        }

        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) return;
        if (getActivity() == null) return;

        mBannerCampaignManager.sendImpressionEvent(getActivity());

        manageAutoScroll();

        if (bannerCampaign.isVideo()) {
            if (!((PQApplication) getActivity().getApplicationContext()).getAdsManager().userAdvertisingEnabled()) {
                Logger.v("video skipped, user disabled ads.");
                return;
            }

            this.bannerCampaign = bannerCampaign;
            play(bannerCampaign);
        } else {
            mListAdapter.setBannerCampaign(bannerCampaign);
        }
    }

    private void manageAutoScroll() {
        if (mAutoScrollOnBannerCampaignReload) {
            mLayoutManager.scrollToPositionWithOffset(0, 0);
        } else {
            mAutoScrollOnBannerCampaignReload = true;
        }
    }

    /**
     * Clears the current campaign, so the video checks stop until a new campaign arrives, and
     * suppresses the scroll to top on the resulting update.
     */
    public void updateBannerCampaign() {
        if (mBannerCampaignManager != null) {
            bannerCampaign = null;
            autoHideTimerAlreadyStarted = false;
            mBannerCampaignManager.reloadBannerCampaign();
            mAutoScrollOnBannerCampaignReload = false;
        }
    }

    public void setSort(Sort sort) {
        mSort = sort;
    }

    /**
     * Every event removes the video and refreshes the menu. Categories are compared by reference,
     * and only a different instance resets sorting and reloads the list with progress.
     */
    @Subscribe (sticky = true, threadMode = ThreadMode.MAIN)
    public void onCategoryChanged(CategoryChangedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        removeVideo();
        getActivity().invalidateOptionsMenu();
        initPublishSubject();

        if (mCurrentCategory != event.getCategory()) {
            mCurrentCategory = event.getCategory();
            initPublishSubject();
            mSort.setEnabled(false);
            reload(false);
        }
    }

    protected int getEmptyMessage() {
        return R.string.no_leaflets;
    }

    /**
     * Handles the sticky result posted by retrieveOffers, on the main thread, and removes it so it
     * is processed only once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPostExecuteOnMainThreadSafe(OfferContainersReadyEvent msg) {
        EventBus.getDefault().removeStickyEvent(msg);

        hideProgress();

        // A failed call carries a null response, but its isSuccess is then false, so getResponse
        // is never dereferenced.
        if (msg.isSuccess() && msg.getResponse().isSuccessful()) {

            hideOfflineIndicator();

            List<OfferContainer> offers = msg.getResponse().body();

            List<OfflineLeaflet> downloadedList = LeafletDownloaderManager.getDownloaded(getActivity());

            if (offers != null) {
                // Marks each offer as read or downloaded before it reaches the adapter.
                for(OfferContainer o : offers) {
                    o.setRead(LeafletManager.isLeafletRead(getActivity(), o));
                    o.setOffline(downloadedList.contains(new OfflineLeaflet(o)));
                }
            }

            hideProgress();
            swipeContainer.setRefreshing(false);

            // A non-empty page advances mCurrentPage and is appended, and native ads are requested
            // only for pages 1 to 3. An empty page marks the end and completes the subject, which
            // stops page requests until reload.
            if (offers != null && offers.size() > 0) {
                mCurrentPage++;
                addOffers(offers);
                if (mCurrentPage < 4) {
                    requestNativeAd(mCurrentPage);
                }
            } else {
                mAllOffersLoaded = true;
                selectSubject.onComplete();

                setEmptyVisibility();
            }

            // Cancels the pending offline snackbar timer started for page 1 and dismisses the
            // snackbar if it is showing.
            if (paginate()) {
                unsubscribeOfflineTimer();
            }
        } else {
            // A failure or a non-2xx response keeps the existing items and shows the offline
            // snackbar when leaflets have been downloaded.
            setEmptyVisibility();
            showOfflineIndicator();
        }
    }

    private void hideOfflineIndicator() {
        if (offlineSnackbar != null && offlineSnackbar.isShown()) {
            offlineSnackbar.dismiss();
        }
    }

    private void unsubscribeOfflineTimer() {
        try {
            if (offlineIndicatorTimerSubscription != null) {
                Logger.i("removed subscription");
                offlineIndicatorTimerSubscription.dispose();
            }
            if (offlineSnackbar != null && offlineSnackbar.isShown()) {
                offlineSnackbar.dismiss();
            }
        } catch (Exception e) {}
    }

    private int getOfflineLeafletsCount() {
        return LeafletDownloaderManager.getDownloaded(getActivity()).size();
    }

    /**
     * Does nothing while a snackbar is already showing or when no leaflets have been downloaded;
     * otherwise it shows an indefinite snackbar with a plural-aware count and an action that opens
     * the offline list.
     */
    protected void showOfflineIndicator() {
        if (offlineSnackbar != null && offlineSnackbar.isShown()) {
            return;
        }

        int offlineLeafletsCount = getOfflineLeafletsCount();

        if (offlineLeafletsCount == 0) return;

        String message = getResources().getQuantityString(R.plurals.offline_indicator_msg, offlineLeafletsCount, offlineLeafletsCount);

        offlineSnackbar = UiUtils.buildSnackbar(mRoot, message, Snackbar.LENGTH_INDEFINITE);

        if (offlineLeafletsCount > 0) {
            offlineSnackbar.setAction(R.string.action_show_offline_leaflets,
                            view -> OfflineLeafletsActivity.start((AppCompatActivity) getActivity()))
                            .setActionTextColor(ContextCompat.getColor(getActivity(), R.color.brand_green));
        }

        offlineSnackbar.show();
    }

    /**
     * Reapplies the read and downloaded flags to every offer item in the adapter and redraws; any
     * exception is swallowed.
     */
    private void setReadAndOfflineStatus() {
        try {
            FragmentActivity activity = getActivity();
            List<OfflineLeaflet> downloadedList = LeafletDownloaderManager.getDownloaded(getActivity());

            if (mListAdapter != null && mListAdapter.getItemCount() > 0 && activity != null) {
                for(int i = 0; i < mListAdapter.getItemCount(); i++) {
                    OfferContainerRecyclerAdapter.Item item = mListAdapter.getItem(i);

                    if (item instanceof OfferContainerItem){
                        OfferContainer o = ((OfferContainerItem) item).getOfferContainer();
                        boolean isRead = LeafletManager.isLeafletRead(activity, o);
                        o.setRead(isRead);
                        o.setOffline(downloadedList.contains(new OfflineLeaflet(o)));
                    }
                }

                mListAdapter.notifyDataSetChanged();
            }
        } catch (Exception ignoredException) {}
    }

    /**
     * For page 1, schedules the offline snackbar after a delay taken from remote config; a
     * successful response cancels it.
     */
    protected void retrieveOffers(int page) {
        if (page == 1) {
            offlineIndicatorTimerSubscription = Observable.timer(FirebaseRemoteConfig.getInstance().getLong("offline_indicator_delay_to_show_up"), TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        tick -> showOfflineIndicator(),
                        error -> {}
                        );
        }

        showProgress();

        // Both outcomes clear loading and post a sticky event, so the result is handled on the
        // main thread by onPostExecuteOnMainThreadSafe.
        Callback<List<OfferContainer>> callback = new Callback<List<OfferContainer>>() {
            @Override
            public void onResponse(Call<List<OfferContainer>> call, Response<List<OfferContainer>> response) {
                loading = false;
                EventBus.getDefault().postSticky(new OfferContainersReadyEvent(HomeLeafletsFragment.this, response, true));
            }

            @Override
            public void onFailure(Call<List<OfferContainer>> call, Throwable t) {
                loading = false;
                EventBus.getDefault().postSticky(new OfferContainersReadyEvent(HomeLeafletsFragment.this, null, false));
            }
        };
        Map<String, String> options = new HashMap<>();
        options.put("page", Integer.toString(page));
        // The page size is six grid rows; with 2 columns that is 12 offers.
        options.put("result_per_page", Integer.toString(getResources().getInteger(R.integer.grid_span_size) * 6));

        if (mSort != null && mSort.isEnabled()) {
            options.put("new", "true");
        }
        // if there is no category chosen
        Call<List<OfferContainer>> call = !isCategoryChosen() ?
                getService().getMainOffers(options) :
                getService().getOffersByCategory(mCurrentCategory.getSlug(), volantini, options);

        call.enqueue(callback);
    }

    private boolean isCategoryChosen() {
        return mCurrentCategory != null;
    }
}
