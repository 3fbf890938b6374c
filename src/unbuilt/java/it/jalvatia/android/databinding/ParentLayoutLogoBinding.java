/*
 * Binds the parent layout logo: an ImageView icon and a FrameLayout parent_layout_logo under a
 * ConstraintLayout root. There is no inflate method, so a binding comes only from calling bind on
 * a view that already exists. bind throws an exception naming the first of the two ids it cannot
 * find.
 */
package it.jalvatia.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.R;

public final class ParentLayoutLogoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout parentLayoutLogo;

  private ParentLayoutLogoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull FrameLayout parentLayoutLogo) {
    this.rootView = rootView;
    this.icon = icon;
    this.parentLayoutLogo = parentLayoutLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentLayoutLogoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The icon id is read from the imported R, while parent_layout_logo below uses
      // it.evsaria.android.R.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = it.evsaria.android.R.id.parent_layout_logo;
      FrameLayout parentLayoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (parentLayoutLogo == null) {
        break missingId;
      }

      // This return is reached only when both lookups succeed; the root cast throws
      // ClassCastException if the view given is not a ConstraintLayout.
      return new ParentLayoutLogoBinding((ConstraintLayout) rootView, icon, parentLayoutLogo);
    }
    // icon is checked first, so if both views are missing the message names the icon id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
