/*
 * Binds the notification counter item: two TextViews under a ConstraintLayout root. inflate builds
 * item_notification_counter and passes the result to bind, which requires both views and throws an
 * exception naming whichever id is missing first.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evsaria.android.R;

public final class ItemNotificationCounterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is typed as a TextView even though the id names a button, so only TextView methods
   * are available through it without a cast.
   */
  @NonNull
  public final TextView notificationCounterButton;

  @NonNull
  public final TextView notificationCounterLabel;

  private ItemNotificationCounterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView notificationCounterButton, @NonNull TextView notificationCounterLabel) {
    this.rootView = rootView;
    this.notificationCounterButton = notificationCounterButton;
    this.notificationCounterLabel = notificationCounterLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationCounterBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notification_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationCounterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The button is checked before the label, so if both are missing the message names
      // notification_counter_button.
      id = R.id.notification_counter_button;
      TextView notificationCounterButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationCounterButton == null) {
        break missingId;
      }

      id = R.id.notification_counter_label;
      TextView notificationCounterLabel = ViewBindings.findChildViewById(rootView, id);
      if (notificationCounterLabel == null) {
        break missingId;
      }

      return new ItemNotificationCounterBinding((ConstraintLayout) rootView,
          notificationCounterButton, notificationCounterLabel);
    }
    // This line is reached only through a break, so id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
