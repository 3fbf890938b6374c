/*
 * Wraps fragment_search_products_results, a FrameLayout whose only bound content is an included
 * results layout that may be absent. bind never fails on a lookup here: it resolves the include if
 * present and stores null otherwise. Callers must null-check searchProductsResultsLayout before
 * use. inflate inflates the root detached, optionally adds it to a parent and then calls bind.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.jalvatia.android.R;

/**
 * A view binding for the {@link FrameLayout} layout
 * {@code R.layout.fragment_search_products_results}.
 */
public final class FragmentSearchProductsResultsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Null whenever bind found no view with that ID, so every use needs a null check.
   */
  @Nullable
  public final SearchProductsResultsLayoutBinding searchProductsResultsLayout;

  private FragmentSearchProductsResultsBinding(@NonNull FrameLayout rootView,
      @Nullable SearchProductsResultsLayoutBinding searchProductsResultsLayout) {
    this.rootView = rootView;
    this.searchProductsResultsLayout = searchProductsResultsLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchProductsResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchProductsResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_products_results, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchProductsResultsBinding bind(@NonNull View rootView) {
    // The included layout is optional, so a missing view yields a null binding.
    View searchProductsResultsLayout = ViewBindings.findChildViewById(rootView, R.id.search_products_results_layout);
    SearchProductsResultsLayoutBinding binding_searchProductsResultsLayout;
    if (searchProductsResultsLayout == null) {
      binding_searchProductsResultsLayout = null;
    }
    else {
      // The include's children are resolved in SearchProductsResultsLayoutBinding.bind, and any
      // failure there propagates out of this bind.
      binding_searchProductsResultsLayout = SearchProductsResultsLayoutBinding.bind(searchProductsResultsLayout);
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new FragmentSearchProductsResultsBinding((FrameLayout) rootView,
        binding_searchProductsResultsLayout);
  }
}
