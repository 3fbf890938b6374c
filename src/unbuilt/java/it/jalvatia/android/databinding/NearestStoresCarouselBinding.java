/*
 * Binds the item_carousel_of_nearest_stores layout, a ConstraintLayout root holding a title
 * TextView and a RecyclerView of stores. inflate builds the tree and bind resolves the two
 * children, returning a holder whose container field is the same object as the root.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evsaria.android.R;

public final class NearestStoresCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView carouselOfStoreTitle;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView storesList;

  private NearestStoresCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView carouselOfStoreTitle, @NonNull ConstraintLayout container,
      @NonNull RecyclerView storesList) {
    this.rootView = rootView;
    this.carouselOfStoreTitle = carouselOfStoreTitle;
    this.container = container;
    this.storesList = storesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearestStoresCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching follows below when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_carousel_of_nearest_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearestStoresCarouselBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // If the title is missing, the error names carousel_of_store_title and the list is never
    // looked up. If only the list is missing, stores_list is named.
    missingId: {
      id = R.id.carousel_of_store_title;
      TextView carouselOfStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (carouselOfStoreTitle == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, so it needs no null check and is never the
      // reported id.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.stores_list;
      RecyclerView storesList = ViewBindings.findChildViewById(rootView, id);
      if (storesList == null) {
        break missingId;
      }

      return new NearestStoresCarouselBinding((ConstraintLayout) rootView, carouselOfStoreTitle,
          container, storesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
