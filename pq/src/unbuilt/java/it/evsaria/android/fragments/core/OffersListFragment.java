/*
 * Shows offers for an optional category as a paged, staggered grid, fetched through OfferManager
 * and handed back as a sticky OffersReadyEvent on the EventBus. requestOffers builds sort
 * parameters from mSort and subscribes on a new thread, and onOffersReady then appends offer
 * entries or, for forced results, replaces the list with a header and a carousel. Loading starts
 * in init once the fragment is both resumed and visible to the user, and a scroll listener moves
 * to the next page when the last rows come into view. reload resets the page, entries and forced
 * flag; pull-to-refresh, the sort menu and category, location and network events all call it.
 * Progress is a full-screen animation while the list is empty and a footer entry otherwise.
 */
package it.evsaria.android.fragments.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;

import butterknife.BindView;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import it.evsaria.android.R;
import it.evsaria.android.activities.OfferActivity;
import it.evsaria.android.activities.RetailerStoresMapActivity;
import it.evsaria.android.activities.SearchActivity;
import it.evsaria.android.activities.SearchResultsActivity;
import it.evsaria.android.adapters.OfferRecyclerAdapter;
import it.evsaria.android.adapters.core.OfferRecyclerHorizontalAdapter;
import it.evsaria.android.adapters.core.carousel.OfferItem;
import it.evsaria.android.adapters.core.carousel.SeeMoreItem;
import it.evsaria.android.events.CancelNetworkCallEvent;
import it.evsaria.android.events.CategoryChangedEvent;
import it.evsaria.android.events.LocationChangeEvent;
import it.evsaria.android.events.NetworkChangeEvent;
import it.evsaria.android.events.NetworkErrorEvent;
import it.evsaria.android.events.OfferDetailEvent;
import it.evsaria.android.events.OffersReadyEvent;
import it.evsaria.android.fragments.BaseFragment;
import it.evsaria.android.manager.AnalyticsManager;
import it.evsaria.android.manager.FirebaseAnalyticsManager;
import it.evsaria.android.manager.LeafletManager;
import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.manager.NetworkManager;
import it.evsaria.android.manager.OfferManager;
import it.evsaria.android.manager.OneSignalManager;
import it.evsaria.android.models.Category;
import it.evsaria.android.models.OfferContainerKey;
import it.evsaria.android.models.Suggestion;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.models.v2.Offer;
import it.evsaria.android.utils.Costants;
import it.evsaria.android.utils.PQTrackEvents;
import it.evsaria.android.utils.Sort;
import it.evsaria.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Acts as listener for both the vertical grid adapter and the horizontal carousel adapter, routing
 * taps to the leaflet browser, offer details, the store map, partner links or search.
 */
public class OffersListFragment extends BaseFragment implements OfferRecyclerAdapter.Listener,
                                                                OfferRecyclerHorizontalAdapter.Listener {

    private static final String TAG = OffersListFragment.class.getSimpleName();

    /**
     * Label prefix for the "load" analytics event when no category is set; see
     * getOpenEventLabelPrefix.
     */
    public static final String OPEN_EVENT_LABEL_PREFIX = "index";

    /**
     * Backing list shared with the adapter built in getLeafletsAdapter, so every change here needs
     * a matching notify call on adapter. It holds offer entries and at most one indeterminate
     * footer, or for forced results a header and a carousel.
     */
    protected List<OfferRecyclerAdapter.Entry> entries;
    /**
     * Taken from loadingImageView's background in onCreateView, so that background must be an
     * AnimationDrawable or the cast fails.
     */
    private AnimationDrawable loadingImage;
    private OfferRecyclerAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Vertical grid whose column count comes from resources; the paginator also reads its counts.
     */
    StaggeredGridLayoutManager mLayoutManager;

    @BindView(R.id.root)
    FrameLayout root;

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    @BindView(R.id.loadingImageContainer)
    RelativeLayout loadingImageContainer;

    @BindView(R.id.loadingImage)
    ImageView loadingImageView;


    /**
     * Empty-state view looked up by id in onCreateView and toggled by showEmpty, hideEmpty and
     * setEmptyVisibility.
     */
    private View mEmpty;

    /**
     * One-based page index sent to the API; loadNextPage increments it and reload sets it back to
     * 1.
     */
    private int currentPage = 1;
    /**
     * Set when a page comes back null or empty, or when forced results arrive; while true the
     * scroll listener no longer calls loadNextPage.
     */
    boolean mAllOffersLoaded = false;

    /**
     * Created disabled in onCreate, so the first request carries no sort parameters until a menu
     * option enables it.
     */
    private Sort mSort;

    private Category category;
    private boolean paged;
    /**
     * Guards against inserting a second indeterminate footer; cleared only when
     * removeIndeterminateFooterView actually removes one.
     */
    private boolean addFooterIndeterminateBar;
    /**
     * Set when requestOffers finds no network; onNetworkChange clears it and reloads once a
     * connected event arrives.
     */
    private boolean awaitingNetworkConnectivity;
    /**
     * True from the moment a request is dispatched until onOffersReady runs; loadNextPage checks
     * it so that scroll events during one request do not advance the page repeatedly.
     */
    private boolean isRequestOnGoing = false;

    /**
     * Key used both for the fragment arguments and for the saved instance state.
     */
    public static final String ARG_CATEGORY = "ARG_CATEGORY";

    /**
     * Category may be null, which selects the plain search menu and the default analytics prefix.
     */
    public static OffersListFragment newInstance(Category category) {

        Bundle args = new Bundle();

        args.putParcelable(ARG_CATEGORY, category);

        OffersListFragment fragment = new OffersListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    public Sort getSort() {
        return mSort;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Uses the category slug when a category is set, otherwise the fixed default prefix.
     */
    protected String getOpenEventLabelPrefix() {

        if(category == null){
            return OPEN_EVENT_LABEL_PREFIX;
        }

        return category.getSlug();
    }

    /**
     * Stores the current category, which onCategoryChanged may have replaced, so that a recreated
     * fragment gets it back in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(ARG_CATEGORY, category);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        entries = new ArrayList<>();
        setHasOptionsMenu(true);
        mSort = new Sort(false);

        category = getArguments().getParcelable(ARG_CATEGORY);

        // A saved category takes precedence over the one from the arguments.
        if(savedInstanceState != null && savedInstanceState.getParcelable(ARG_CATEGORY) != null){
            category = savedInstanceState.getParcelable(ARG_CATEGORY);
        }

        setPaged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offerta_question, container, false);
        bind(view);

        adapter = getLeafletsAdapter();
        // Column count is read from an integer resource, so it can differ per configuration.
        mLayoutManager = new StaggeredGridLayoutManager(getResources().getInteger(R.integer.grid_columns_count), StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter is wrapped in a slide-in animation of 500 ms with overshoot tension 1, while
        // the click listener is set on the inner adapter.
        SlideInBottomAnimationAdapter alphaAdapter = new SlideInBottomAnimationAdapter(adapter);
        alphaAdapter.setDuration(500);
        alphaAdapter.setInterpolator(new OvershootInterpolator(1));

        recyclerView.setAdapter(alphaAdapter);
        adapter.setListener(this);

        //paging
        if (isPaged()) {
            // Requests the next page once the last item is in view. With 6 visible children, first
            // visible position 14 and 20 items, 6 + 14 >= 20 triggers; only the first span's
            // position from findFirstVisibleItemPositions is used.
            RecyclerView.OnScrollListener paginator = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPositions(null)[0];

                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && !mAllOffersLoaded) {
                        Logger.i("Loading next page");
                        // Posted so loading runs after the scroll callback, because loading may
                        // insert a footer item and RecyclerView does not allow adapter changes in
                        // the middle of a scroll pass.
                        recyclerView.post(()->{
                            loadNextPage();
                        });

                    }
                }
            };
            recyclerView.addOnScrollListener(paginator);
        }

        loadingImage = (AnimationDrawable) loadingImageView.getBackground();

        mEmpty = view.findViewById(R.id.container_empty);

        swipeContainer.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary,
                R.color.material_color_cyan_500,
                R.color.light_blue_50,
                R.color.material_color_deep_orange_500);

        // Offline, the spinner stops at once and a snackbar appears only in search context;
        // otherwise the list reloads from page 1.
        swipeContainer.setOnRefreshListener(() -> {

            if (!NetworkManager.isNetworkAvailable(getActivity())) {
                swipeContainer.setRefreshing(false);

                if (isInSearchContext())
                    showSnackbar(root, R.string.network_error_no_connection);

                return;
            }

            reload(true);
        });

        // The empty view stays hidden until a load finishes or fails for lack of network.
        hideEmpty();

        return view;
    }


    public FrameLayout getRoot() {
        return root;
    }

    protected boolean isPaged() {
        return paged;
    }

    /**
     * Overridable hook; passes the suggestion query (empty here) and the shared entries list to
     * the adapter.
     */
    protected OfferRecyclerAdapter getLeafletsAdapter() {
        return new OfferRecyclerAdapter(getActivity(), getSuggestionQuery(), entries, this);
    }

    /**
     * Returns false here; when true, an offline refresh shows a snackbar and the search menu item
     * is hidden.
     */
    protected boolean isInSearchContext() {
        return false;
    }

    /**
     * Works together with setUserVisibleHint so that init runs once the fragment is both resumed
     * and visible, whichever of the two happens last.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!getUserVisibleHint()){
            Logger.i("NOT VISIBLE YET, SKIPPIN INIT!");
            return;
        }
        Logger.i("NOW VISIBLEEEEEE!");
        init();
    }

    /**
     * Only an empty list triggers a load, so returning to a filled list keeps its entries and just
     * clears any progress indicator.
     */
    private void init() {
        getActivity().invalidateOptionsMenu();

        if (entries.size() == 0) {
            loadOffers(false);
        } else {
            hideProgress();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            init();
        }
    }

    /**
     * Offline, this shows the empty state and stops; unlike requestOffers, this path does not set
     * awaitingNetworkConnectivity.
     */
    protected void loadOffers(final boolean isRefresh) {

        showProgress();

        if (!NetworkManager.isNetworkAvailable(this.getActivity())) {
            hideProgress();
            showEmpty();
            return;
        }

        if(!isRefresh) showProgress();

        requestOffers();
    }

    public void setRequestOnGoing(boolean requestOnGoing) {
        isRequestOnGoing = requestOnGoing;
    }

    /**
     * Checks the network again and also skips the call while the fragment is hidden; in both cases
     * isRequestOnGoing stays false.
     */
    protected void requestOffers() {
        if(!NetworkManager.isNetworkAvailable(getActivity())){
            awaitingNetworkConnectivity = true;
            return;
        }

        if(!getUserVisibleHint()){
            Logger.i("Skipping request to api since the fragment is not visibile to the user!");
            return;
        }

        // With the sort enabled, field "price" and order "desc" give sort=-price, order "asc"
        // gives sort=price, and field "new" sends new=true instead. A disabled sort sends no
        // parameters.
        Map<String, String> params = new HashMap<>();

        if (mSort != null && mSort.isEnabled()) {
            if (mSort.getFieldName().equals("new")) {
                params.put("new", "true");
            } else {
                StringBuilder sortParam = new StringBuilder();

                if (mSort.getSortOrder().equals("desc"))
                    sortParam.append("-");

                sortParam.append(mSort.getFieldName());

                params.put("sort", sortParam.toString());
            }
        }

        // Cleared again in onOffersReady.
        setRequestOnGoing(true);


        // Runs the call on a new thread and observes on the main thread. The result is not applied
        // here; it is posted as a sticky event, which the bus keeps until it is removed, so a
        // subscriber that registers later still receives it.
        OfferManager.getByCategoryAsync(getActivity(), category, getCurrentPage(), params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<Offer>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<List<Offer>> response) {
                        // Echoes the current forced flag, so onOffersReady keeps the mode that was
                        // in effect when the request was made.
                        EventBus.getDefault().postSticky(new OffersReadyEvent(response.body(), isForcedResults));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Copied from each OffersReadyEvent and reset to false by reload.
     */
    boolean isForcedResults;

    /**
     * Removes the sticky event first, so the same page is not delivered again on a later
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onOffersReady(OffersReadyEvent event) {

        EventBus.getDefault().removeStickyEvent(event);

        Logger.i("onOffersReady, page: %d", getCurrentPage());

        setRequestOnGoing(false);

        // Removing the footer before startIdx is computed places the new offers right after the
        // last existing offer.
        hideProgress();
        swipeContainer.setRefreshing(false);

        isForcedResults = event.isForced();

        List<Offer> offers = event.getOffers();

        //Forced Results from carousel
        if (isForcedResults) {

            // Forced results replace the whole list and stop pagination.
            mAllOffersLoaded = true;
            entries.clear();

            if(offers.size() > 0) {
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                Display display = wm.getDefaultDisplay();
                display.getMetrics(displayMetrics);

                // The header's height is the recycler's height minus the carousel padding, but
                // never less than the single-item height. For example, 1200 px minus 48 gives
                // 1152; with a 500 px recycler, 452 is raised to a minimum of 600.
                int minimumHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.offer_single_item_height);
                int padding =  getActivity().getResources().getDimensionPixelSize(R.dimen.offer_carousel_padding);
                int tmpHeight = recyclerView.getHeight() - padding;

                int height = (tmpHeight >= minimumHeight) ? tmpHeight : minimumHeight;

                entries.add(new OfferRecyclerAdapter.HeaderLayoutEntry(height));

                addCarouselWithOffers(offers, padding);
            }

            // A full refresh is needed here because the list was cleared rather than appended to.
            adapter.notifyDataSetChanged();
        } else {
            // With 20 items shown and 10 new offers, this notifies an insertion of 10 items at
            // position 20.
            int startIdx = adapter.getItemCount();

            // A null or empty page marks the end of the list, so no further pages are requested.
            if (offers != null && offers.size() > 0) {
                for (Offer offer : offers) {
                    entries.add(new OfferRecyclerAdapter.OfferEntry(offer));
                }
                int numberOfAddedOffers = offers.size();
                adapter.notifyItemRangeInserted(startIdx, numberOfAddedOffers);
            } else {
                mAllOffersLoaded = true;
            }
        }

        // Logs a load event for every delivered page, labelled with the current page number.
        emitOpenEvent();

        setEmptyVisibility();
    }


    /**
     * Puts all offers into one horizontal carousel entry followed by a see-more item; an empty
     * list adds no entry.
     */
    protected void addCarouselWithOffers(List<Offer> offers, int padding) {

        if (offers.size() > 0 ) {

            List<OfferItem> carouselItems = new ArrayList<>();
            for (Offer offer : offers) {
                carouselItems.add(new OfferRecyclerHorizontalAdapter.EntryItem(offer));
            }

            carouselItems.add(new SeeMoreItem(R.string.search));
            entries.add(new OfferRecyclerAdapter.HorizontalListEntry(carouselItems, padding));
        }
    }

    protected Location getLocation(){
        return LocationManager.getCurrentLocation(getActivity());
    }

    /**
     * Overridable hook; by default the offer opens in the leaflet browser.
     */
    protected void openOfferContainer(@NonNull Offer offer) {
        openLeafletBrowser(offer);
    }

    private void openLeafletBrowser(Offer offer) {

        // Opens the offer's leaflet at the offer's own page number.
        LeafletManager.start(getActivity(), offer.getRetailerSlug(), offer.getLeafletSlug(), offer, offer.getPageNumber(), false);
    }

    /**
     * Stops the loading animation, then opens the leaflet only for a non-null, successful
     * response; otherwise only an error is logged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onOfferDetailEvent(OfferDetailEvent offerDetailEvent) {
        this.removeStickyEvent(offerDetailEvent);

        loadingImage.stop();
        loadingImageContainer.setVisibility(View.GONE);

        Response<Offer> detail = offerDetailEvent.getResponse();

        if (detail != null && detail.isSuccessful()) {

            Offer offer = detail.body();
            openLeafletBrowser(offer);
        } else {
            Logger.e("Failed to get the offer detail");
        }
    }

    /**
     * Non-sticky, so only changes seen while registered count; a reload happens only if an earlier
     * request was dropped for lack of network.
     */
    @Subscribe
    public void onNetworkChange(NetworkChangeEvent networkChangeEvent) {

        if(networkChangeEvent.isConnected()
                && awaitingNetworkConnectivity) {

            awaitingNetworkConnectivity = false;
            reload(true);
        }
    }

    /**
     * Logs the label "<retailer slug>|<offer id>" before opening OfferActivity with the offer,
     * retailer and retailer name as extras.
     */
    protected void openOfferDetails(Offer offer, View view) {
        String eventLabel = String.format("%s|%d", offer.getRetailerSlug(), offer.getId());
        AnalyticsManager.Companion.log(getActivity(), "offers", "open_standalone_from_serp", eventLabel);

        Intent offerIntent = new Intent(getActivity(), OfferActivity.class);
        offerIntent.putExtra("offer", offer);
        offerIntent.putExtra("arg_retailer", offer.getRetailer());
        offerIntent.putExtra("retailer_name", offer.getRetailerName());
        startActivity(offerIntent);
    }

    protected void showStores(Offer offer) {
        RetailerStoresMapActivity.startForOffer(getActivity(), offer.getId());
    }

    /**
     * Does nothing without an attached activity. On an empty list it runs the full-screen
     * animation; otherwise it appends a footer.
     */
    protected void showProgress() {

        if(getActivity() != null) {
            if(entries.size() == 0) {
                loadingImage.start();
                loadingImageContainer.setVisibility(View.VISIBLE);
            } else {
                addIndeterminateFooterView();
            }
        }
    }

    /**
     * Adds the footer only when the flag is clear and no footer entry is already in the list, then
     * notifies the insertion at the last position.
     */
    private void addIndeterminateFooterView(){
        if (!addFooterIndeterminateBar && entries != null && findEmptyOfferContainerInDataset() == -1) {
            addFooterIndeterminateBar = true;
            entries.add(new OfferRecyclerAdapter.IndeterminateViewEntry());
            adapter.notifyItemInserted(entries.size()-1);
        }
    }

    /**
     * Stops the full-screen animation and removes any footer, so both forms of progress end
     * together.
     */
    protected void hideProgress() {

        if(getActivity() != null){
            loadingImage.stop();
            loadingImageContainer.setVisibility(View.GONE);

            removeIndeterminateFooterView();
        }
    }

    /**
     * The footer is found by scanning rather than assumed to be last, because entries may have
     * been appended after it.
     */
    private void removeIndeterminateFooterView(){
        if (entries == null) return;

        int idx = findEmptyOfferContainerInDataset();
        if (idx > -1) {
            entries.remove(idx);
            adapter.notifyItemRemoved(idx);
            addFooterIndeterminateBar = false;
        }
    }

    /**
     * Returns the list index of the indeterminate footer, or -1 if there is none; blockingFirst
     * throws NoSuchElementException when nothing matches, which is what produces -1.
     */
    private int findEmptyOfferContainerInDataset() {

        OfferRecyclerAdapter.Entry found = null;

        try {
            found = Observable.fromIterable(entries)
                    .filter((entry) -> entry.isIndeterminateViewList())
                    .blockingFirst();

        } catch (NoSuchElementException e) {
            // no indeterminate footer in the list
        }

        return found != null ? entries.lastIndexOf(found) : -1;
    }


    /**
     * Ignored while a request is pending. It returns true whether or not a page was requested.
     */
    public boolean loadNextPage() {
        if(!isRequestOnGoing) {
            currentPage++;
            loadOffers(false);
        }
        return true;
    }

    /**
     * Clears the menu before inflating. Without a category and outside search it shows only the
     * search menu; otherwise it shows the sorting menu and re-checks the item that matches the
     * current price or discount sort.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();

        if(category == null && !isInSearchContext()){
            inflater.inflate(R.menu.search_menu, menu);
        } else {

            inflater.inflate(R.menu.leaflet_list, menu);

            if (isInSearchContext()) {
                MenuItem searchItem = menu.findItem(R.id.action_search);
                searchItem.setVisible(false);
            }


            menu.setGroupCheckable(R.id.sorting_group, true, true);

            if (mSort != null && mSort.isEnabled()) {
                switch (mSort.getFieldName()) {
                    case "price":
                        if(mSort.getSortOrder().equals("asc")){
                            menu.findItem(R.id.sorting_price_asc).setChecked(true);
                        } else {
                            menu.findItem(R.id.sorting_price_desc).setChecked(true);
                        }
                        break;
                    case "discount":
                        menu.findItem(R.id.sorting_discount).setChecked(true);
                        break;
                }
            }
        }
    }

    /**
     * Each sort option sets mSort and reloads from page 1. Choosing distance disables the sort, so
     * the next request carries no sort parameters.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.sorting_discount:
                item.setChecked(true);
                Log.i(TAG, "Sort by best sale");
                mSort.setEnabled(true);
                mSort.setFieldName("discount");
                mSort.setOrderDESC();
                reload(true);

                return true;

            case R.id.sorting_price_asc:
                item.setChecked(true);
                Log.i(TAG, "Sort by price asc");
                mSort.setEnabled(true);
                mSort.setFieldName("price");
                mSort.setOrderASC();
                reload(true);

                return true;

            case R.id.sorting_price_desc:
                item.setChecked(true);
                Log.i(TAG, "Sort by price desc");
                mSort.setEnabled(true);
                mSort.setFieldName("price");
                mSort.setOrderDESC();
                reload(true);

                return true;

            case R.id.sorting_distance:
                Log.i(TAG, "Sort by distance");
                item.setChecked(true);
                mSort.setEnabled(false);
                reload(true);

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void showEmpty() {
        mEmpty.setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        mEmpty.setVisibility(View.GONE);
    }

    /**
     * Shows the empty state only when no entries at all, footer included, are in the list.
     */
    public void setEmptyVisibility() {

        if (entries.size() > 0) {
            hideEmpty();
        } else {
            showEmpty();
        }
    }

    /**
     * Posts CancelNetworkCallEvent before clearing, so listeners for that event can stop pending
     * calls. It then resets the forced flag, entries and page, and passes silently on as
     * isRefresh.
     */
    protected void reload(final boolean silently) {
        EventBus.getDefault().post(new CancelNetworkCallEvent());

        isForcedResults = false;
        entries.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        loadOffers(silently);
    }

    /**
     * Records the offer's brand id and category id with OneSignalManager; the category id is
     * narrowed from long to int. Position 0 opens the leaflet container and any other position
     * opens the details.
     */
    @Override
    public void onOfferSelected(Offer offer, View view, int position) {

        if (offer.getBrand() != null) {
            OneSignalManager.addBrand(offer.getBrand().getId());
        }

        if (offer.getCategory() != null) {
            OneSignalManager.addCategory(Long.valueOf(offer.getCategory().getId()).intValue());
        }

        if(position == 0){
            openOfferContainer(offer);
        } else {
            openOfferDetails(offer, view);
        }
    }

    @Override
    public void onOfferStoreSelected(Offer offer, View view) {
        showStores(offer);
    }

    @Override
    public void onOfferSimilarSelected(Offer offer, View view) {
        openSimilarFromOffer(offer);
    }

    @Override
    public void onBuyOnlineSelected(Offer offer, View view) {
        openBuyOnlinePartnerLink(offer);
    }

    /**
     * Logs the partner-link events and then opens the offer's partner URL externally, the same
     * steps as openBuyOnlinePartnerLink.
     */
    @Override
    public void onOpenPartnerLinkSelected(Offer offer, View view) {
        emitOpenPartnerLink(offer);
        UiUtils.openExternalLink(getActivity(), offer.getPartnerLinkUrl());
    }

    /**
     * Standalone offers open in OfferActivity; the others open in their leaflet.
     */
    @Override
    public void onOfferClicked(Offer offer, View view) {
        if(offer.isStandalone()) {
            openOfferDetails(offer, view);
        } else {
            openOfferContainer(offer);
        }
    }

    @Override
    public void onSeeMoreClicked() {
        SearchActivity.open(getActivity());
    }

    private void openBuyOnlinePartnerLink(Offer offer){
        emitOpenPartnerLink(offer);
        UiUtils.openExternalLink(getActivity(), offer.getPartnerLinkUrl());
    }

    /**
     * Opens search results for a category-type suggestion built from the offer's category name,
     * with id -1 and an empty preview; it needs offer.getCategory() to be non-null.
     */
    private void openSimilarFromOffer(Offer offer) {

        Intent intent = new Intent(getActivity(), SearchResultsActivity.class);
        Suggestion suggestion = new Suggestion();
        suggestion.setName(offer.getCategory().getName());
        suggestion.setType("category");
        suggestion.setId(-1);
        suggestion.setPreview("");

        intent.putExtra("query", suggestion);

        startActivity(intent);
    }

    /**
     * With no category on page 2, the label is "index|2".
     */
    protected void emitOpenEvent(){
        String eventLabel = String.format("%s|%d", getOpenEventLabelPrefix(), getCurrentPage());
        AnalyticsManager.Companion.log(getActivity(), "offer_list", "load", eventLabel);
    }

    /**
     * Reports the partner-link open to three analytics channels, using a label of the form
     * "pq|offerte|<partner slug>|<offer id>".
     */
    private void emitOpenPartnerLink(Offer offer){
        String eventLabel = String.format("pq|offerte|%s|%d", offer.getPartnerLinkSlug(), offer.getId());
        AnalyticsManager.Companion.log(getActivity(), "offers", "open_partner_link", eventLabel);

        FirebaseAnalyticsManager.Companion.logOpenPartnerLink(getActivity(), "from_offer_list", offer);
        new PQTrackEvents(getActivity()).trackOpenPartnerLink(offer, "from_offer_list");
    }

    protected boolean isFullTextSearch() {
        return false;
    }

    /**
     * Builds the leaflet intent from the key's retailer and leaflet slugs, the offer's leaflet id
     * as a string, the offer's page as cover, stores hidden and this fragment as origin.
     */
    public Intent createLeafletIntent(OfferContainerKey key, Offer offer){
        Intent intent = LeafletManager.createLeafletIntent(getActivity());
        intent.putExtra("retailer", key.getRetailerSlug());
        intent.putExtra("leaflet", key.getOfferContainerSlug());

        String leafletDBId = String.valueOf(offer.getLeaflet().getId());

        if(leafletDBId == null) leafletDBId = key.getOfferContainerSlug();

        intent.putExtra("leafletID", leafletDBId);
        intent.putExtra("cover", offer.getPageNumber());
        intent.putExtra("showStores", false);
        intent.putExtra("leaflet_opened_from", Costants.OFFERS_LIST_FRAGMENT);

        return intent;
    }

    /**
     * Hides progress so that neither the animation nor the footer stays on screen after a failed
     * call.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNetworkErrorEvent(NetworkErrorEvent networkErrorEvent) {
        removeStickyEvent(networkErrorEvent);

        hideProgress();
    }


    /**
     * Refreshes the menu, since which menu appears depends on the category, and then reloads the
     * list for the new category.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCategoryChanged(CategoryChangedEvent categoryChangedEvent) {
        removeStickyEvent(categoryChangedEvent);

        getActivity().invalidateOptionsMenu();
        category = categoryChangedEvent.getCategory();
        reload(false);
    }

    /**
     * Called in onCreate, so pagination is on whenever onCreateView installs the scroll listener.
     */
    public void setPaged() {
        this.paged = true;
    }

    /**
     * Any location change reloads the list from page 1.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocationChange(LocationChangeEvent locationChangeEvent) {
        EventBus.getDefault().removeStickyEvent(locationChangeEvent);
        reload(true);
    }

    /**
     * Returns an empty query here; getLeafletsAdapter passes it to the adapter.
     */
    protected String getSuggestionQuery(){
        return "";
    }
}
