/*
 * Binds the item_flyer_gib_carousel_sp layout: inflate creates it and calls bind, which finds each
 * required child by ID in a fixed order and wraps the included logo view in FlyerGibLogoBinding.
 * bind throws with the name of the first ID it cannot find, so a returned instance has no null
 * fields. The root must be a ConstraintLayout and is exposed through both getRoot and the
 * itemFlyerGib field.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.jalvatia.android.R;

public final class ItemFlyerGibCarouselSpBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as itemFlyerGib.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout flyerGibCard;

  @NonNull
  public final TextView flyerGibDiscountPercent;

  @NonNull
  public final ImageView flyerGibImage;

  @NonNull
  public final TextView flyerGibName;

  @NonNull
  public final TextView flyerGibOriginalPrice;

  @NonNull
  public final ImageView flyerGibPlaceholder;

  @NonNull
  public final TextView flyerGibPrice;

  /**
   * Refers to the root view itself rather than a child, because bind casts rootView instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout itemFlyerGib;

  /**
   * Binding of the included logo layout; its children are reached through this object.
   */
  @NonNull
  public final FlyerGibLogoBinding layoutGibLogo;

  /**
   * A Guideline is looked up like any other child, so the layout must give it the sale_guideline
   * ID or bind throws.
   */
  @NonNull
  public final Guideline saleGuideline;

  private ItemFlyerGibCarouselSpBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout flyerGibCard, @NonNull TextView flyerGibDiscountPercent,
      @NonNull ImageView flyerGibImage, @NonNull TextView flyerGibName,
      @NonNull TextView flyerGibOriginalPrice, @NonNull ImageView flyerGibPlaceholder,
      @NonNull TextView flyerGibPrice, @NonNull ConstraintLayout itemFlyerGib,
      @NonNull FlyerGibLogoBinding layoutGibLogo, @NonNull Guideline saleGuideline) {
    this.rootLayout = rootLayout;
    this.flyerGibCard = flyerGibCard;
    this.flyerGibDiscountPercent = flyerGibDiscountPercent;
    this.flyerGibImage = flyerGibImage;
    this.flyerGibName = flyerGibName;
    this.flyerGibOriginalPrice = flyerGibOriginalPrice;
    this.flyerGibPlaceholder = flyerGibPlaceholder;
    this.flyerGibPrice = flyerGibPrice;
    this.itemFlyerGib = itemFlyerGib;
    this.layoutGibLogo = layoutGibLogo;
    this.saleGuideline = saleGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemFlyerGibCarouselSpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add the root to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlyerGibCarouselSpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is true the root is added afterward, which
    // needs a non-null parent, so bind still gets the item root.
    View root = inflater.inflate(R.layout.item_flyer_gib_carousel_sp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlyerGibCarouselSpBinding bind(@NonNull View rootView) {
    // The ID of the current lookup; after a break it names the child that was not found.
    int id;
    missingId: {
      id = R.id.flyer_gib_card;
      FrameLayout flyerGibCard = ViewBindings.findChildViewById(rootView, id);
      if (flyerGibCard == null) {
        break missingId;
      }

      id = R.id.flyer_gib_discount_percent;
      TextView flyerGibDiscountPercent = ViewBindings.findChildViewById(rootView, id);
      if (flyerGibDiscountPercent == null) {
        break missingId;
      }

      id = R.id.flyer_gib_image;
      ImageView flyerGibImage = ViewBindings.findChildViewById(rootView, id);
      if (flyerGibImage == null) {
        break missingId;
      }

      id = R.id.flyer_gib_name;
      TextView flyerGibName = ViewBindings.findChildViewById(rootView, id);
      if (flyerGibName == null) {
        break missingId;
      }

      id = R.id.flyer_gib_original_price;
      TextView flyerGibOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (flyerGibOriginalPrice == null) {
        break missingId;
      }

      id = R.id.flyer_gib_placeholder;
      ImageView flyerGibPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flyerGibPlaceholder == null) {
        break missingId;
      }

      id = R.id.flyer_gib_price;
      TextView flyerGibPrice = ViewBindings.findChildViewById(rootView, id);
      if (flyerGibPrice == null) {
        break missingId;
      }

      // Cast without a lookup; a root of another type throws ClassCastException here, before
      // layout_gib_logo and sale_guideline are checked.
      ConstraintLayout itemFlyerGib = (ConstraintLayout) rootView;

      id = R.id.layout_gib_logo;
      View layoutGibLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutGibLogo == null) {
        break missingId;
      }
      // The nested bind checks the logo layout's own children and may throw the same kind of
      // exception for them.
      FlyerGibLogoBinding binding_layoutGibLogo = FlyerGibLogoBinding.bind(layoutGibLogo);

      id = R.id.sale_guideline;
      Guideline saleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (saleGuideline == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so rootLayout and itemFlyerGib hold one
      // object.
      return new ItemFlyerGibCarouselSpBinding((ConstraintLayout) rootView, flyerGibCard,
          flyerGibDiscountPercent, flyerGibImage, flyerGibName, flyerGibOriginalPrice,
          flyerGibPlaceholder, flyerGibPrice, itemFlyerGib, binding_layoutGibLogo, saleGuideline);
    }
    // Only reached by a break; getResourceName gives the full name of the absent ID for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
