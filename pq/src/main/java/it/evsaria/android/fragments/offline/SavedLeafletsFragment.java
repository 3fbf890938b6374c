/*
 * Shows the leaflets saved for offline reading in a grid, lets the user open or delete one, and
 * can offer an "empty all" menu action. The backing list is created once in onCreate, handed to
 * the adapter in onCreateView, and refilled from LeafletDownloaderManager.getSaved on each
 * onResume and on purge. Delete and purge results arrive as sticky bus events handled on the main
 * thread. After each change the empty-state views are toggled from the adapter's count and the
 * options menu is invalidated, so onPrepareOptionsMenu can re-evaluate the "empty all" item, which
 * exists only when a remote config flag is on.
 */
package it.evsaria.android.fragments.offline;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import it.evsaria.android.R;
import it.evsaria.android.adapters.offline.SavedLeafletAdapter;
import it.evsaria.android.events.LeafletDeleteEvent;
import it.evsaria.android.events.LeafletPurgeEvent;
import it.evsaria.android.fragments.BaseFragment;
import it.evsaria.android.manager.LeafletDownloaderManager;
import it.evsaria.android.manager.LeafletManager;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.offline.OfflineLeaflet;
import it.evsaria.android.utils.Costants;
import it.evsaria.android.utils.PrefUtils;
import it.evsaria.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SavedLeafletsFragment extends BaseFragment implements SavedLeafletAdapter.Listener {
    public static final String TAG = SavedLeafletsFragment.class.getSimpleName();

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.progress)
    ProgressBar progress;

    /**
     * Empty-state views that are shown together when the list has no items and hidden together
     * otherwise.
     */
    @BindViews({R.id.empty, R.id.emptyTitle, R.id.button_read_all_leaflets})
    List<View> emptyMessageViews;

    /**
     * Actions applied to every view in emptyMessageViews by ButterKnife.apply; GONE rather than
     * INVISIBLE, so hidden views take no layout space.
     */
    static final ButterKnife.Action<View> HIDE = (view, index) -> view.setVisibility(View.GONE);
    static final ButterKnife.Action<View> SHOW = (view, index) -> view.setVisibility(View.VISIBLE);

    /**
     * Shared by reference with the adapter, so the handlers below change this same list in place
     * and then notify the adapter; assigning a new list here would leave the adapter showing the
     * old one.
     */
    private List<OfflineLeaflet> items;
    private SavedLeafletAdapter adapter;

    public static SavedLeafletsFragment newInstance() {
        Bundle args = new Bundle();
        SavedLeafletsFragment fragment = new SavedLeafletsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with the fragment rather than with its view, so a recreated view gets a new
        // adapter over this same list.
        items = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_leaflets, container, false);
        bind(view);
        setHasOptionsMenu(true);

        // This fragment is the adapter's listener and receives its onClick and onDelete calls.
        adapter = new SavedLeafletAdapter(items, this);
        rv.setItemAnimator(new DefaultItemAnimator());
        // The column count comes from an integer resource, so it can differ by device
        // configuration.
        rv.setLayoutManager(
                new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.offline_leaflets_grid_column_count)));
        rv.setAdapter(adapter);

        return view;
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // With the remote flag off no menu is inflated, and onPrepareOptionsMenu returns early on
        // the same check, so it never looks up an item that was not inflated.
        if (!isEmptyFeatureEnabled()) {
            return;
        }

        inflater.inflate(R.menu.menu_empty_leaflets, menu);
    }

    private boolean isEmptyFeatureEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("offline_leaflets_allow_delete_all");
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (!isEmptyFeatureEnabled()) {
            return;
        }
        MenuItem item = menu.findItem(R.id.empty_all_previews);
        // Visible only when at least one leaflet is saved; the count is read from preferences, not
        // from items.
        item.setVisible(PrefUtils.getSavedLeaflets(getActivity()).size() > 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.empty_all_previews) {
            // Purging starts only on positive confirmation; the list is refreshed in onPurge when
            // a LeafletPurgeEvent arrives, not here.
            UiUtils.getDefaultDialog(getActivity())
                    .title(R.string.empty_previews_alert_title)
                    .content(R.string.empty_previews_alert_message)
                    .positiveText(R.string.empty)
                    .negativeText(R.string.cancel)
                    .onPositive((dialog, which) -> LeafletDownloaderManager.purgeAsync(getActivity())).autoDismiss(true).cancelable(true).show();
        }
        // Always defers to the superclass, even after handling the empty action, so the returned
        // value is whatever super returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume so changes made while the fragment was not visible are picked
        // up; the menu is then invalidated to recompute the item's visibility.
        items.clear();
        items.addAll(LeafletDownloaderManager.getSaved(getActivity()));
        refreshUi();
        getActivity().supportInvalidateOptionsMenu();
    }

    private void refreshUi() {
        showOrHideEmptyView();
        adapter.notifyDataSetChanged();
    }

    private void showOrHideEmptyView() {
        // The adapter's count reflects items because both share the same list.
        if (adapter.getItemCount() == 0) {
            ButterKnife.apply(emptyMessageViews, SHOW);
        } else {
            ButterKnife.apply(emptyMessageViews, HIDE);
        }
    }

    @Override
    public void onClick(OfferContainer offerContainer) {
        // Leaflets with an external URL open outside the app; the others start the in-app leaflet
        // screen with slugs, id and an origin marker.
        if(offerContainer.hasExternalUrl()){
            UiUtils.openExternalLink(getActivity(), offerContainer.getExternalUrl());
        }else{
            Intent intent = LeafletManager.createLeafletIntent(getActivity());
            intent.putExtra("leaflet", offerContainer.getSlug());
            intent.putExtra("retailer", offerContainer.getRetailer().getSlug());
            intent.putExtra("leafletID", offerContainer.getId());
            intent.putExtra("leaflet_opened_from", Costants.SAVED_LEAFLET_FRAGMENT);
            startActivity(intent);
        }
    }

    @Override
    public void onDelete(OfferContainer offerContainer) {
        // Only shows the dialog; the row is removed later in onLeafletDelete.
        LeafletDownloaderManager.showDeleteDialog(getActivity(), offerContainer);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLeafletDelete(LeafletDeleteEvent event) {
        // Removing the consumed sticky event keeps it from being delivered again when the fragment
        // next registers.
        removeStickyEvent(event);
        int index = items.indexOf(event.getOfflineLeaflet());
        // indexOf depends on OfflineLeaflet equality; when the leaflet is not found (-1) the whole
        // list is reloaded. Otherwise, say at index 2, only that row is removed and animated out.
        if(index == -1){
            items.clear();
            items.addAll(LeafletDownloaderManager.getSaved(getActivity()));
            adapter.notifyDataSetChanged();
        }else{
            items.remove(index);
            adapter.notifyItemRemoved(index);
        }
        showOrHideEmptyView();
        getActivity().supportInvalidateOptionsMenu();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPurge(LeafletPurgeEvent leafletPurgeEvent) {
        // Removed for the same reason as in onLeafletDelete; a full reload follows, since a purge
        // can remove every saved leaflet at once.
        removeStickyEvent(leafletPurgeEvent);
        items.clear();
        items.addAll(LeafletDownloaderManager.getSaved(getActivity()));
        refreshUi();
        getActivity().supportInvalidateOptionsMenu();
    }


}
