/*
 * Binds the activity_search layout: a FrameLayout root with a toolbar, a SearchView and a
 * FrameLayout that can host a fragment. The one-argument inflate serves activity use with no
 * parent and forwards to the three-argument form, which inflates and then calls bind. bind
 * resolves the three children in order and throws on the first one it cannot find.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evsaria.android.R;

public final class SearchActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final FrameLayout searchFragmentContainer;

  @NonNull
  public final SearchView searchView;

  private SearchActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull Toolbar mainToolbar, @NonNull FrameLayout searchFragmentContainer,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.container = container;
    this.mainToolbar = mainToolbar;
    this.searchFragmentContainer = searchFragmentContainer;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is returned detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      // container is the root cast to FrameLayout, so it and getRoot return the same view.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.search_fragment_container;
      FrameLayout searchFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchFragmentContainer == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new SearchActivityBinding((FrameLayout) rootView, container, mainToolbar,
          searchFragmentContainer, searchView);
    }
    // Reached only through a break, with id naming the first of main_toolbar,
    // search_fragment_container or search_view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
