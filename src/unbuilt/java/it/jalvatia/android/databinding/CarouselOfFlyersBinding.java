/*
 * Holds typed references to the views of the item_carousel_of_flyers layout: a swipe-hint image
 * and a RecyclerView under a ConstraintLayout root. inflate creates the view tree and hands it to
 * bind, which looks up each child by id and builds the holder, so both paths end in the same
 * checks. The references are final and set once in the private constructor.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.jalvatia.android.ui.common.customviews.numberpicker.TooltipSwipeImageView;
import it.evsaria.android.R;

public final class CarouselOfFlyersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TooltipSwipeImageView arrowAutoswipe;

  @NonNull
  public final RecyclerView itemCarousel;

  private CarouselOfFlyersBinding(@NonNull ConstraintLayout rootView,
      @NonNull TooltipSwipeImageView arrowAutoswipe, @NonNull RecyclerView itemCarousel) {
    this.rootView = rootView;
    this.arrowAutoswipe = arrowAutoswipe;
    this.itemCarousel = itemCarousel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselOfFlyersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but passing parent lets the root take its layout params
    // from parent without being added yet. Adding happens on the next lines only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_carousel_of_flyers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselOfFlyersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.arrow_autoswipe;
      TooltipSwipeImageView arrowAutoswipe = ViewBindings.findChildViewById(rootView, id);
      if (arrowAutoswipe == null) {
        break missingId;
      }

      id = R.id.item_carousel;
      RecyclerView itemCarousel = ViewBindings.findChildViewById(rootView, id);
      if (itemCarousel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new CarouselOfFlyersBinding((ConstraintLayout) rootView, arrowAutoswipe,
          itemCarousel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
