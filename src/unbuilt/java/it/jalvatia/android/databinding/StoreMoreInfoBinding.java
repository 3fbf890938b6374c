/*
 * Binds a ConstraintLayout with an info icon and a text view. There is no inflate method and the
 * constructor is private, so a holder comes only from bind on a view tree that already exists.
 */
package it.jalvatia.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evsaria.android.R;

public final class StoreMoreInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView moreInfoIcon;

  @NonNull
  public final TextView storeMoreInfo;

  private StoreMoreInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView moreInfoIcon, @NonNull TextView storeMoreInfo) {
    this.rootView = rootView;
    this.moreInfoIcon = moreInfoIcon;
    this.storeMoreInfo = storeMoreInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreMoreInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // The icon is checked first, so if both views are absent the message names more_info_icon.
    // store_more_info is reported only when the icon was found.
    missingId: {
      id = R.id.more_info_icon;
      ImageView moreInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoIcon == null) {
        break missingId;
      }

      id = R.id.store_more_info;
      TextView storeMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (storeMoreInfo == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException even when both
      // children were found.
      return new StoreMoreInfoBinding((ConstraintLayout) rootView, moreInfoIcon, storeMoreInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
