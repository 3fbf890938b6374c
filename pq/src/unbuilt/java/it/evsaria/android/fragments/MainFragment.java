/*
 * Builds the home screen: a toolbar with a category spinner, tabs over a ViewPager, and a floating
 * action button. Categories are fetched asynchronously once the activity exists. The Retrofit
 * callback posts a sticky CategoriesReadyEvent, and onCategoriesReady handles it on the main
 * thread: it retries every ten seconds on failure and fills the spinner on success. Choosing a
 * category posts a sticky CategoryChangedEvent, which is null for the aggregate first entry. The
 * page position decides the FAB: pages 0 and 1 open search, and later pages insert a card or hide
 * the button when the user has none. The event handlers use the view fields set in onViewCreated.
 */
package it.evsaria.android.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.orhanobut.logger.Logger;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.activities.MainOffersActivity;
import it.evsaria.android.activities.SearchActivity;
import it.evsaria.android.adapters.CategoryArrayAdapter;
import it.evsaria.android.adapters.core.HomePagerAdapter;
import it.evsaria.android.events.CardsUpdatedEvent;
import it.evsaria.android.events.CategoriesReadyEvent;
import it.evsaria.android.events.CategoryChangedEvent;
import it.evsaria.android.events.CategoryResetEvent;
import it.evsaria.android.manager.CardManager;
import it.evsaria.android.manager.OneSignalManager;
import it.evsaria.android.manager.TooltipManager;
import it.evsaria.android.models.Category;
import it.evsaria.android.server.EvsaRiaService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    public static final String TAG = MainFragment.class.getSimpleName();
    public final static int DELAY_BETWEEN_CATEGORY_API_CALL_RETRY = 10000;
    private Spinner spinner = null;
    private ArrayAdapter<Category> categoryAdapter;
    private FloatingActionButton fab;
    private HomePagerAdapter mPageAdapter;
    private ViewPager viewPager;

    public static MainFragment getInstance() {
        return new MainFragment();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // Needed so the toolbar's search item reaches onOptionsItemSelected.
        setHasOptionsMenu(true);

        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        if (viewPager != null) {
            setupViewPager(viewPager);
        }
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        configureCategoriesSpinner(view);

        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fab.setOnClickListener(v -> {
            // Indexes 0 and 1 are search pages; index 2 and above insert a card instead.
            if (viewPager.getCurrentItem() < 2) {
                showSearch();
            } else {
                CardManager.goToInsert(getActivity());
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so categoryAdapter already exists when the response is
        // handled.
        loadCategories();
    }

    private void loadCategories() {
        // The request is enqueued, and both callbacks only post sticky events. A result that
        // arrives while no subscriber is registered is therefore kept until one registers.
        PQApplication.getRestAdapter(1)
                .create(EvsaRiaService.class)
                .getCategories()
                .enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                // Every HTTP response is posted, including error statuses; onCategoriesReady
                // decides whether it succeeded.
                EventBus.getDefault().postSticky(new CategoriesReadyEvent(response));
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                // Failures go into the same event type, so one handler covers both outcomes.
                EventBus.getDefault().postSticky(new CategoriesReadyEvent(t));
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCategoriesReady(CategoriesReadyEvent categoriesReadyEvent) {
        // Consuming the sticky event first stops it from being replayed on a later registration,
        // which would re-add categories or schedule an extra retry.
        removeStickyEvent(categoriesReadyEvent);
        if (!categoriesReadyEvent.hasResponse()
                ||
                !categoriesReadyEvent.getResponse().isSuccessful()) {
            // 10000 / 1000 = 10; used only in the log message.
            final int DELAY_IN_SECONDS = DELAY_BETWEEN_CATEGORY_API_CALL_RETRY /1000;
            Logger.e("Failed to get categories. Will retry in %d seconds", DELAY_IN_SECONDS);
            // Each failed attempt schedules another call, so retries repeat every 10 seconds until
            // a successful response arrives.
            new Handler(Looper.getMainLooper()).postDelayed(this::loadCategories, DELAY_BETWEEN_CATEGORY_API_CALL_RETRY);
        } else {
            List<Category> categories = categoriesReadyEvent.getResponse().body();
            // A count of 1 or less means only the "all categories" entry exists, so a repeated
            // success never adds the list twice.
            if (getActivity() != null && categories != null && categoryAdapter.getCount() <= 1) {
                for (Category category : categories) {
                    categoryAdapter.add(category);
                }
            }
            // The tooltip is requested on every successful response, even when the spinner was
            // already filled.
            displayTooltip();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the toolbar, viewpager, tabs, trading_categories and fab ids
        // that onViewCreated looks up.
        View root = inflater.inflate(R.layout.activity_search, container, false);
        return root;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.search) {
            showSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void displayTooltip() {
        if (getActivity() instanceof MainOffersActivity) {
            ((MainOffersActivity) getActivity()).closeDrawer();
        }

        TooltipManager.showTooltip(getActivity(), 0, spinner);
    }

    private void configureCategoriesSpinner(View view) {
        spinner = (Spinner) view.findViewById(R.id.trading_categories);
        // setScrollBarFadeDuration exists only from API level 16.
        if (Build.VERSION.SDK_INT >= 16)
            spinner.setScrollBarFadeDuration(3000);

        categoryAdapter = new CategoryArrayAdapter(getActivity().getBaseContext(), R.layout.row_spinner_category);
        categoryAdapter.setDropDownViewResource(R.layout.row_spinner_category_dropdown);
        spinner.setAdapter(categoryAdapter);
        // first entry aggregates all categories
        Category c = new Category();
        c.setName(getActivity().getResources().getString(R.string.caption_all_categories));
        // Type 2 marks the aggregate entry; onItemSelected turns it into a null category.
        c.setCategoryType(2);
        categoryAdapter.add(c);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Category category = (Category) parentView.getItemAtPosition(position);
                // Subscribers receive null for the aggregate entry rather than a Category.
                if (category.getCategoryType() == 2) {
                    category = null;
                }

                if (category != null) {
                    // Only real categories reach OneSignalManager, with the long id narrowed to
                    // int.
                    OneSignalManager.addCategory(Long.valueOf(category.getId()).intValue());
                }

                // Sticky, so subscribers that register later still receive the latest selection.
                EventBus.getDefault().postSticky(new CategoryChangedEvent(category));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called repeatedly while swiping; position is the leftmost visible page. For example,
        // dragging from page 1 toward 2 reports 1 until page 2 settles.
        if (position < 2) {
            fab.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_search));
            spinner.setVisibility(View.VISIBLE);
            fab.setVisibility(View.VISIBLE);
        }
        else {
            // Same FAB rule as onCardsUpdated: the add icon is shown only if the user has at least
            // one card.
            if (CardManager.getUserCards(getActivity()).size() > 0) {
                fab.setVisibility(View.VISIBLE);
                fab.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_add_white_24dp));
            } else {
                fab.setVisibility(View.GONE);
            }

            spinner.setVisibility(View.GONE);
        }
        // Leaving page 0 stops the home page's video.
        removeVideoFromHomeFragment(position);
    }

    private void removeVideoFromHomeFragment(int position) {
        // Any exception, such as page 0 not being a HomeLeafletsFragment or not yet created, is
        // printed and ignored.
        if (position != 0) {
            try {
                ((HomeLeafletsFragment)mPageAdapter.getFragments()[0]).removeVideo();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCardsUpdated(CardsUpdatedEvent cardsUpdatedEvent) {
        removeStickyEvent(cardsUpdatedEvent);
        // Only index 2 is refreshed here; the other pages get their FAB state from onPageScrolled.
        if (viewPager.getCurrentItem() == 2) {
            if (CardManager.getUserCards(getActivity()).size() > 0) {
                fab.setVisibility(View.VISIBLE);
                fab.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_add_white_24dp));
            } else {
                fab.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Rebuilds the options menu for the newly selected page.
        getActivity().supportInvalidateOptionsMenu();
        removeVideoFromHomeFragment(position);
    }

    @Override
    protected boolean registerForEvents() {
        return true;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCategoryResetEvent(CategoryResetEvent categoryResetEvent) {
        // Consumed once so that an old reset is not replayed when the fragment registers again.
        removeStickyEvent(categoryResetEvent);
        spinner.setSelection(0); //select first entry (all categories)
    }

    private void setupViewPager(ViewPager viewPager) {
        // The adapter is created once and reused if the view is rebuilt while this fragment
        // instance survives.
        if (mPageAdapter == null) {
            mPageAdapter = new HomePagerAdapter(getActivity().getSupportFragmentManager(), getActivity());
        }

        // Keeps up to three pages on each side alive, so swiping does not recreate the tab
        // fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(mPageAdapter);
        // Registers this fragment so that onPageScrolled and onPageSelected drive the FAB, spinner
        // and video.
        viewPager.addOnPageChangeListener(this);
    }

    public void showSearch() {
        Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
        startActivity(searchIntent);
        // The fade transition has to follow startActivity to apply to that launch.
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception, such as mPageAdapter never having been created because the layout had
            // no view pager, is printed rather than thrown from onDestroy.
            mPageAdapter.clean();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
