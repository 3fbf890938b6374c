/*
 * Binds a search results screen rooted in a CoordinatorLayout. The screen has a results recycler
 * view, a loading view, an error empty state view, an app bar holding the filters button, a
 * filters layout and a bottom container. It also has five ComposeView hosts, for an empty state,
 * the filters button, a location button, a save search button and a tooltip. Only bind is
 * provided. It checks the eleven child ids through nested if statements and builds the binding
 * only when all are found; otherwise it throws, naming the first missing id.
 */
package it.jalvatia.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import it.jalvatia.android.ui.common.customviews.DCLoadingView;
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView;
import it.jalvatia.android.ui.common.layouts.DCRecyclerView;
import it.evsaria.android.R;

public final class SearchProductsResultsBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Two empty-state views are bound, this ComposeView and the EmptyStateView below; the binding
     * holds both and does not choose between them.
     */
    @NonNull
    public final ComposeView cvEmptyState;

    @NonNull
    public final ComposeView filtersButton;

    /**
     * Held as a Material AppBarLayout, so the layout must use that class for this id or the cast
     * in bind fails.
     */
    @NonNull
    public final AppBarLayout filtersButtonContainer;

    @NonNull
    public final LinearLayout filtersButtonLl;

    @NonNull
    public final LinearLayout llBottomContainer;

    @NonNull
    public final DCLoadingView loading;

    /**
     * Named a container but held as a ComposeView, like filtersButton and saveSearchButton. A
     * ComposeView shows nothing until Compose content is set on it.
     */
    @NonNull
    public final ComposeView locationButtonContainer;

    @NonNull
    public final ComposeView saveSearchButton;

    @NonNull
    public final EmptyStateView searchProductsResultsEmptyStateError;

    @NonNull
    public final DCRecyclerView searchProductsResultsRecyclerView;

    @NonNull
    public final ComposeView searchTooltipContainer;

    /**
     * Stores the references unchanged; bind has already checked that each one is non-null.
     */
    private SearchProductsResultsBinding(@NonNull CoordinatorLayout rootView, @NonNull ComposeView cvEmptyState, @NonNull ComposeView filtersButton, @NonNull AppBarLayout filtersButtonContainer, @NonNull LinearLayout filtersButtonLl, @NonNull LinearLayout llBottomContainer, @NonNull DCLoadingView loading, @NonNull ComposeView locationButtonContainer, @NonNull ComposeView saveSearchButton, @NonNull EmptyStateView searchProductsResultsEmptyStateError, @NonNull DCRecyclerView searchProductsResultsRecyclerView, @NonNull ComposeView searchTooltipContainer) {
        this.rootView = rootView;
        this.cvEmptyState = cvEmptyState;
        this.filtersButton = filtersButton;
        this.filtersButtonContainer = filtersButtonContainer;
        this.filtersButtonLl = filtersButtonLl;
        this.llBottomContainer = llBottomContainer;
        this.loading = loading;
        this.locationButtonContainer = locationButtonContainer;
        this.saveSearchButton = saveSearchButton;
        this.searchProductsResultsEmptyStateError = searchProductsResultsEmptyStateError;
        this.searchProductsResultsRecyclerView = searchProductsResultsRecyclerView;
        this.searchTooltipContainer = searchTooltipContainer;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Only descendants of rootView are searched; a root that is not a ViewGroup makes the first
     * lookup fail and report cv_empty_state.
     */
    @NonNull
    public static SearchProductsResultsBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when a nested check fails and control falls out of
        // every if, id names the view that was missing.
        int id = R.id.cv_empty_state;
        // Each lookup repeats its id as a literal instead of reading id. If the two are edited out
        // of step, the error message names a different view from the one that was looked up.
        ComposeView composeView1 = (ComposeView) ViewBindings.findChildViewById(rootView, R.id.cv_empty_state);
        if (composeView1 != null) {
            id = R.id.filters_button;
            ComposeView composeView2 = (ComposeView) ViewBindings.findChildViewById(rootView, R.id.filters_button);
            if (composeView2 != null) {
                id = R.id.filters_button_container;
                AppBarLayout appBarLayout1 = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.filters_button_container);
                if (appBarLayout1 != null) {
                    id = R.id.filters_button_ll;
                    LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.filters_button_ll);
                    if (linearLayout1 != null) {
                        id = R.id.ll_bottom_container;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_bottom_container);
                        if (linearLayout2 != null) {
                            id = R.id.loading;
                            DCLoadingView dCLoadingView1 = (DCLoadingView) ViewBindings.findChildViewById(rootView, R.id.loading);
                            if (dCLoadingView1 != null) {
                                id = R.id.location_button_container;
                                ComposeView composeView3 = (ComposeView) ViewBindings.findChildViewById(rootView, R.id.location_button_container);
                                if (composeView3 != null) {
                                    id = R.id.save_search_button;
                                    ComposeView composeView4 = (ComposeView) ViewBindings.findChildViewById(rootView, R.id.save_search_button);
                                    if (composeView4 != null) {
                                        id = R.id.search_products_results_empty_state_error;
                                        EmptyStateView emptyStateView1 = (EmptyStateView) ViewBindings.findChildViewById(rootView, R.id.search_products_results_empty_state_error);
                                        if (emptyStateView1 != null) {
                                            id = R.id.search_products_results_recycler_view;
                                            DCRecyclerView dCRecyclerView1 = (DCRecyclerView) ViewBindings.findChildViewById(rootView, R.id.search_products_results_recycler_view);
                                            if (dCRecyclerView1 != null) {
                                                id = R.id.search_tooltip_container;
                                                ComposeView composeView5 = (ComposeView) ViewBindings.findChildViewById(rootView, R.id.search_tooltip_container);
                                                if (composeView5 != null) {
                                                    // The innermost branch holds the only return. The
                                                    // cast throws ClassCastException if the root is not
                                                    // a CoordinatorLayout.
                                                    return new SearchProductsResultsBinding((CoordinatorLayout) rootView, composeView1, composeView2, appBarLayout1, linearLayout1, linearLayout2, dCLoadingView1, composeView3, composeView4, emptyStateView1, dCRecyclerView1, composeView5);
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any check fails. For example, if loading is absent, id was last set to
        // R.id.loading, the message names it, and the ids after it are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }
}
