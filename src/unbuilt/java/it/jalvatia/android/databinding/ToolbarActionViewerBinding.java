/*
 * Wraps the toolbar_action_viewer layout, whose root is a RetailerLogoActionView, in fields for
 * the retailer icon, the subtitle switcher and the title text. The inflate overloads inflate the
 * layout and pass its root to bind. bind finds the three children by id in turn and throws on the
 * first one that is absent, naming its resource id.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.jalvatia.android.R;
import it.jalvatia.android.ui.common.customviews.RetailerLogoActionView;

public final class ToolbarActionViewerBinding implements ViewBinding {
  @NonNull
  private final RetailerLogoActionView rootView;

  @NonNull
  public final ImageView toolbarRetailerIcon;

  @NonNull
  public final TextSwitcher toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  private ToolbarActionViewerBinding(@NonNull RetailerLogoActionView rootView,
      @NonNull ImageView toolbarRetailerIcon, @NonNull TextSwitcher toolbarSubtitle,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarRetailerIcon = toolbarRetailerIcon;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RetailerLogoActionView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarActionViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarActionViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent is dereferenced below when attachToParent is true
    // and must then be non-null.
    View root = inflater.inflate(R.layout.toolbar_action_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarActionViewerBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view for the error below.
    int id;
    missingId: {
      id = R.id.toolbar_retailer_icon;
      ImageView toolbarRetailerIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRetailerIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle;
      TextSwitcher toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarActionViewerBinding((RetailerLogoActionView) rootView, toolbarRetailerIcon,
          toolbarSubtitle, toolbarTitle);
    }
    // Reached only via a break, with id holding the first child that lookup did not find; its
    // resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
