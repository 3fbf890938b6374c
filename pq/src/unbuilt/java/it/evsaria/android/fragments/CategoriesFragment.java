/*
 * Lists categories loaded by a CategoriesLoader under loader id 0. When the first loaded category
 * has type 0, it puts two built entries at the top: favourites (type 1) and home (type 2). Item
 * clicks go to the parent fragment when it implements Listener. While started, a local broadcast
 * with action "retry" restarts the loader to reload the list.
 */
package it.evsaria.android.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.adapters.CategoryAdapter;
import it.evsaria.android.loaders.CategoriesLoader;
import it.evsaria.android.models.Category;
import it.evsaria.android.utils.Costants;

import java.util.List;

public class CategoriesFragment extends ListFragment implements LoaderManager.LoaderCallbacks<List<Category>> {

    Listener listener = null;

    /**
     * Registered only between onStart and onStop, so retry broadcasts sent while the fragment is
     * stopped are missed.
     */
    private BroadcastReceiver networkRetryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("retry".equals(intent.getAction())) {
                reload();
            }
        }
    };

    public interface Listener {
        void onCategorySelected(Category category);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the parent fragment does not implement Listener, the cast exception is swallowed
            // and listener stays null, so clicks are ignored. With no parent fragment, the cast of
            // null simply yields null.
            listener = (Listener) getParentFragment();
        } catch (ClassCastException classCastException) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initLoader reuses an existing loader with id 0, for example after a configuration
        // change. A new one is created through onCreateLoader only when none exists.
        CategoriesLoader categoriesLoader = (CategoriesLoader) getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onStart() {
        super.onStart();

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(networkRetryReceiver,
                new IntentFilter("retry"));
    }

    @Override
    public void onStop() {
        super.onStop();

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(networkRetryReceiver);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public Loader<List<Category>> onCreateLoader(int id, Bundle args) {
        // The loader needs the app's PQApplication instance, so the host's Application must be
        // that class.
        return new CategoriesLoader((PQApplication) getActivity().getApplication());
    }

    @Override
    public void onLoadFinished(Loader<List<Category>> loader, List<Category> categories) {
        // A null result leaves the current adapter unchanged.
        if (categories != null) {
            // Example: a loaded [A (type 0), B] becomes [Favourites, Home, A, B]. If that same
            // list is delivered again, its first item is now Favourites (type 1), so nothing is
            // added a second time. The list must be mutable for add to work.
            if (!categories.isEmpty() && categories.get(0).getCategoryType() == 0 ) {
                categories.add(0, createFavouritesItem());
                categories.add(1, createHomeItem());
            }
            setListAdapter(new CategoryAdapter(getActivity(), categories));
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The category is read from the ListView by position and forwarded only when a listener
        // was found in onAttach.
        Category category = (Category) getListView().getItemAtPosition(position);
        if (listener != null) {
            listener.onCategorySelected(category);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Category>> loader) {
    }

    public void reload() {
        // restartLoader drops the existing id 0 loader and its data, then builds a fresh one
        // through onCreateLoader.
        getLoaderManager().restartLoader(0, null, this);
    }

    /**
     * Built entries have an empty slug. Their category type (1 here, 2 for home) is what tells
     * them apart from loaded categories.
     */
    private Category createFavouritesItem() {
        Category category = new Category();
        category.setName(getResources().getString(R.string.favourites_sidemenu_item));
        category.setSlug("");
        category.setFa_icon(Costants.FA_HEART_ICON);
        category.setFa_color("#FF0000");
        category.setCategoryType(1);

        return category;
    }

    private Category createHomeItem() {
        Category category = new Category();
        category.setName(getResources().getString(R.string.home_sidemenu_item));
        category.setSlug("");
        category.setFa_icon(Costants.FA_HOME_ICON);
        category.setFa_color("#000000");
        category.setCategoryType(2);

        return category;
    }
}
