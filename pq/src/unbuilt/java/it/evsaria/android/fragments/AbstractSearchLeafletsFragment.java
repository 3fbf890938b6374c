/*
 * Shows offer search results (leaflets, coupons, carousels) as a RecyclerView of Entry items,
 * shared in place with a SearchLeafletsAdapter wrapped in a slide-in animation. When the list is
 * empty, onActivityCreated calls loadOffers(page), which shows progress and runs a LoadTask; its
 * background step calls the subclass's abstract loadOffers() and hands the result to addOffers on
 * the main thread. Between onStart and onStop the fragment listens on EventBus for a sticky
 * carousel event and on a local "retry" broadcast that reloads from page 1. Every change to the
 * entries list is followed by an adapter notification. Adapter clicks become intents for leaflet,
 * coupon, store map or external link screens.
 */
package it.evsaria.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.activities.CouponActivity;
import it.evsaria.android.activities.RetailerStoresMapActivity;
import it.evsaria.android.activities.SearchActivity;
import it.evsaria.android.adapters.core.HorizontalOfferContainerAdapter.Listener;
import it.evsaria.android.adapters.core.SearchLeafletsAdapter;
import it.evsaria.android.adapters.core.SearchLeafletsAdapter.ActiveAlertEntry;
import it.evsaria.android.adapters.core.SearchLeafletsAdapter.ClickListener;
import it.evsaria.android.adapters.core.SearchLeafletsAdapter.CouponEntry;
import it.evsaria.android.adapters.core.SearchLeafletsAdapter.Entry;
import it.evsaria.android.adapters.core.SearchLeafletsAdapter.HorizontalListEntry;
import it.evsaria.android.adapters.core.SearchLeafletsAdapter.IndeterminateViewEntry;
import it.evsaria.android.adapters.core.SearchLeafletsAdapter.NoResultMessageEntry;
import it.evsaria.android.adapters.core.SearchLeafletsAdapter.OfferContainerEntry;
import it.evsaria.android.events.CarouselLeafletResponseEvent;
import it.evsaria.android.manager.FavouritesManager;
import it.evsaria.android.manager.FirebaseAnalyticsManager;
import it.evsaria.android.manager.LeafletDownloaderManager;
import it.evsaria.android.manager.LeafletManager;
import it.evsaria.android.models.Offer;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.Page;
import it.evsaria.android.models.Suggestion;
import it.evsaria.android.utils.Connectivity;
import it.evsaria.android.utils.Costants;
import it.evsaria.android.utils.UiUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

abstract public class AbstractSearchLeafletsFragment extends Fragment implements
        Listener, ClickListener {

    /**
     * Inflated in onCreateView, so setCustomLayout must run before then. The layout must provide
     * the recyclerview, loading_image, loading_image_container and empty ids, plus toolbar while
     * the toolbar is enabled.
     */
    protected int mResourceLayout = R.layout.recyclerview_layout;
    private SearchLeafletsAdapter mListAdapter;
    private NetworkErrorDialog networkErrorDialog;
    private LoadTask mLoadTask = null;
    /**
     * Starts at 1 and is reset to 1 by reload before the list is fetched again.
     */
    private int mCurrentPage = 1;
    private View mEmpty;
    private String toolbarTitle = "";
    private boolean mToolbarEnabled = true;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private View loadingImageContainer;
    private AnimationDrawable loadingImage;
    /**
     * Created in onCreate rather than with the view, so loaded entries outlive view recreation.
     * The same instance is passed to the adapter, so it is only ever mutated in place and never
     * reassigned.
     */
    private List<Entry> entries;
    /**
     * Set when the footer spinner row is appended and cleared when it is removed, so repeated
     * showProgress calls add only one footer.
     */
    private boolean isAddedFooterIndeterminateBar;
    private FavouritesManager mFavouritesManager;
    /**
     * Set by subclasses before results arrive, because addActiveAlert reads it on every addOffers
     * call.
     */
    protected Suggestion suggestion;
    /**
     * Holds the suggestion from the last active-alert click until
     * checkConnectionAndAddOrRemoveFavorite passes it to the favourites manager.
     */
    private Suggestion suggestionToFavorite;
    /**
     * When true, addOffers shows a no-result message first and places the loaded containers in a
     * horizontal carousel instead of as list rows.
     */
    private boolean forcedResult;

    protected void setCustomLayout(int resourceId) {
        mResourceLayout = resourceId;
    }

    /**
     * One-way switch: nothing in this class sets the flag back to false.
     */
    public void setForcedResult() {
        forcedResult = true;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setTitle(String title) {
        toolbarTitle = title;
    }

    protected void disableToolBar() {
        mToolbarEnabled = false;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /**
     * After the normal detach, nulls the support Fragment's private mChildFragmentManager field by
     * reflection. Any failure to find or set the field is swallowed, so detach finishes either
     * way.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager =
                    Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (Exception e) {
        }
    }

    /**
     * The error dialog and the entries list are created once per fragment instance, not per view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkErrorDialog = new NetworkErrorDialog();
        entries = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = i.inflate(mResourceLayout, container, false);
        recyclerView = v.findViewById(R.id.recyclerview);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Both disableToolBar and setTitle must be called before the view is created to take
        // effect.
        if (mToolbarEnabled) {
            Toolbar toolbar = v.findViewById(R.id.toolbar);
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            ActionBar actionBar =
                    ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(toolbarTitle);
            }
        }
        ImageView progressImage = v.findViewById(R.id.loading_image);
        loadingImageContainer = v.findViewById(R.id.loading_image_container);
        // The cast requires the progress image's background to be an AnimationDrawable.
        // showProgress and hideProgress start and stop it.
        loadingImage = (AnimationDrawable) progressImage.getBackground();
        mEmpty = v.findViewById(R.id.empty);
        // Stays hidden until a load finishes and setEmptyVisibility decides from the entry count.
        hideEmpty();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFavouritesManager =
                ((PQApplication) getActivity().getApplication()).getFavouritesManager();
        // getLeafletsAdapter can be overridden. The RecyclerView holds the animation wrapper,
        // while mListAdapter is what the rest of this class notifies.
        mListAdapter = getLeafletsAdapter();
        SlideInBottomAnimationAdapter animationAdapter = new SlideInBottomAnimationAdapter(mListAdapter);
        // Each row slides in from the bottom over 500 ms, with an overshoot of tension 1.
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(1f));
        recyclerView.setAdapter(animationAdapter);
    }

    protected boolean isForcedResult() {
        return forcedResult;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public LinearLayoutManager getLayoutManager() {
        return linearLayoutManager;
    }

    protected SearchLeafletsAdapter getLeafletsAdapter() {
        return new SearchLeafletsAdapter(entries, this, this);
    }

    /**
     * A sticky event is delivered as soon as register runs in onStart, even if it was posted
     * earlier. It is removed here so the next onStart does not deliver it again and append a
     * second carousel.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCarouselResponse(CarouselLeafletResponseEvent event) {
        // Progress is hidden even when the call failed or returned no carousel.
        hideProgress();
        EventBus.getDefault().removeStickyEvent(event);
        if (!event.getResponse().isSuccessful()) {
            Logger.e("Failed to get carousel leaflets");
            return;
        }

        List<OfferContainer> leafletsWithSingleOffer =
                event.getResponse().body();
        if (leafletsWithSingleOffer.size() == 0) {
            return;
        }
        // The carousel row height is the default action bar height dimension. addOffers later
        // moves this entry to the end of the list.
        entries.add(new HorizontalListEntry(
                leafletsWithSingleOffer,
                getActivity().getResources().getDimensionPixelSize(R.dimen.abs__action_bar_default_height_material)));
        mListAdapter.notifyItemInserted(entries.size() - 1);
    }

    /**
     * Appends the footer spinner row at the end of the list, guarded both by the flag and by a
     * scan of the list.
     */
    private void addIndeterminateFooterView() {
        // add the indeterminate item only if it was not already added and none is present in the dataset
        if (!isAddedFooterIndeterminateBar && findIndexEmptyOfferContainerInDataset() == -1) {
            isAddedFooterIndeterminateBar = true;
            entries.add(new IndeterminateViewEntry());
            mListAdapter.notifyItemInserted(entries.size() - 1);
        }
    }

    /**
     * Finds the row by scanning rather than trusting the flag, so it works even if the flag is
     * stale. When there is no indeterminate row it returns without touching the flag.
     */
    private void removeIndeterminateFooterView() {
        int index = findIndexEmptyOfferContainerInDataset();
        if (index < 0) {
            return;
        }
        entries.remove(index);
        mListAdapter.notifyItemRemoved(index);
        isAddedFooterIndeterminateBar = false;
    }

    /**
     * Returns the index of the first entry whose isIndeterminateViewList is true, or -1 when the
     * list is null or no entry matches. blockingFirst throws NoSuchElementException on an empty
     * stream, which is mapped to -1 here.
     */
    private int findIndexEmptyOfferContainerInDataset() {

        if (entries == null) {
            return -1;
        }
        try {
            Entry entry = Observable.fromIterable(entries).filter(e -> e.isIndeterminateViewList()).blockingFirst();
            return entries.indexOf(entry);
        } catch (NoSuchElementException e) {
            return -1;
        }
    }

    /**
     * Loads only when nothing is held yet. A fragment that comes back with its retained entries
     * shows them without fetching again.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFavouritesManager =
                ((PQApplication) getActivity().getApplication()).getFavouritesManager();
        if (entries.size() == 0) {
            showProgress();
            loadOffers(mCurrentPage);
        }

    }

    /**
     * Registrations here are undone in onStop, so events and retry broadcasts arrive only while
     * the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(networkRetryReceiver, new IntentFilter("retry"));
    }

    /**
     * Read and downloaded states can change while another screen is on top, so each leaflet row is
     * refreshed from LeafletManager and LeafletDownloaderManager before a full redraw.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (entries != null && !entries.isEmpty()) {
            for (Entry entry : entries) {
                if (entry instanceof OfferContainerEntry) {
                    OfferContainer offerContainer = ((OfferContainerEntry) entry).getOfferContainer();
                    offerContainer.setRead(LeafletManager.isLeafletRead(getActivity(), offerContainer));
                    offerContainer.setOffline(LeafletDownloaderManager.isDownloaded(getActivity(), offerContainer.getId()));
                }
            }
            if (mListAdapter != null) {
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes the first active-alert entry, and does nothing if there is none because
     * blockingFirst throws. With the alert gone, a leading no-result message may grow, since
     * calculateEmptyResultViewHeight subtracts the alert height only while entries[1] is an
     * ActiveAlertEntry.
     */
    protected void removeActiveAlertEntry() {
        try {
            Entry entry = Observable.fromIterable(entries).filter(e -> e.isActiveAlert()).blockingFirst();
            int position = entries.indexOf(entry);
            entries.remove(position); // remove active alert card
            mListAdapter.notifyItemRemoved(position);
            // if there is no result adapt the empty message image height
            if (entries.size() > 0 && entries.get(0) instanceof NoResultMessageEntry) {
                ((NoResultMessageEntry) entries.get(0)).setPixelHeight(calculateEmptyResultViewHeight());
                mListAdapter.notifyDataSetChanged();
            }
        } catch (NoSuchElementException e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(networkRetryReceiver);
    }

    /**
     * mLoadTask always refers to the most recent task, which is the one reload cancels.
     */
    protected void loadOffers(int page) {
        showProgress();
        mLoadTask = new LoadTask(AbstractSearchLeafletsFragment.this, page);
        mLoadTask.execute();
    }

    /**
     * Returns early once detached. With no rows it shows the full-area loading animation;
     * otherwise it appends a spinner row at the foot of the list.
     */
    protected void showProgress() {
        if (getActivity() == null) {
            return;
        }
        if (entries.size() == 0) {
            loadingImageContainer.setVisibility(View.VISIBLE);
            loadingImage.start();
        } else {
            addIndeterminateFooterView();
        }
    }

    /**
     * Hides both kinds of progress, since the caller does not track which one was shown.
     */
    final void hideProgress() {
        if (getActivity() == null) {
            return;
        }
        loadingImageContainer.setVisibility(View.GONE);
        loadingImage.stop();
        removeIndeterminateFooterView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.leaflet_fragment, menu);
    }

    /**
     * Fills the space left below the action bar, and below the alert too when entries[1] is an
     * ActiveAlertEntry, but never less than one leaflet container. Example: with a 1600 px list, a
     * 112 px bar and a 200 px alert, the result is 1288 with the alert and 1488 without. Before
     * layout the height is 0, so 0 - 112 is raised to the container height.
     */
    private int calculateEmptyResultViewHeight() {
        Resources resources = getActivity().getResources();
        int recyclerViewHeight = recyclerView.getHeight();
        int offerContainerHeight = resources.getDimensionPixelSize(R.dimen.leaflet_grid_container_height);
        int actionBarHeight = resources.getDimensionPixelSize(R.dimen.abs__action_bar_default_height_material);
        int activeAlertHeight = resources.getDimensionPixelSize(R.dimen.active_alert_min_height);
        int emptyResultMessageViewHeight = recyclerViewHeight - (entries.size() > 1 && entries.get(1) instanceof ActiveAlertEntry ? actionBarHeight + activeAlertHeight : actionBarHeight);
        emptyResultMessageViewHeight = emptyResultMessageViewHeight < offerContainerHeight ? offerContainerHeight : emptyResultMessageViewHeight;
        return emptyResultMessageViewHeight;
    }

    /**
     * In forced mode the list is rebuilt as [message, alert at its configured position, carousel
     * of the results]. The height is computed again after addActiveAlert because entries[1] may
     * only then be an alert. Otherwise each container becomes a coupon or leaflet row, and the
     * alert is added if appropriate.
     */
    final void addOffers(List<OfferContainer> newEntries) {
        if (forcedResult) {
            int carouselHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.abs__action_bar_default_height_material);
            entries.clear();
            NoResultMessageEntry noResultMessageEntry = new NoResultMessageEntry(calculateEmptyResultViewHeight());
            entries.add(noResultMessageEntry);
            addActiveAlert(true);
            noResultMessageEntry.setPixelHeight(calculateEmptyResultViewHeight());
            addCarouselWithOffers(newEntries, carouselHeight);
        } else {
            for (OfferContainer entry : newEntries) {
                if (entry.isCoupon()) {
                    entries.add(new CouponEntry(entry));
                } else {
                    entries.add(new OfferContainerEntry(entry));
                }
            }
            addActiveAlert(false);
        }
        // move carousel of offers as last entry
        try {
            Entry carouselEntry = Observable.fromIterable(entries).filter(e -> e instanceof HorizontalListEntry).blockingFirst();
            if (entries.indexOf(carouselEntry) != entries.size() - 1) {
                entries.remove(carouselEntry);
                entries.add(carouselEntry);
            }
            // remove second carousel of offers
            long countOfferContainers = Observable.fromIterable(entries).filter(e -> e instanceof HorizontalListEntry).count().blockingGet();
            if (countOfferContainers > 1 && entries.get(entries.size() -1) instanceof HorizontalListEntry) {
                entries.remove(entries.size() -1);
            }
        } catch (NoSuchElementException e) {
            // do nothing because no carousel present in the dataset so no need to move it
        }

        // Rows may have been cleared, inserted mid-list or reordered above, so a full refresh is
        // used instead of ranged notifications.
        mListAdapter.notifyDataSetChanged();

        setEmptyVisibility();
    }

    private void addCarouselWithOffers(List<OfferContainer> newEntries,
            int height) {
        if (newEntries.size() > 0) {
            entries.add(new HorizontalListEntry(newEntries, height));
        }
    }

    /**
     * The default of 1 applies only when getInstance returns null. Otherwise the remote config
     * value for the key is returned as is.
     */
    private long retrieveActiveAlertPositionFromFirebase() {
        long numberOfSearchCriteriaToSkip = 1; // set the default value
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        if (firebaseRemoteConfig != null) {
            numberOfSearchCriteriaToSkip = firebaseRemoteConfig.getLong("attiva_avvisi_posizione");
        }
        return numberOfSearchCriteriaToSkip;
    }

    /**
     * Applies only to retailer suggestions, whose favourite flag is refreshed first. Outside
     * forced mode no alert is added if one, or a header row, already exists, or if the retailer is
     * a favourite. Example with position 1: five rows get the alert at index 1, while a single
     * message row gets it appended, which is also index 1.
     */
    private void addActiveAlert(boolean forcedResult) {
        if (!suggestion.isRetailer()) {
            return;
        }
        suggestion.setFavorite(mFavouritesManager.isFavorite(suggestion));
        // if the alert was already added or the retailer is favorite, do not add the active alert to the result
        if (!forcedResult && (foundNoResultMessageOrActiveAlertEntry() || suggestion.isFavorite())) {
            return;
        }
        long numberOfSearchCriteriaToSkip = retrieveActiveAlertPositionFromFirebase();
        if (numberOfSearchCriteriaToSkip < entries.size()) {
            entries.add((int) numberOfSearchCriteriaToSkip, new ActiveAlertEntry(suggestion));
        } else {
            entries.add(new ActiveAlertEntry(suggestion));
        }
    }

    /**
     * True when at least one entry reports isHeaderLayout or isActiveAlert.
     */
    private boolean foundNoResultMessageOrActiveAlertEntry() {
        return !(Observable.fromIterable(entries).filter(e -> e.isHeaderLayout() || e.isActiveAlert()).count().blockingGet() <= 0);
    }

    public void showEmpty() {
        mEmpty.setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        mEmpty.setVisibility(View.GONE);
    }

    public void setEmptyVisibility() {
        if (entries.size() > 0) {
            hideEmpty();
        } else {
            showEmpty();
        }
    }

    /**
     * Runs on the LoadTask background thread. Throwing IOException makes the task request the
     * error dialog and deliver no results.
     */
    protected abstract List<OfferContainer> loadOffers() throws IOException;

    /**
     * Registered in onStart for the "retry" action; the action is checked again here before
     * reloading.
     */
    private BroadcastReceiver networkRetryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("retry".equals(intent.getAction())) {
                reload();
            }
        }
    };

    /**
     * Cancelling the running task means AsyncTask will not call its onPostExecute, so stale
     * results are not appended to the cleared list. The list is then refilled from page 1.
     */
    public void reload() {
        if (mLoadTask != null
                && mLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            mLoadTask.cancel(true);
        }
        entries.clear();
        mListAdapter.notifyDataSetChanged();
        mCurrentPage = 1;
        loadOffers(mCurrentPage);
    }

    /**
     * Shown only while resumed, and never while the same dialog instance is already added.
     */
    public void showErrorDialog() {
        if (!isResumed()) {
            return;
        }
        if (!networkErrorDialog.isAdded()) {
            networkErrorDialog
                    .show(getFragmentManager(), "offers_network_error_dialog");
        }
    }

    /**
     * Checked in order: leaflet, then coupon, then external URL. A container that matches none of
     * these opens nothing.
     */
    public void showOfferContainer(OfferContainer offerContainer) {
        if (offerContainer.isLeaflet()) {
            showLeaflet(offerContainer);
        } else if (offerContainer.isCoupon()) {
            showCoupon(offerContainer);
        } else if (offerContainer.hasExternalUrl()) {
            FirebaseAnalyticsManager.Companion.logLeafletExternal(getActivity(), "from_retailer", offerContainer);
            UiUtils.openExternalLink(getActivity(), offerContainer.getExternalUrl());
        }
    }

    public void showLeaflet(OfferContainer offerContainer) {
        Intent intent = createLeafletIntent(offerContainer);
        intent.putExtra("leaflet_opened_from", Costants.ABSTRACT_LEAFLEATS_FRAGMENT);
        getActivity().startActivity(intent);
    }

    /**
     * Builds the base intent used by every leaflet-opening path in this class. Callers may add
     * "cover" or "showStores" before starting it.
     */
    public Intent createLeafletIntent(OfferContainer offerContainer) {
        Intent intent = LeafletManager.createLeafletIntent(getActivity());
        intent.putExtra("retailer",
                offerContainer.getRetailer().getSlug());
        intent.putExtra("leaflet",
                offerContainer.getSlug());
        intent.putExtra("leafletID", offerContainer.getId());
        intent.putExtra("leaflet_opened_from", Costants.ABSTRACT_LEAFLEATS_FRAGMENT);
        return intent;
    }

    public void showCoupon(OfferContainer offerContainer) {
        Intent intent = createCouponIntent(offerContainer);
        getActivity().startActivity(intent);
    }

    public Intent createCouponIntent(OfferContainer offerContainer) {
        Intent intent = new Intent(getActivity(), CouponActivity.class);
        intent.putExtra("retailerSlug",
                offerContainer.getRetailer().getSlug());
        intent.putExtra("couponSlug", offerContainer.getSlug());
        return intent;
    }

    @Override
    public void onOfferContainerClicked(OfferContainer offerContainer) {
        showOfferContainer(offerContainer);
    }

    @Override
    public void onNearStoresClicked(OfferContainer offerContainer) {
        showLeafletStores(offerContainer);
    }

    /**
     * Only leaflet and coupon containers react to an offer click.
     */
    @Override
    public void onOfferClicked(Offer offer, OfferContainer offerContainer) {
        if (offerContainer.isLeaflet()) {
            showLeafletOffer(offer, offerContainer);
        } else if (offerContainer.isCoupon()) {
            showCoupon(offerContainer);
        }
    }

    @Override
    public void onActiveAlertClicked(Suggestion suggestion) {
        // Stored in a field so the favourite toggle works on the clicked suggestion, not on the
        // fragment's own suggestion.
        suggestionToFavorite = suggestion;
        checkConnectionAndAddOrRemoveFavorite();
    }

    /**
     * Shows a connection warning when the link is not fast, then asks the favourites manager to
     * add or remove the suggestion.
     */
    private void checkConnectionAndAddOrRemoveFavorite() {
        if (!Connectivity.isConnectedFast(getActivity())) {
            UiUtils.showSnackbar(recyclerView, getString(R.string.favorites_connection_error));
        }
        mFavouritesManager.addOrRemoveSuggestion(suggestionToFavorite);
    }

    /**
     * A null page opens the leaflet without the "cover" extra; otherwise that page number is
     * passed.
     */
    @Override
    public void onPageClicked(Page page, OfferContainer offerContainer) {
        Intent intent = createLeafletIntent(offerContainer);
        if (page != null) {
            intent.putExtra("cover", page.getNumber());
        }
        startActivity(intent);
    }

    protected void showLeafletOffer(Offer offer, OfferContainer offerContainer) {
        Intent intent = createLeafletIntent(offerContainer);
        if (offer != null) {
            intent.putExtra("cover", offer.getPageNumber());
        }

        startActivity(intent);
    }

    /**
     * Coupons open the store map by coupon id, and external containers open their URL. Leaflets
     * open with "showStores" set.
     */
    protected void showLeafletStores(OfferContainer offerContainer) {
        if (offerContainer.isCoupon()) {
            RetailerStoresMapActivity.startForCoupon(getActivity(), offerContainer.getId());
        } else if (offerContainer.hasExternalUrl()) {
            FirebaseAnalyticsManager.Companion.logLeafletExternal(getActivity(), "from_retailer", offerContainer);
            UiUtils.openExternalLink(getActivity(), offerContainer.getExternalUrl());
        } else {
            Intent intent = createLeafletIntent(offerContainer);
            intent.putExtra("showStores", true);
            startActivity(intent);
        }
    }

    protected abstract String getOpenEventLabelPrefix();

    /**
     * Unlike showOfferContainer, the external URL is checked before the leaflet type here. Any
     * other non-coupon opens as a leaflet.
     */
    @Override
    public void onOfferContainerSelected(OfferContainer offerContainer, View clickedView) {
        if (offerContainer.hasExternalUrl()) {
            FirebaseAnalyticsManager.Companion.logLeafletExternal(getActivity(), "from_retailer", offerContainer);
            UiUtils.openExternalLink(getActivity(), offerContainer.getExternalUrl());
        } else if (!offerContainer.isCoupon()) {
            showLeaflet(offerContainer);
        } else {
            showCoupon(offerContainer);
        }
    }

    @Override public void onSeeMoreClicked() {
        SearchActivity.open(getActivity());
    }

    /**
     * Static nested task holding an explicit reference to its fragment. It checks getActivity()
     * before touching the UI in onPostExecute.
     */
    public static class LoadTask extends AsyncTask<Void, Void, List<OfferContainer>> {

        final AbstractSearchLeafletsFragment fragment;

        LoadTask(AbstractSearchLeafletsFragment fragment, int currentPage) {
            super();

            this.fragment = fragment;
        }

        @Override protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * An IOException turns into a null result after the error dialog is requested.
         */
        @Override protected List<OfferContainer> doInBackground(Void... args1) {
            try {
                return fragment.loadOffers();
            } catch (IOException e) {
                fragment.showErrorDialog();
                return null;
            }
        }

        /**
         * Runs on the main thread and does nothing once the fragment is detached. Non-empty
         * results are added; a null or empty result only updates the empty view.
         */
        @Override protected void onPostExecute(List<OfferContainer> result) {
            if (fragment.getActivity() != null) {
                fragment.hideProgress();
                if (result != null && result.size() > 0) {
                    fragment.addOffers(result);
                } else {
                    fragment.setEmptyVisibility();
                }
            }
        }
    }
}
