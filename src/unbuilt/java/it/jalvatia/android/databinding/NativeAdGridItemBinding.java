/*
 * Binds the item_grid_native_ad layout, a ConstraintLayout grid cell that hosts a Google Mobile
 * Ads NativeAdView with a media banner, title, header and call-to-action texts, plus two Space
 * placeholders. inflate creates the tree, and bind resolves eight children by id in a fixed
 * sequence, stopping at the first that is missing. The root is exposed twice, through getRoot and
 * as the container field. Every reference is final, so a holder describes one inflated cell for
 * its whole life.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import it.evsaria.android.R;

public final class NativeAdGridItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final Space itemFlyerCoverPlaceholder;

  @NonNull
  public final Space itemFlyerFooterPlaceholder;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MediaView nativeAdBanner;

  @NonNull
  public final LinearLayout nativeAdContainer;

  @NonNull
  public final TextView nativeAdCta;

  @NonNull
  public final TextView nativeAdHeaderText;

  @NonNull
  public final TextView nativeAdTitle;

  private NativeAdGridItemBinding(@NonNull ConstraintLayout rootView, @NonNull NativeAdView adView,
      @NonNull Space itemFlyerCoverPlaceholder, @NonNull Space itemFlyerFooterPlaceholder,
      @NonNull ConstraintLayout container, @NonNull MediaView nativeAdBanner,
      @NonNull LinearLayout nativeAdContainer, @NonNull TextView nativeAdCta,
      @NonNull TextView nativeAdHeaderText, @NonNull TextView nativeAdTitle) {
    this.rootView = rootView;
    this.adView = adView;
    this.itemFlyerCoverPlaceholder = itemFlyerCoverPlaceholder;
    this.itemFlyerFooterPlaceholder = itemFlyerFooterPlaceholder;
    this.container = container;
    this.nativeAdBanner = nativeAdBanner;
    this.nativeAdContainer = nativeAdContainer;
    this.nativeAdCta = nativeAdCta;
    this.nativeAdHeaderText = nativeAdHeaderText;
    this.nativeAdTitle = nativeAdTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-derived layout params while
    // leaving attaching to the caller. A RecyclerView adapter, for instance, passes false because
    // the list attaches items itself.
    View root = inflater.inflate(R.layout.item_grid_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdGridItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Lookups run top to bottom, and id is reassigned just before each one, so when a break leaves
    // the block id holds the first view that was not found. For example, with the banner absent,
    // the error names item_native_ad_banner, and the container, cta, header and title lookups are
    // never reached.
    missingId: {
      id = R.id.ad_adView;
      NativeAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.item_flyer_cover_placeholder;
      Space itemFlyerCoverPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (itemFlyerCoverPlaceholder == null) {
        break missingId;
      }

      id = R.id.item_flyer_footer_placeholder;
      Space itemFlyerFooterPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (itemFlyerFooterPlaceholder == null) {
        break missingId;
      }

      // The container field is the root cast again rather than a lookup, because findChildViewById
      // does not match the root view itself. This cast sits between lookups but cannot trigger the
      // missing-id path.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.item_native_ad_banner;
      MediaView nativeAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdBanner == null) {
        break missingId;
      }

      id = R.id.item_native_ad_container;
      LinearLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.item_native_ad_cta;
      TextView nativeAdCta = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdCta == null) {
        break missingId;
      }

      id = R.id.item_native_ad_header_text;
      TextView nativeAdHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdHeaderText == null) {
        break missingId;
      }

      id = R.id.item_native_ad_title;
      TextView nativeAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdTitle == null) {
        break missingId;
      }

      return new NativeAdGridItemBinding((ConstraintLayout) rootView, adView,
          itemFlyerCoverPlaceholder, itemFlyerFooterPlaceholder, container, nativeAdBanner,
          nativeAdContainer, nativeAdCta, nativeAdHeaderText, nativeAdTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
