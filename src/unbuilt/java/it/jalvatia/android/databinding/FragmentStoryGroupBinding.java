/*
 * Binds the story group screen. It has an empty state made of an icon, a title, a message and
 * their layout, and a header with an image, a title, a subtitle and a clickable area. It also has
 * a close button, a loader, a segmented progress bar, a ViewPager2 of stories and a
 * NestedScrollableHost. inflate builds fragment_story_group and passes its root to bind, which
 * checks every required child in a fixed order and stops at the first missing one. The
 * header_image child is not stored as a view; it is handed to HeaderImageBinding.bind, so that
 * field holds a nested binding for the included part.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import it.jalvatia.android.ui.common.customviews.DCLoadingView;
import it.jalvatia.android.ui.stories.segmentedprogressbar.SegmentedProgressBar;
import it.jalvatia.android.ui.stories.storyGroup.NestedScrollableHost;
import it.evsaria.android.R;

public final class FragmentStoryGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyStateIcon;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final TextView emptyStateMessage;

  @NonNull
  public final TextView emptyStateTitle;

  /**
   * Unlike the other fields this is a binding, not a view, so the header image's own views are
   * reached through it.
   */
  @NonNull
  public final HeaderImageBinding headerImage;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout headerLayoutClickable;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageButton iconClose;

  @NonNull
  public final DCLoadingView loader;

  @NonNull
  public final SegmentedProgressBar segmentedProgressBar;

  @NonNull
  public final ViewPager2 stories;

  @NonNull
  public final NestedScrollableHost wrapStories;

  private FragmentStoryGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyStateIcon, @NonNull LinearLayout emptyStateLayout,
      @NonNull TextView emptyStateMessage, @NonNull TextView emptyStateTitle,
      @NonNull HeaderImageBinding headerImage, @NonNull ConstraintLayout headerLayout,
      @NonNull ConstraintLayout headerLayoutClickable, @NonNull TextView headerSubtitle,
      @NonNull TextView headerTitle, @NonNull ImageButton iconClose, @NonNull DCLoadingView loader,
      @NonNull SegmentedProgressBar segmentedProgressBar, @NonNull ViewPager2 stories,
      @NonNull NestedScrollableHost wrapStories) {
    this.rootView = rootView;
    this.emptyStateIcon = emptyStateIcon;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyStateMessage = emptyStateMessage;
    this.emptyStateTitle = emptyStateTitle;
    this.headerImage = headerImage;
    this.headerLayout = headerLayout;
    this.headerLayoutClickable = headerLayoutClickable;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.iconClose = iconClose;
    this.loader = loader;
    this.segmentedProgressBar = segmentedProgressBar;
    this.stories = stories;
    this.wrapStories = wrapStories;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryGroupBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters unless attachToParent is true; a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_story_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run in the order the fields are declared, so when several views are absent the
    // message names the earliest one. With both loader and stories missing, the block breaks at
    // loader and never reaches stories.
    missingId: {
      id = R.id.empty_state_icon;
      ImageView emptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateIcon == null) {
        break missingId;
      }

      id = R.id.empty_state_layout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.empty_state_message;
      TextView emptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateMessage == null) {
        break missingId;
      }

      id = R.id.empty_state_title;
      TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.header_image;
      // The result is kept as a plain View because it is only passed on to the nested binding.
      View headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }
      // The nested binding is built right away, before the later ids are checked, so it exists
      // only if header_image was found. Anything this call throws leaves bind directly, without
      // the message built below.
      HeaderImageBinding binding_header_image = HeaderImageBinding.bind(headerImage);

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_layout_clickable;
      ConstraintLayout headerLayoutClickable = ViewBindings.findChildViewById(rootView, id);
      if (headerLayoutClickable == null) {
        break missingId;
      }

      id = R.id.header_subtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.icon_close;
      ImageButton iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.loader;
      DCLoadingView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.segmented_progress_bar;
      SegmentedProgressBar segmentedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (segmentedProgressBar == null) {
        break missingId;
      }

      id = R.id.stories;
      ViewPager2 stories = ViewBindings.findChildViewById(rootView, id);
      if (stories == null) {
        break missingId;
      }

      id = R.id.wrapStories;
      // wrapStories is the last lookup, so reaching the return means every required view was
      // found.
      NestedScrollableHost wrapStories = ViewBindings.findChildViewById(rootView, id);
      if (wrapStories == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view given to bind is not a
      // ConstraintLayout, even though all lookups succeeded.
      return new FragmentStoryGroupBinding((ConstraintLayout) rootView, emptyStateIcon,
          emptyStateLayout, emptyStateMessage, emptyStateTitle, binding_header_image,
          headerLayout, headerLayoutClickable, headerSubtitle, headerTitle, iconClose, loader,
          segmentedProgressBar, stories, wrapStories);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message,
    // and throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
