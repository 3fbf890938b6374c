/*
 * Wraps the views of the search_products_results_layout layout in typed fields: the filters button
 * and its app bar container, the empty-state view, the loading view and the results list. Both
 * inflate overloads inflate the layout and pass the root to bind. bind looks up each child by id
 * in a fixed order and throws on the first one it cannot find. The loading view is wrapped in its
 * own EmptyListBinding rather than kept as a plain view. All fields are set once in the private
 * constructor.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import it.jalvatia.android.R;
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView;
import it.jalvatia.android.ui.common.layouts.DCRecyclerView;

public final class SearchProductsResultsLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton filtersButton;

  @NonNull
  public final AppBarLayout filtersButtonContainer;

  @NonNull
  public final EmptyStateView searchProductsResultsEmptyState;

  /**
   * Holds a nested binding built in bind from the view with id
   * search_products_results_loading_view, not the raw view.
   */
  @NonNull
  public final EmptyListBinding searchProductsResultsLoadingView;

  @NonNull
  public final DCRecyclerView searchProductsResultsRecyclerView;

  private SearchProductsResultsLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton filtersButton, @NonNull AppBarLayout filtersButtonContainer,
      @NonNull EmptyStateView searchProductsResultsEmptyState,
      @NonNull EmptyListBinding searchProductsResultsLoadingView,
      @NonNull DCRecyclerView searchProductsResultsRecyclerView) {
    this.rootView = rootView;
    this.filtersButton = filtersButton;
    this.filtersButtonContainer = filtersButtonContainer;
    this.searchProductsResultsEmptyState = searchProductsResultsEmptyState;
    this.searchProductsResultsLoadingView = searchProductsResultsLoadingView;
    this.searchProductsResultsRecyclerView = searchProductsResultsRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchProductsResultsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchProductsResultsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, and parent only shapes its layout params; attaching
    // happens below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.search_products_results_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so if a child is missing the exception comes with the view already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static SearchProductsResultsLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view for the error below.
    int id;
    missingId: {
      id = R.id.filters_button;
      AppCompatButton filtersButton = ViewBindings.findChildViewById(rootView, id);
      if (filtersButton == null) {
        break missingId;
      }

      id = R.id.filters_button_container;
      AppBarLayout filtersButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (filtersButtonContainer == null) {
        break missingId;
      }

      id = R.id.search_products_results_empty_state;
      EmptyStateView searchProductsResultsEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (searchProductsResultsEmptyState == null) {
        break missingId;
      }

      id = R.id.search_products_results_loading_view;
      View searchProductsResultsLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (searchProductsResultsLoadingView == null) {
        break missingId;
      }
      // Binds the loading view's own children before the recycler view is even looked up.
      EmptyListBinding binding_searchProductsResultsLoadingView = EmptyListBinding.bind(searchProductsResultsLoadingView);

      id = R.id.search_products_results_recycler_view;
      DCRecyclerView searchProductsResultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchProductsResultsRecyclerView == null) {
        break missingId;
      }

      return new SearchProductsResultsLayoutBinding((CoordinatorLayout) rootView, filtersButton,
          filtersButtonContainer, searchProductsResultsEmptyState,
          binding_searchProductsResultsLoadingView, searchProductsResultsRecyclerView);
    }
    // Turns the int id into its package:type/entry form for the message, e.g. a missing list would
    // be reported as ending in id/search_products_results_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
