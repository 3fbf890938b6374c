/*
 * Builds a typed holder for the views of the fragment_store_details layout. inflate creates the
 * layout and hands its root to bind, which looks up each required child by ID and wraps three
 * included sub-layouts in their own binding classes. bind then passes everything to the private
 * constructor. It stops at the first view it cannot find and throws with that view's resource
 * name, so a returned instance has no null fields. The root must be a NestedScrollView, and that
 * one object is exposed through both getRoot and scrollableView.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.jalvatia.android.R;

public final class FragmentStoreDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same object as scrollableView because both come from the one
   * rootView passed to bind.
   */
  @NonNull
  private final NestedScrollView rootScrollView;

  @NonNull
  public final ImageView addressIcon;

  @NonNull
  public final Button allRetailerPromoButton;

  @NonNull
  public final TextView cardplusButton;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout infoStore;

  @NonNull
  public final ImageView retailerLogo;

  /**
   * Binding for an included layout, built by RetailerMoreInfoBinding.bind on the view with ID
   * retailer_more_info_container, so that layout's own children are reached through this object
   * rather than as fields here.
   */
  @NonNull
  public final RetailerMoreInfoBinding retailerMoreInfoContainer;

  @NonNull
  public final TextView retailerName;

  /**
   * Not a child lookup: bind casts the root view itself, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final NestedScrollView scrollableView;

  @NonNull
  public final TextView storeAddress;

  @NonNull
  public final TextView storeDistance;

  @NonNull
  public final TextView storeFlyerEmptyView;

  @NonNull
  public final FrameLayout storeFlyerLayout;

  @NonNull
  public final RecyclerView storeFlyersList;

  /**
   * Wrapped the same way as retailerMoreInfoContainer, from the view with ID
   * store_flyers_loading_view.
   */
  @NonNull
  public final IncludeLoadingBinding storeFlyersLoadingView;

  @NonNull
  public final StoreInfoBinding storeInfoLayout;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   */
  private FragmentStoreDetailsBinding(@NonNull NestedScrollView rootScrollView,
      @NonNull ImageView addressIcon, @NonNull Button allRetailerPromoButton,
      @NonNull TextView cardplusButton, @NonNull View divider, @NonNull LinearLayout infoStore,
      @NonNull ImageView retailerLogo,
      @NonNull RetailerMoreInfoBinding retailerMoreInfoContainer, @NonNull TextView retailerName,
      @NonNull NestedScrollView scrollableView, @NonNull TextView storeAddress,
      @NonNull TextView storeDistance, @NonNull TextView storeFlyerEmptyView,
      @NonNull FrameLayout storeFlyerLayout, @NonNull RecyclerView storeFlyersList,
      @NonNull IncludeLoadingBinding storeFlyersLoadingView,
      @NonNull StoreInfoBinding storeInfoLayout) {
    this.rootScrollView = rootScrollView;
    this.addressIcon = addressIcon;
    this.allRetailerPromoButton = allRetailerPromoButton;
    this.cardplusButton = cardplusButton;
    this.divider = divider;
    this.infoStore = infoStore;
    this.retailerLogo = retailerLogo;
    this.retailerMoreInfoContainer = retailerMoreInfoContainer;
    this.retailerName = retailerName;
    this.scrollableView = scrollableView;
    this.storeAddress = storeAddress;
    this.storeDistance = storeDistance;
    this.storeFlyerEmptyView = storeFlyerEmptyView;
    this.storeFlyerLayout = storeFlyerLayout;
    this.storeFlyersList = storeFlyersList;
    this.storeFlyersLoadingView = storeFlyersLoadingView;
    this.storeInfoLayout = storeInfoLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static FragmentStoreDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params from it, but with attach set to false.
    // Attaching happens on the next line, so bind receives the layout's own root rather than the
    // parent that inflate would return when attaching. A true attachToParent needs a non-null
    // parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_store_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreDetailsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that was not
    // found, which the message below reports.
    int id;
    // Labeled block used as an early exit: each failed lookup breaks to the throw after the block,
    // and only a full run reaches the return inside it. Lookups run in this order, so if both
    // address_icon and divider were absent the error would name address_icon.
    missingId: {
      id = R.id.address_icon;
      ImageView addressIcon = ViewBindings.findChildViewById(rootView, id);
      if (addressIcon == null) {
        break missingId;
      }

      id = R.id.all_retailer_promo_button;
      Button allRetailerPromoButton = ViewBindings.findChildViewById(rootView, id);
      if (allRetailerPromoButton == null) {
        break missingId;
      }

      id = R.id.cardplus_button;
      TextView cardplusButton = ViewBindings.findChildViewById(rootView, id);
      if (cardplusButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.info_store;
      LinearLayout infoStore = ViewBindings.findChildViewById(rootView, id);
      if (infoStore == null) {
        break missingId;
      }

      id = R.id.retailer_logo;
      ImageView retailerLogo = ViewBindings.findChildViewById(rootView, id);
      if (retailerLogo == null) {
        break missingId;
      }

      id = R.id.retailer_more_info_container;
      View retailerMoreInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (retailerMoreInfoContainer == null) {
        break missingId;
      }
      // The nested bind looks up the included layout's own children and can throw the same
      // exception for them.
      RetailerMoreInfoBinding binding_retailerMoreInfoContainer = RetailerMoreInfoBinding.bind(retailerMoreInfoContainer);

      id = R.id.retailer_name;
      TextView retailerName = ViewBindings.findChildViewById(rootView, id);
      if (retailerName == null) {
        break missingId;
      }

      // Cast without a lookup; a root that is not a NestedScrollView throws ClassCastException
      // here, before any later ID is checked.
      NestedScrollView scrollableView = (NestedScrollView) rootView;

      id = R.id.store_address;
      TextView storeAddress = ViewBindings.findChildViewById(rootView, id);
      if (storeAddress == null) {
        break missingId;
      }

      id = R.id.store_distance;
      TextView storeDistance = ViewBindings.findChildViewById(rootView, id);
      if (storeDistance == null) {
        break missingId;
      }

      id = R.id.store_flyer_empty_view;
      TextView storeFlyerEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (storeFlyerEmptyView == null) {
        break missingId;
      }

      id = R.id.store_flyer_layout;
      FrameLayout storeFlyerLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeFlyerLayout == null) {
        break missingId;
      }

      id = R.id.store_flyers_list;
      RecyclerView storeFlyersList = ViewBindings.findChildViewById(rootView, id);
      if (storeFlyersList == null) {
        break missingId;
      }

      id = R.id.store_flyers_loading_view;
      View storeFlyersLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (storeFlyersLoadingView == null) {
        break missingId;
      }
      IncludeLoadingBinding binding_storeFlyersLoadingView = IncludeLoadingBinding.bind(storeFlyersLoadingView);

      id = R.id.store_info_layout;
      View storeInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeInfoLayout == null) {
        break missingId;
      }
      StoreInfoBinding binding_storeInfoLayout = StoreInfoBinding.bind(storeInfoLayout);

      // The root is cast again for the private root field, so rootScrollView and scrollableView
      // refer to one object.
      return new FragmentStoreDetailsBinding((NestedScrollView) rootView, addressIcon,
          allRetailerPromoButton, cardplusButton, divider, infoStore, retailerLogo,
          binding_retailerMoreInfoContainer, retailerName, scrollableView, storeAddress,
          storeDistance, storeFlyerEmptyView, storeFlyerLayout, storeFlyersList,
          binding_storeFlyersLoadingView, binding_storeInfoLayout);
    }
    // Turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
