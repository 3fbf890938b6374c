/*
 * Shows a swipeable list of search suggestions that switches between the saved history, passed in
 * as arguments, and live results fetched for the current query. A SearchQueryEvent with text
 * stores the query and calls reload(), which enqueues a Retrofit call. Its response is posted as a
 * sticky SearchEventReady and handled in onSearchReady on the main thread, which replaces the
 * shared suggestions list unless mBlockQuery is set by the history view. Favourite toggles go
 * through FavouritesManager, and AnticipatedActionEvent and FavoriteActionEvent then set or revert
 * each item's flag. The suggestions list is the adapter's data, and every change to it is followed
 * by an adapter notify call.
 */
package it.evsaria.android.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.orhanobut.logger.Logger;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.adapters.SuggestionsAdapterSwipe;
import it.evsaria.android.adapters.SuggestionsAdapterSwipe.EventListener;
import it.evsaria.android.events.AnticipatedActionEvent;
import it.evsaria.android.events.FavoriteActionEvent;
import it.evsaria.android.events.SearchEventReady;
import it.evsaria.android.events.SearchQueryEvent;
import it.evsaria.android.manager.FavouritesManager;
import it.evsaria.android.models.Suggestion;
import it.evsaria.android.server.EvsaRiaService;
import it.evsaria.android.utils.Connectivity;
import it.evsaria.android.utils.PreferenceHelper;
import it.evsaria.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that shows suggestions about something the user is searching for.
 * <p/>
 * Activities containing this fragment should implement the {@link it.evsaria.android.fragments.SearchSuggestionsFragment.Listener} interface to handle
 * suggestion item selection events.
 */
public class SearchSuggestionsFragment extends BaseFragment {

    public static final String TAG = SearchSuggestionsFragment.class.getSimpleName();

    /**
     * Bundle key for the history list written by newInstance and read back in onCreate.
     */
    private static final String ARG_LAST_SUGGESTIONS = "arg_suggestions";
    private static final String ARG_SHOPPING = "arg_shopping";

    /**
     * The host activity when it implements Listener, otherwise null; item clicks are then ignored.
     */
    Listener listener;

    /**
     * Passed to the adapter in onViewCreated; history mode, search results and swipe removal all
     * change this one list in place.
     */
    List<Suggestion> suggestions = new ArrayList<>();
    SuggestionsAdapterSwipe adapter;
    /**
     * Set from the clicked row just before addOrRemoveFavorite, which reads it.
     */
    Suggestion suggestionToFavorite;

    /**
     * Last non-empty search term; saved in onSaveInstanceState and used to name the fulltext
     * fallback.
     */
    private String query;

    private FavouritesManager favoriteManager;
    private RecyclerViewSwipeManager mRecyclerViewSwipeManager;
    private RecyclerViewTouchActionGuardManager mRecyclerViewTouchActionGuardManager;

    //recyclerView
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mWrappedAdapter;

    private View mRootLayout;

    /**
     * True while the history is shown; onSearchReady then drops responses, so a late reply cannot
     * replace the history list.
     */
    private boolean mBlockQuery = false;

    private View mCronologyView;
    private boolean isShoppingMode;

    private ArrayList<Suggestion> lastSuggestions;

    public interface Listener {
        void onSuggestionItemClick(Suggestion suggestion);
    }

    public static SearchSuggestionsFragment newInstance(List<Suggestion> lastSuggestions) {
        return newInstance(lastSuggestions, false);
    }

    public static SearchSuggestionsFragment newInstance(List<Suggestion> lastSuggestions,
                                                        boolean shoppingMode) {
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because putParcelableArrayList only accepts that
        // type.
        args.putParcelableArrayList(ARG_LAST_SUGGESTIONS, new ArrayList<>(lastSuggestions));
        args.putBoolean(ARG_SHOPPING, shoppingMode);
        SearchSuggestionsFragment fragment = new SearchSuggestionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public SearchSuggestionsFragment() {
        // Required empty public constructor
    }

    /**
     * Both bounds are inclusive: randInt(1, 1000) computes nextInt(1000) + 1, which is in 1..1000.
     * A max below min makes the bound zero or negative, and nextInt throws.
     */
    public static int randInt(int min, int max) {
        final Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Favourite flags are re-read from the manager each time the fragment starts; the adapter
        // exists by now because onViewCreated runs first.
        if (suggestions != null && suggestions.size() > 0) {
            markFavorites(suggestions);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // markFavorites reads favoriteManager, so it must be set before onStart first calls it.
        this.favoriteManager = ((PQApplication) getActivity().getApplication()).getFavouritesManager();
        try {
            this.listener = (Listener) getActivity();
        } catch (ClassCastException e) {
            // fail without callback
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lastSuggestions = getArguments().getParcelableArrayList(ARG_LAST_SUGGESTIONS);
        this.isShoppingMode = getArguments().getBoolean(ARG_SHOPPING);
        if (savedInstanceState != null) {
            this.query = savedInstanceState.getString("query");
            // Views do not exist yet; the response comes back as a sticky event, so it can still
            // be handled once the fragment is subscribed.
            reload();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_suggestions, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_search_suggestion);
        mCronologyView = v.findViewById(R.id.empty_history);
        // Runs before onViewCreated creates the adapter, which is why setHistoryUi checks the
        // adapter for null.
        setHistoryUi();
        v.setBackgroundColor(Color.WHITE);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new SuggestionsAdapterSwipe(this, suggestions);
        adapter.setEventListener(new EventListener() {
            @Override
            public void onItemRemoved(Suggestion suggestion) {
                // Removes the swiped item from the stored history first, then from the visible
                // list, with a targeted removal animation.
                new PreferenceHelper(getActivity()).removeLastSuggestion(suggestion);
                int position = suggestions.indexOf(suggestion);
                suggestions.remove(position);
                adapter.notifyItemRemoved(position);
            }

            @Override
            public void onItemViewClicked(Suggestion suggestion) {
                if (listener != null) {
                    listener.onSuggestionItemClick(suggestion);
                }
            }

            @Override
            public void onFavouriteClick(int position) {
                // The adapter reports only a position, so the item is looked up in the shared list
                // here.
                suggestionToFavorite = suggestions.get(position);
                addOrRemoveFavorite();
            }
        });

        // touch guard manager  (this class is required to suppress scrolling while swipe-dismiss animation is running)
        mRecyclerViewTouchActionGuardManager = new RecyclerViewTouchActionGuardManager();
        mRecyclerViewTouchActionGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        mRecyclerViewTouchActionGuardManager.setEnabled(true);

        // swipe manager
        mRecyclerViewSwipeManager = new RecyclerViewSwipeManager();

        // The swipe manager wraps the adapter; the RecyclerView must get this wrapper, not the
        // adapter itself.
        mWrappedAdapter = mRecyclerViewSwipeManager.createWrappedAdapter(adapter);      // wrap for swiping

        final SwipeDismissItemAnimator animator = new SwipeDismissItemAnimator();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        recyclerView.setItemAnimator(animator);

        // NOTE:
        // The initialization order is very important! This order determines the priority of touch event handling.
        //
        // priority: TouchActionGuard > Swipe
        mRecyclerViewTouchActionGuardManager.attachRecyclerView(recyclerView);
        mRecyclerViewSwipeManager.attachRecyclerView(recyclerView);

        mRootLayout = view.findViewById(R.id.root_layout_view);

        // The screen opens in history mode, with mBlockQuery set, until a non-empty query arrives.
        showChronologyInfo();
    }

    @Override
    public void onDestroyView() {
        // Managers are released before the adapter is removed from the RecyclerView, and the
        // wrapper is released last, after nothing references it.
        if (mRecyclerViewSwipeManager != null) {
            mRecyclerViewSwipeManager.release();
            mRecyclerViewSwipeManager = null;
        }

        if (mRecyclerViewTouchActionGuardManager != null) {
            mRecyclerViewTouchActionGuardManager.release();
            mRecyclerViewTouchActionGuardManager = null;
        }

        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }

        super.onDestroyView();
    }

    /**
     * A non-empty history makes the empty-history view visible; otherwise the list is cleared.
     */
    private void setHistoryUi() {
        if (lastSuggestions.size() > 0)
            mCronologyView.setVisibility(View.VISIBLE);
        else {
            suggestions.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("query", query);
        super.onSaveInstanceState(outState);
    }

    // ================== rest results ================================================================================

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSearchReady(SearchEventReady eventReady) {
        // The sticky event is removed so the same response is not delivered again when the
        // fragment subscribes again.
        EventBus.getDefault().removeStickyEvent(eventReady);
        // Unsuccessful responses and those that arrive while the history is shown leave the list
        // unchanged.
        if (eventReady.getResponse().isSuccessful() && !mBlockQuery) {
            List<Suggestion> newSuggestions = eventReady.getResponse().body();
            suggestions.clear();
            if (newSuggestions.size() > 0) {
                suggestions.addAll(newSuggestions);
            } else {
                // no results: offer a fulltext search for the query
                Suggestion suggestion = new Suggestion();
                suggestion.setSlug("");
                suggestion.setName(query);
                suggestion.setFavorite(false);
                suggestion.setType("fulltext");
                suggestions.add(suggestion);
            }
            // Marks the items from the API list, which are the same objects just added to
            // suggestions; the fulltext fallback keeps its false flag.
            markFavorites(newSuggestions);
        }
    }

    private void markFavorites(final List<Suggestion> suggestions) {
        if (suggestions != null) {
            // fromIterable with forEach runs synchronously on the calling thread, so every flag is
            // set before notifyDataSetChanged below.
            io.reactivex.Observable.fromIterable(suggestions)
                    .forEach(
                            suggestion -> suggestion.setFavorite(favoriteManager.isFavorite(suggestion))
                    );
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onActionEnd(FavoriteActionEvent event) {
        removeStickyEvent(event);
        // Only failures are handled: the flag is set to the opposite of the attempted action, so a
        // failed add leaves the item not a favourite.
        if (!event.isSuccess()) {
            Suggestion suggestion = getSuggestion(event.getType(), event.getId());
            if (suggestion == null) {
                Logger.e("Could not find suggestionToFavorite with id %d", event.getId());
                return;
            }
            int position = suggestions.indexOf(suggestion);
            suggestion.setFavorite(!event.isActionAdded());
            adapter.notifyItemChanged(position);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAnticipatedActionFeedback(AnticipatedActionEvent event) {
        removeStickyEvent(event);
        // A snackbar names the item, and its flag is set to match the action in the event.
        Suggestion suggestion = getSuggestion(event.getType(), event.getId());
        if (suggestion == null) {
            Logger.e("Could not find suggestionToFavorite with id %d", event.getId());
            return;
        }
        if (event.isActionRemove()) {
            UiUtils.showSnackbar(mRootLayout, getString(R.string.item_removed_as_favourite, suggestion.getName()));
        } else {
            UiUtils.showSnackbar(mRootLayout, getString(R.string.item_added_as_favourite, suggestion.getName()));
        }
        int position = suggestions.indexOf(suggestion);
        suggestion.setFavorite(event.isActionAdd());
        adapter.notifyItemChanged(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchNewTerm(SearchQueryEvent event) {
        // An empty or null query returns to the history view instead of searching.
        if (event.getQuery() != null && !event.getQuery().equalsIgnoreCase("")) {
            query = event.getQuery();
            // Clears mBlockQuery before the request starts, so its response is accepted.
            hideChronologyInfo();
            reload();
        } else {
            showChronologyInfo();
        }
    }

    /**
     * Matches first by type, which must be "product", "category" or "retailer" (any other type
     * matches nothing), then by id. For example, ("retailer", 42) returns the first retailer in
     * the list whose id is 42.
     */
    private Suggestion getSuggestion(final String type, final int id) {
        io.reactivex.Observable<Suggestion> observable = io.reactivex.Observable.fromIterable(suggestions)
                .filter(suggestion -> {
                    if (type.equals("product")) {
                        return suggestion.isProduct();
                    } else if (type.equals("category")) {
                        return suggestion.isCategory();
                    } else if (type.equals("retailer")) {
                        return suggestion.isRetailer();
                    } else return false;
                });
        // null when no suggestion matches
        return observable.filter(suggestion -> suggestion.getId() == id)
                .firstElement()
                .blockingGet();
    }

    private void hideChronologyInfo() {
        mBlockQuery = false;
        suggestions.clear();
        mCronologyView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void showChronologyInfo() {
        suggestions.clear();
        // Setting the block here drops any search response still in flight.
        mBlockQuery = true;
        if (lastSuggestions.size() > 0) {
            mCronologyView.setVisibility(View.VISIBLE);
            List<Suggestion> lastHistorySuggestions = io.reactivex.Observable.fromIterable(lastSuggestions)
                    .filter(suggestion -> !isShoppingMode || suggestion.isCategory() || suggestion.isProduct())
                    .toList()
                    .blockingGet();
            suggestions.addAll(lastHistorySuggestions);
        }
        adapter.notifyDataSetChanged();
    }

    private void reload() {
        // Shopping mode calls a separate suggestions endpoint; both take the current query.
        Call<List<Suggestion>> call = !isShoppingMode ? PQApplication.getRestAdapter(1).create(EvsaRiaService.class).getSearchSuggestions(query)
                : PQApplication.getRestAdapter(1).create(EvsaRiaService.class).getSearchSuggestionsForShopping(query);
        call.enqueue(new Callback<List<Suggestion>>() {
            @Override
            public void onResponse(Call<List<Suggestion>> call, Response<List<Suggestion>> response) {
                // The whole Response is posted, successful or not; onSearchReady checks
                // isSuccessful. A network failure posts nothing and leaves the list as it is.
                EventBus.getDefault().postSticky(new SearchEventReady(response));
            }

            @Override
            public void onFailure(Call<List<Suggestion>> call, Throwable t) {

            }
        });
    }

    // ==================  return the relative suggestion ===============================================================
    public Suggestion getSuggestionFor(String query) {
        // Returns the listed suggestion whose name matches the query. Otherwise it builds a
        // fulltext suggestion with a random id in 1..1000; for example, "pasta" with no match gets
        // a new fulltext item named "pasta".
        Suggestion suggestion = findSuggestion(query);
        if (suggestion == null) {
            suggestion = new Suggestion();
            suggestion.setName(query);
            suggestion.setId(SearchSuggestionsFragment.randInt(1, 1000));
            suggestion.setType("fulltext");
            return suggestion;
        }
        return suggestion;
    }

    public Suggestion findSuggestion(String query) {
        for (Suggestion mSuggestion : this.suggestions) {
            // Only the query is trimmed before the case-insensitive compare, so " Milk " matches a
            // suggestion named "milk".
            if (mSuggestion.getName().equalsIgnoreCase(query.trim())) {
                return mSuggestion;
            }
        }
        return null;
    }

    // UI
    /*
    * Add or remove this item from the favourite list
    * */
    final void addOrRemoveFavorite() {
        // Being offline only shows a snackbar; the favourite toggle is still passed to the
        // manager.
        if (!Connectivity.isConnectedFast(getActivity())) {
            showIndeterminateSnackbar(R.id.root_layout_view, R.string.no_internet_connection);
        }
        favoriteManager.addOrRemoveSuggestion(suggestionToFavorite);
    }

}
