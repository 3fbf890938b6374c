/*
 * Wraps the item_grid_invalid layout, whose FrameLayout root has no children bound, so the holder
 * exposes just the root view.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.evsaria.android.R;

public final class GridInvalidBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private GridInvalidBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridInvalidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_grid_invalid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridInvalidBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path. A null root is the one failure reported
    // here, naming the parameter, and a root that is not a FrameLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GridInvalidBinding((FrameLayout) rootView);
  }
}
