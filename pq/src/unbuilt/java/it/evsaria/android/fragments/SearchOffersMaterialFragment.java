/*
 * Shows search results for one Suggestion passed in as an argument, split across tabs that each
 * swap a new child fragment into the layout's container. onCreate reads the suggestion from the
 * arguments, and onCreateView then relies on it to title the toolbar (installed as the activity's
 * action bar) and to decide which tabs exist. Tabs carry string tags ("leaflets", "offers",
 * "stores") that onTabSelected matches to pick the child fragment. The tab setup runs in a fixed
 * order: build the tabs, attach this fragment as the selection listener, then pick the default
 * tab, which only takes effect once the listener is attached.
 */
package it.evsaria.android.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;

import it.evsaria.android.R;
import it.evsaria.android.fragments.core.SearchOffersFragment;
import it.evsaria.android.fragments.stores.RetailerStoresFragment;
import it.evsaria.android.manager.FirebaseAnalyticsManager;
import it.evsaria.android.manager.GAManager;
import it.evsaria.android.models.Suggestion;
import it.evsaria.android.utils.PQTrackEvents;

public class SearchOffersMaterialFragment extends Fragment implements TabLayout.OnTabSelectedListener {
    /**
     * Argument key for the Suggestion parcelable; newInstance writes it and onCreate reads it.
     */
    public static final String ARG_QUERY = "query";

    private static final String TAG = SearchOffersMaterialFragment.class.getSimpleName();
    private Suggestion suggestion;
    private TabLayout tabLayout;

    public static SearchOffersMaterialFragment newInstance(Suggestion query) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_QUERY, query);

        SearchOffersMaterialFragment fragment = new SearchOffersMaterialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only set when the fragment is built through newInstance; every later
        // method reads suggestion without a null check.
        suggestion = getArguments().getParcelable(ARG_QUERY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_offers_material, container, false);
        Toolbar toolbar = v.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        // Kept in a field because configureTabs, listenTabChange and setDefaultTab all work on it
        // after onCreateView returns.
        tabLayout = v.findViewById(R.id.sliding_tabs);



        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(suggestion.getName());
        }

        // Tabs must exist before setDefaultTab calls getTabAt, and the listener must be attached
        // first so that selecting tab 1 reaches onTabSelected.
        configureTabs();
        listenTabChange();
        setDefaultTab();


        return v;
    }


    private void listenTabChange() {
        tabLayout.addOnTabSelectedListener(this);
    }

    private void configureTabs() {
        tabLayout.addTab(tabLayout.newTab().setText(R.string.filters_tab_catalogs).setTag("leaflets"));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.filters_tab_offers).setTag("offers"));


        // The map tab is added only for a retailer that is not national, so there are three tabs
        // in that case and two otherwise.
        if (suggestion.isRetailer() && !suggestion.isNational())
            tabLayout.addTab(tabLayout.newTab().setText(R.string.filters_tab_map).setTag("stores"));
    }

    /**
     * Retailers open on the leaflets tab and every other suggestion opens on offers. Any exception
     * thrown here is caught and dropped, so the container may then show no child fragment.
     */
    private void setDefaultTab() {
        try {
            if (suggestion.isRetailer()) {
                // the first tab is already selected, so the listener is not triggered by select()
                onTabSelected(tabLayout.getTabAt(0));
            } else {
                // Tab 1 is not selected yet, so select() fires onTabSelected through the listener
                // attached in listenTabChange.
                tabLayout.getTabAt(1).select();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the fragment belonging to the selected tab.
     * @param tab
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Fragment fragmentToShow;

        // Switching on a String that is null throws NullPointerException, so every tab needs one
        // of the tags set in configureTabs.
        switch ((String) tab.getTag()) {
            case "leaflets":
                fragmentToShow = getLeafletsFragment();
                break;
            case "offers":
                fragmentToShow = getOffersFragment();
                break;
            case "stores":
                if (suggestion.isRetailer()) {
                    // Opening the map tab is recorded in three trackers, each keyed by the
                    // suggestion id, with "from_tab" as the source.
                    GAManager.logEvent(getActivity(), "store", "click_on_tab", String.format("%d", suggestion.getId()));
                    Bundle bundle = new Bundle();
                    bundle.putString("retailer_id", String.valueOf(suggestion.getId()));
                    bundle.putString("source", "from_tab");
                    FirebaseAnalyticsManager.Companion.log(getActivity(), "open_map", bundle);
                    new PQTrackEvents(getActivity()).trackOpenMap(suggestion.getId(), 0, "from_tab");
                }
                fragmentToShow = getStoresFragment();
                break;
            default:
                Logger.e("failed to get the right fragment for selected tab");
                // An unknown tag is logged and falls back to the leaflets list, so the container
                // is never left unchanged.
                fragmentToShow = getLeafletsFragment();
        }

        // Each selection builds a new child fragment instance, so a child's state is not kept when
        // the user switches tabs and comes back.
        showFragment(fragmentToShow);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    // return child fragments

    private RetailerStoresFragment getStoresFragment() {
        return RetailerStoresFragment.newInstance(String.valueOf(suggestion.getId()));
    }

    private SearchOffersFragment getOffersFragment() {
        return SearchOffersFragment.newInstance(suggestion);
    }

    private Fragment getLeafletsFragment() {
        return SearchLeafletsFragment.newInstance(suggestion);
    }

    /**
     * @param fragment
     */
    private void showFragment(Fragment fragment) {
        // replace() removes whatever fragment is in R.id.container before adding the new one, so
        // only one tab's content is shown at a time.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

}
