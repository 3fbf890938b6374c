/*
 * Shows paged offer results for one Suggestion passed in the fragment arguments, and lets the user
 * mark product or category suggestions as favorites from an options-menu icon. requestOffers picks
 * a fetch by suggestion kind (product, retailer, or a guessed type for anything else) and runs it
 * on a new thread. The response body is then posted as a sticky OffersReadyEvent on the main
 * thread. The favorite icon is driven by event-bus callbacks: an anticipated-action event sets the
 * icon and shows a snackbar, and a failed favorite-action event flips it back. suggestion is read
 * in onCreate and manager in onActivityCreated, and most methods dereference them without null
 * checks.
 */
package it.evsaria.android.fragments.core;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.events.AnticipatedActionEvent;
import it.evsaria.android.events.FavoriteActionEvent;
import it.evsaria.android.events.OffersReadyEvent;
import it.evsaria.android.manager.FavouritesManager;
import it.evsaria.android.manager.NetworkManager;
import it.evsaria.android.manager.OfferManager;
import it.evsaria.android.models.Suggestion;
import it.evsaria.android.utils.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class SearchOffersFragment extends OffersListFragment {

    private static final String TAG = SearchOffersFragment.class.getSimpleName();
    /**
     * Key to be used to pass the {@link Suggestion} selected by the user.
     */
    public static final String ARG_SUGGESTION = "suggestion";
    /**
     * Item id given to the favorite menu item in onCreateOptionsMenu and matched again in
     * onOptionsItemSelected.
     */
    public static final int FAVORITE_ACTION_ID = 10;
    private MenuItem favoriteAction;
    private Suggestion suggestion;
    private FavouritesManager manager;
    /**
     * Sent with every OffersReadyEvent; requestOffers resets it to false before each fetch starts.
     */
    private boolean isForcedResults;

    /**
     * Stores the suggestion under ARG_SUGGESTION so onCreate can read it back; fragment arguments
     * are kept when the system re-creates the fragment.
     */
    public static SearchOffersFragment newInstance(Suggestion suggestion) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_SUGGESTION, suggestion);
        SearchOffersFragment fragment = new SearchOffersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getSuggestionQuery() {
        return suggestion.getName();
    }

    @Override
    protected boolean isFullTextSearch() {
        return suggestion.isFulltext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        suggestion = getArguments().getParcelable(ARG_SUGGESTION);
        setPaged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The favourites manager comes from the application object; setupFavoriteIcon and
        // addOrRemoveFavorite use it and expect it to be set by this point.
        manager = ((PQApplication) getActivity().getApplication()).getFavouritesManager();
    }

    @Override
    public void onStart() {
        super.onStart();
        // setupFavoriteIcon is also called from onCreateOptionsMenu; if the menu item does not
        // exist yet, this call only logs an error and returns.
        setupFavoriteIcon();
    }

    private void setupFavoriteIcon() {
        if (favoriteAction == null) {
            Logger.e("MenuItem not ready.");
            return;
        }

        // Product and category show the icon, filled when the manager already holds the suggestion
        // as a favorite. Fulltext, retailer and brand hide it. Any other type leaves visibility as
        // it was, and a null type throws NullPointerException from the string switch.
        switch (suggestion.getType()) {
            case "product":
            case "category":
                favoriteAction.setVisible(true);
                setFavoriteIcon(manager.isFavorite(suggestion));
                break;
            case "fulltext":
            case "retailer":
            case "brand":
                favoriteAction.setVisible(false);
                break;
        }
    }

    @Override
    protected void requestOffers() {
        // No API call is made unless the fragment's user-visible hint is set.
        if (!getUserVisibleHint()) {
            Logger.i("Skipping request to api since the fragment is not visibile to the user!");
            return;
        }

        Map<String, String> params = new HashMap<>();
        addSortToParams(params);
        setRequestOnGoing(true);
        isForcedResults = false;

        // Product suggestions fetch by product and retailer suggestions by retailer. Every other
        // type goes to the guessing fetch, and all three pass the same current page and params.
        if (suggestion.isProduct()) {
            // The network call runs on a new thread and the result comes back on the main thread.
            // It is posted as a sticky event, so a subscriber that registers later still receives
            // it; errors are only printed.
            OfferManager.getByProductAsync(getActivity(), suggestion, getCurrentPage(), params)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response1 -> {
                        EventBus.getDefault().postSticky(new OffersReadyEvent(response1.body(), isForcedResults));
                    }, e -> {
                        e.printStackTrace();
                    });
        } else if (suggestion.isRetailer()) {
            OfferManager.getByRetailerAsync(getActivity(), suggestion, getCurrentPage(), params)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        EventBus.getDefault().postSticky(new OffersReadyEvent(response.body(), isForcedResults));
                    }, e -> {
                        e.printStackTrace();
                    });
        } else {
            OfferManager.getByGuessingTypeAsync(getActivity(), suggestion, getCurrentPage(), params)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        EventBus.getDefault().postSticky(new OffersReadyEvent(response.body(), isForcedResults));
                    }, e -> {
                        e.printStackTrace();
                    });
        }
    }

    /**
     * Adds nothing when no sort is set or it is disabled. For field "price" with order "desc" the
     * value is "-price"; any other order, such as "asc", gives plain "price".
     */
    private void addSortToParams(Map<String, String> params) {
        if (getSort() != null && getSort().isEnabled()) {
            StringBuilder sortBuilder = new StringBuilder();
            if (getSort().getSortOrder().equals("desc")) {
                sortBuilder.append("-");
            }
            sortBuilder.append(getSort().getFieldName());
            params.put("sort", sortBuilder.toString());
        }
    }

    /**
     * True when the response failed, when the results are null, or when page 1 came back empty; an
     * empty page 2 or later does not count.
     */
    private boolean shouldForceResults(Response response, List results) {
        return !response.isSuccessful() || results == null
                || (results.size() == 0 && getCurrentPage() == 1);
    }

    @Override
    protected boolean isInSearchContext() {
        return true;
    }

    @Override
    protected String getOpenEventLabelPrefix() {
        return suggestion.getName();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Added at order 1 and always shown as an action; setupFavoriteIcon then sets visibility
        // and the icon for the suggestion type.
        favoriteAction = menu.add(Menu.NONE, FAVORITE_ACTION_ID, 1, getString(R.string.menu_item_mark_as_favorite));
        favoriteAction.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setupFavoriteIcon();
    }

    /**
     * Uses a filled heart when isFavorite is true and an outline heart otherwise, both tinted
     * blue-grey.
     */
    private void setFavoriteIcon(boolean isFavorite) {
        favoriteAction.setIcon(UiUtils.getTintedDrawable(getActivity(),
                isFavorite ? R.drawable.ic_favorite_white_24dp
                        : R.drawable.ic_favorite_border_white_24dp,
                R.color.md_blue_grey_500));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == FAVORITE_ACTION_ID) {
            // The item click is consumed for every type, but only product and category suggestions
            // toggle the favorite.
            switch (suggestion.getType()) {
                case "product":
                case "category":
                    addOrRemoveFavorite();
                    break;
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onActionEnd(FavoriteActionEvent event) {
        // Removing the sticky event stops it from being delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(event);
        // On failure the icon is flipped back: a failed add shows the outline again, and a failed
        // remove shows the filled icon again.
        if (!event.isSuccess()) {
            setFavoriteIcon(!event.isActionAdded());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAnticipatedActionFeedback(AnticipatedActionEvent event) {
        removeStickyEvent(event);
        // Sets the icon from the announced action before any outcome arrives; onActionEnd reverts
        // it if the action then fails.
        setFavoriteIcon(event.isActionAdd());
        if (event.isActionRemove()) {
            UiUtils.showSnackbar(getRoot(), getString(R.string.feedback_favorite_removed, suggestion.getName()));
        } else {
            UiUtils.showSnackbar(getRoot(), getString(R.string.feedback_favorite_added, suggestion.getName()));
        }
    }

    private void addOrRemoveFavorite() {
        // Without a network connection the tap does nothing and shows no feedback.
        if (!NetworkManager.isNetworkAvailable(getActivity())) {
            return;
        }

        manager.addOrRemoveSuggestion(suggestion);
    }
}
