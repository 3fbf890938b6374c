/*
 * Binds the activity_search_filters screen: a ConstraintLayout root with a toolbar, a confirm
 * button in its own row, a Compose location filter, a scrolling filter area with a RecyclerView,
 * an empty-state view and dividers. Two children, loader and toolbar_filter, are wrapped in their
 * own bindings, so callers reach their inner views through the loader and toolbarFilter fields.
 * inflate creates the tree, with a one-argument form for activity content. bind performs twelve
 * lookups in order and throws on the first id that is absent.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView;
import it.evsaria.android.R;

public final class SearchFiltersActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ComposeView cvLocationFilter;

  @NonNull
  public final View divider;

  @NonNull
  public final EmptyStateView filtersEmptyView;

  @NonNull
  public final LinearLayout layoutConfirmButton;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final ProgressLoaderBinding loader;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final NestedScrollView scvFilter;

  @NonNull
  public final RecyclerView searchFiltersList;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final ToolbarFilterBinding toolbarFilter;

  private SearchFiltersActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull ComposeView cvLocationFilter, @NonNull View divider,
      @NonNull EmptyStateView filtersEmptyView, @NonNull LinearLayout layoutConfirmButton,
      @NonNull LinearLayout llFilter, @NonNull ProgressLoaderBinding loader,
      @NonNull Toolbar mainToolbar, @NonNull NestedScrollView scvFilter,
      @NonNull RecyclerView searchFiltersList, @NonNull View toolbarDivider,
      @NonNull ToolbarFilterBinding toolbarFilter) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.cvLocationFilter = cvLocationFilter;
    this.divider = divider;
    this.filtersEmptyView = filtersEmptyView;
    this.layoutConfirmButton = layoutConfirmButton;
    this.llFilter = llFilter;
    this.loader = loader;
    this.mainToolbar = mainToolbar;
    this.scvFilter = scvFilter;
    this.searchFiltersList = searchFiltersList;
    this.toolbarDivider = toolbarDivider;
    this.toolbarFilter = toolbarFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFiltersActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and no attach, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFiltersActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFiltersActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Each step sets id before its lookup, and a failed lookup breaks out of the block with id
    // still naming it. For example, if ll_filter is missing, confirm_button through
    // layout_confirm_button have already been found, the message names ll_filter, and the
    // remaining six lookups do not run.
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cv_location_filter;
      ComposeView cvLocationFilter = ViewBindings.findChildViewById(rootView, id);
      if (cvLocationFilter == null) {
        break missingId;
      }

      // Bound as plain View, so callers get no subtype-specific methods for this divider or for
      // toolbar_divider.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.filters_empty_view;
      EmptyStateView filtersEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (filtersEmptyView == null) {
        break missingId;
      }

      id = R.id.layout_confirm_button;
      LinearLayout layoutConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmButton == null) {
        break missingId;
      }

      id = R.id.ll_filter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.loader;
      // The included root is found here as a plain View and then wrapped by
      // ProgressLoaderBinding.bind. The field stores that wrapper, not the view, and a missing
      // include is reported with the loader id before the nested binding runs.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ProgressLoaderBinding binding_loader = ProgressLoaderBinding.bind(loader);

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.scv_filter;
      NestedScrollView scvFilter = ViewBindings.findChildViewById(rootView, id);
      if (scvFilter == null) {
        break missingId;
      }

      id = R.id.search_filters_list;
      RecyclerView searchFiltersList = ViewBindings.findChildViewById(rootView, id);
      if (searchFiltersList == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.toolbar_filter;
      View toolbarFilter = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilter == null) {
        break missingId;
      }
      // Same pattern as the loader: the toolbar_filter view is wrapped by
      // ToolbarFilterBinding.bind, and the wrapper becomes the toolbarFilter field.
      ToolbarFilterBinding binding_toolbarFilter = ToolbarFilterBinding.bind(toolbarFilter);

      // The argument order must match the private constructor's positional parameters. These
      // include two View and two LinearLayout values that would still type-check if swapped.
      return new SearchFiltersActivityBinding((ConstraintLayout) rootView, confirmButton,
          cvLocationFilter, divider, filtersEmptyView, layoutConfirmButton, llFilter,
          binding_loader, mainToolbar, scvFilter, searchFiltersList, toolbarDivider,
          binding_toolbarFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
