/*
 * Binds the fragment_page layout, a FrameLayout root holding a touch-enabled page image, two
 * FrameLayout containers and a loading view, into one object with a field per child. inflate
 * builds the tree and delegates to bind. bind resolves the four children in a fixed order and
 * either returns the holder or throws, naming the first id it could not find.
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

import it.jalvatia.android.ui.common.customviews.DCLoadingView;
import it.jalvatia.android.ui.viewer.page.view.FlyerViewTouch;
import it.evsaria.android.R;

public final class FragmentPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FlyerViewTouch fragmentPageImage;

  @NonNull
  public final FrameLayout fragmentPageMarkerContainer;

  @NonNull
  public final FrameLayout fragmentPageTagRl;

  @NonNull
  public final DCLoadingView progressBar;

  private FragmentPageBinding(@NonNull FrameLayout rootView,
      @NonNull FlyerViewTouch fragmentPageImage,
      @NonNull FrameLayout fragmentPageMarkerContainer, @NonNull FrameLayout fragmentPageTagRl,
      @NonNull DCLoadingView progressBar) {
    this.rootView = rootView;
    this.fragmentPageImage = fragmentPageImage;
    this.fragmentPageMarkerContainer = fragmentPageMarkerContainer;
    this.fragmentPageTagRl = fragmentPageTagRl;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params; attaching is decided
    // separately just below.
    View root = inflater.inflate(R.layout.fragment_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // The labelled block is left either by the return at its end or by a break from a failed
    // lookup. Only the break path reaches the error code after it, with id still holding the id
    // that failed. For example, if the marker container is absent, id is
    // fragment_page_marker_container, and the tag and progress lookups never run.
    missingId: {
      id = R.id.fragment_page_image;
      FlyerViewTouch fragmentPageImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPageImage == null) {
        break missingId;
      }

      id = R.id.fragment_page_marker_container;
      FrameLayout fragmentPageMarkerContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPageMarkerContainer == null) {
        break missingId;
      }

      id = R.id.fragment_page_tag_rl;
      FrameLayout fragmentPageTagRl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPageTagRl == null) {
        break missingId;
      }

      id = com.facebook.R.id.progress_bar;
      DCLoadingView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentPageBinding((FrameLayout) rootView, fragmentPageImage,
          fragmentPageMarkerContainer, fragmentPageTagRl, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
