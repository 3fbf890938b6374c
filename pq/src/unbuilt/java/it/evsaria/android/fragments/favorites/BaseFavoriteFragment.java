/*
 * Base for favorites screens that list one kind of saved favorite in a two-column grid. Each
 * screen has an empty view, a progress bar, a tap that opens search results, and a confirmation
 * dialog for removing an entry. Subclasses supply the entries, the removal call and the texts.
 * elements is the adapter's list and is refilled from getEntries whenever data changes. onResume
 * reloads local data when no user is logged in; otherwise it starts a sync, and the sync's
 * completion event refreshes the matching subclass. The confirmed entry is kept in
 * pendingElementRemovalPosition so the anticipated-remove event can take out just that row.
 */
package it.evsaria.android.fragments.favorites;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.activities.SearchResultsActivity;
import it.evsaria.android.adapters.FavoriteAdapter;
import it.evsaria.android.events.AnticipatedActionEvent;
import it.evsaria.android.events.FavoriteActionEvent;
import it.evsaria.android.events.ProductSyncEvent;
import it.evsaria.android.events.RetailersSyncEvent;
import it.evsaria.android.fragments.BaseFragment;
import it.evsaria.android.manager.FavouritesManager;
import it.evsaria.android.models.Suggestion;
import it.evsaria.android.models.favorites.BaseFavorite;
import it.evsaria.android.models.favorites.Category;
import it.evsaria.android.models.favorites.Product;
import it.evsaria.android.models.v2.Retailer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

abstract class BaseFavoriteFragment extends BaseFragment {

    private RecyclerView rv;
    private ArrayList<BaseFavorite> elements;
    private FavoriteAdapter adapter;
    private ProgressBar progressBar;
    private FavouritesManager favouriteManager;
    private View emptyView;

    /**
     * Favorite the user confirmed for removal, held until the anticipated-remove event arrives;
     * null when nothing is pending.
     */
    private BaseFavorite pendingElementRemovalPosition;

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.generic_favorites_fragment, container, false);
        emptyView = view.findViewById(R.id.emptyFavorites);
        TextView emptyMessage = (TextView) view.findViewById(R.id.empty_favs_message);
        emptyMessage.setText(getEmptyMessageText());
        TextView hint = (TextView) view.findViewById(R.id.hint);
        hint.setText(getHintText());
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        // Order matters here: the manager must exist before configureAdapter reads entries, and
        // the adapter must exist before the recycler view and showEmptyView use it.
        configureFavouritesManager();
        configureAdapter();
        configureRecyclerView();
        showEmptyView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!favouriteManager.isLoggedIn()) {
            List<BaseFavorite> entries = getEntries(favouriteManager);
            elements.clear();
            elements.addAll(entries);
            adapter.notifyDataSetChanged();
            showEmptyView();
        } else {
            // The spinner appears only when the grid is empty, so rows already shown stay visible
            // during a sync.
            if (adapter.getItemCount() == 0) {
                showProgress();
            }
            // The list is not reloaded here; it is refreshed by the sync-completed handlers below.
            favouriteManager.syncAll();
        }
    }

    private void configureRecyclerView() {
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv.setAdapter(adapter);
    }

    /**
     * Later updates clear and refill this same list and then notify the adapter, instead of
     * building a new adapter.
     */
    private void configureAdapter() {
        elements = new ArrayList<>();
        elements.addAll(getEntries(favouriteManager));

        adapter = new FavoriteAdapter(elements, new FavoriteAdapter.Listener() {
            @Override
            public void onRemove(BaseFavorite favorite) {
                showRemoveDialog(favorite);
            }

            @Override
            public void onClick(BaseFavorite favorite) {
                search(favorite);
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRetailersSyncCompleted(RetailersSyncEvent event) {
        // The sticky event is removed before the type check. A fragment of the other kind that
        // gets it on registration therefore consumes it without refreshing.
        EventBus.getDefault().removeStickyEvent(event);
        if (!(this instanceof RetailersFavoritesFragment)) {
            return;
        }
        refresh();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onProductsSyncCompleted(ProductSyncEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (!(this instanceof ProductsFavoritesFragment)) {
            return;
        }
        refresh();
    }

    /**
     * Hides the spinner, rebuilds the list from the manager, then shows the empty view if no
     * entries are left.
     */
    private void refresh() {
        Logger.i("Refreshing adapter.");
        hideProgress();
        elements.clear();
        elements.addAll(getEntries(favouriteManager));
        adapter.notifyDataSetChanged();
        showEmptyView();
    }

    final void showRemoveDialog(final BaseFavorite baseFavorite) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(getString(R.string.delete_favorite_title));
        alert.setMessage(getItemRemovalMessage(baseFavorite));
        // Only the positive button starts removal; closing the dialog in any other way leaves the
        // list unchanged.
        alert.setPositiveButton(android.R.string.yes, (d, which) -> startItemRemoval(baseFavorite));
        alert.setNegativeButton(android.R.string.no, (d, which) -> {
            // Do nothing.
        });
        alert.show();
    }

    private void startItemRemoval(final BaseFavorite baseFavoritePosition) {
        // Set before removeItem so onAnticipatedFavoriteAction can find which row to take out.
        pendingElementRemovalPosition = baseFavoritePosition;
        removeItem(favouriteManager, baseFavoritePosition);
    }

    abstract String getItemRemovalMessage(BaseFavorite favorite);

    protected abstract void removeItem(FavouritesManager favouriteManager,
                                       BaseFavorite baseFavoritePosition);

    /**
     * Builds the query from the favorite's kind. Retailers pass name, id and slug; products and
     * categories pass name and an id converted with intValue. Any other subtype sends a Suggestion
     * with none of these fields set.
     */
    final void search(final BaseFavorite baseFavorite) {
        Intent i = new Intent(getActivity(), SearchResultsActivity.class);
        Suggestion query = new Suggestion();
        if (baseFavorite instanceof Retailer) {
            Retailer ret = (Retailer) baseFavorite;
            query.setName(ret.getName());
            query.setId(ret.getId());
            query.setSlug(ret.getSlug());
            query.setType("retailer");
        } else if (baseFavorite instanceof Product) {
            Product prod = (Product) baseFavorite;
            query.setName(prod.getName());
            query.setId(prod.getId().intValue());
            query.setType("product");
        } else if (baseFavorite instanceof Category) {
            Category cat = (Category) baseFavorite;
            query.setName(cat.getName());
            query.setId(cat.getId().intValue());
            query.setType("category");
        }
        i.putExtra("query", query);
        startActivity(i);
    }

    private void showEmptyView() {
        // The empty view follows the adapter count: visible at zero items, gone otherwise.
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        // The empty view is hidden so it is not shown together with the spinner.
        emptyView.setVisibility(View.GONE);
    }

    private void configureFavouritesManager() {
        favouriteManager = ((PQApplication) getActivity().getApplication()).getFavouritesManager();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFavoriteAction(FavoriteActionEvent event) {
        removeStickyEvent(event);
        // After a failed operation, the list is reloaded from the manager to bring back any row
        // that was already taken out.
        if (!event.isSuccess()) {
            Logger.e("Failed operation on favorite");

            elements.clear();
            elements.addAll(getEntries(favouriteManager));
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAnticipatedFavoriteAction(AnticipatedActionEvent event) {
        removeStickyEvent(event);
        // Only removals are handled; an anticipated add leaves the list as it is.
        if (event.isActionRemove()) {
            if (pendingElementRemovalPosition != null) {
                // indexOf uses BaseFavorite equality; if the entry is no longer in the list,
                // nothing is removed but the pending entry is still cleared.
                int position = elements.indexOf(pendingElementRemovalPosition);
                if (position >= 0) {
                    elements.remove(pendingElementRemovalPosition);
                    adapter.notifyItemRemoved(position);
                }
                pendingElementRemovalPosition = null;
            } else {
                // With no recorded row, the whole grid is redrawn instead.
                adapter.notifyDataSetChanged();
            }

            showEmptyView();
        }
    }

    /**
     * Called on every reload; the result is copied into elements, not kept.
     */
    abstract List<BaseFavorite> getEntries(FavouritesManager favouriteManager);

    protected abstract int getEmptyMessageText();

    protected abstract int getHintText();

}
