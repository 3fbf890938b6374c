/*
 * Binds the marker layout: a FrameLayout root plus a nested view whose own children are bound
 * through ParentLayoutLogoBinding. inflate builds the tree from the app's layout resource, while
 * the child id used in bind is taken from the com.facebook.R class imported here.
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

import com.facebook.R;

public final class MarkerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ParentLayoutLogoBinding markerImage;

  private MarkerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ParentLayoutLogoBinding markerImage) {
    this.rootView = rootView;
    this.container = container;
    this.markerImage = markerImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(it.evsaria.android.R.layout.marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      // container is the root itself cast to FrameLayout, so container and rootView refer to the
      // same view. ViewBindings.findChildViewById searches only below the root, so the root is
      // taken directly.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.image;
      View markerImage = ViewBindings.findChildViewById(rootView, id);
      if (markerImage == null) {
        break missingId;
      }
      // The found view is handed to the nested binding's bind, which resolves that view's own
      // children; the field keeps the wrapper, not the raw view.
      ParentLayoutLogoBinding binding_markerImage = ParentLayoutLogoBinding.bind(markerImage);

      return new MarkerBinding((FrameLayout) rootView, container, binding_markerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
