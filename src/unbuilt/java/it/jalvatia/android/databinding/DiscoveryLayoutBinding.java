/*
 * Wraps the discovery layout's views: a button, a DiscoveryHoledView and a message text, all under
 * a ConstraintLayout root. inflate builds the layout and hands its root to bind. bind finds each
 * required child by id and either returns a binding holding all three or throws an exception
 * naming the first one it could not find. The fields are final, so a binding stays tied to the
 * views it was built with.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.jalvatia.android.ui.common.customviews.discovery.DiscoveryHoledView;
import it.evsaria.android.R;

public final class DiscoveryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button discoveryButton;

  @NonNull
  public final DiscoveryHoledView discoveryCustomView;

  @NonNull
  public final TextView discoveryMessage;

  private DiscoveryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button discoveryButton, @NonNull DiscoveryHoledView discoveryCustomView,
      @NonNull TextView discoveryMessage) {
    this.rootView = rootView;
    this.discoveryButton = discoveryButton;
    this.discoveryCustomView = discoveryCustomView;
    this.discoveryMessage = discoveryMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout parameters, and the view
    // is added to it afterwards. When attachToParent is true, parent must not be null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.discovery_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.discovery_button;
      Button discoveryButton = ViewBindings.findChildViewById(rootView, id);
      if (discoveryButton == null) {
        break missingId;
      }

      id = R.id.discovery_custom_view;
      DiscoveryHoledView discoveryCustomView = ViewBindings.findChildViewById(rootView, id);
      if (discoveryCustomView == null) {
        break missingId;
      }

      id = R.id.discovery_message;
      TextView discoveryMessage = ViewBindings.findChildViewById(rootView, id);
      if (discoveryMessage == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all three lookups have passed.
      return new DiscoveryLayoutBinding((ConstraintLayout) rootView, discoveryButton,
          discoveryCustomView, discoveryMessage);
    }
    // id still holds the last id tried, so the message names the view that failed. With
    // discovery_button present but discovery_custom_view absent, it names discovery_custom_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
