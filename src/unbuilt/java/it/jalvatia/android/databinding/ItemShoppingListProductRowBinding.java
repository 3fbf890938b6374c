/*
 * Binds one shopping list product row. It holds a checkbox button, an expiry mask, a details
 * layout with the name and two price texts, a nested product image binding, a tap area and a
 * DvcNumberPicker for quantity, all under a ConstraintLayout root. inflate builds the row and
 * passes the root to bind. bind checks each id in field order and throws an exception naming the
 * first one missing.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.R;

import it.jalvatia.android.ui.common.customviews.numberpicker.DvcNumberPicker;

public final class ItemShoppingListProductRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton checkbox;

  /**
   * Typed as plain View, so any view class under mask_expired satisfies the lookup.
   */
  @NonNull
  public final View maskExpired;

  @NonNull
  public final LinearLayout productDetailsLayout;

  @NonNull
  public final TextView productDiscountedPrice;

  /**
   * A nested binding built from the view found under product_image_layout, not a view itself.
   */
  @NonNull
  public final ProductImageLayoutBinding productImageLayout;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productOriginalPrice;

  @NonNull
  public final ConstraintLayout productTapArea;

  @NonNull
  public final DvcNumberPicker quantityPicker;

  private ItemShoppingListProductRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton checkbox, @NonNull View maskExpired,
      @NonNull LinearLayout productDetailsLayout, @NonNull TextView productDiscountedPrice,
      @NonNull ProductImageLayoutBinding productImageLayout, @NonNull TextView productName,
      @NonNull TextView productOriginalPrice, @NonNull ConstraintLayout productTapArea,
      @NonNull DvcNumberPicker quantityPicker) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.maskExpired = maskExpired;
    this.productDetailsLayout = productDetailsLayout;
    this.productDiscountedPrice = productDiscountedPrice;
    this.productImageLayout = productImageLayout;
    this.productName = productName;
    this.productOriginalPrice = productOriginalPrice;
    this.productTapArea = productTapArea;
    this.quantityPicker = quantityPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShoppingListProductRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout and most ids are written with the full it.evsaria.android.R. That is because the
    // short R in this file refers to the imported com.facebook.R.
    View root = inflater.inflate(it.evsaria.android.R.layout.item_shopping_list_product_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShoppingListProductRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Only this id is read from the imported R. Every other lookup uses it.evsaria.android.R.
      id = R.id.checkbox;
      ImageButton checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = it.evsaria.android.R.id.mask_expired;
      // Because the variable is a plain View, no type mismatch can fail this assignment.
      View maskExpired = ViewBindings.findChildViewById(rootView, id);
      if (maskExpired == null) {
        break missingId;
      }

      id = it.evsaria.android.R.id.product_details_layout;
      LinearLayout productDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (productDetailsLayout == null) {
        break missingId;
      }

      id = it.evsaria.android.R.id.product_discounted_price;
      TextView productDiscountedPrice = ViewBindings.findChildViewById(rootView, id);
      if (productDiscountedPrice == null) {
        break missingId;
      }

      id = it.evsaria.android.R.id.product_image_layout;
      // Kept as a View and handed to ProductImageLayoutBinding.bind below, so the nested binding
      // is built only once this view was found.
      View productImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (productImageLayout == null) {
        break missingId;
      }
      // Anything this call throws leaves bind directly, without the missing-id message, and the
      // lookups after it never run.
      ProductImageLayoutBinding binding_productImageLayout = ProductImageLayoutBinding.bind(productImageLayout);

      id = it.evsaria.android.R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = it.evsaria.android.R.id.product_original_price;
      TextView productOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (productOriginalPrice == null) {
        break missingId;
      }

      id = it.evsaria.android.R.id.product_tap_area;
      ConstraintLayout productTapArea = ViewBindings.findChildViewById(rootView, id);
      if (productTapArea == null) {
        break missingId;
      }

      id = it.evsaria.android.R.id.quantity_picker;
      // findChildViewById returns its generic type unchecked, so a view of another class under
      // quantity_picker throws ClassCastException on this assignment instead of breaking out.
      DvcNumberPicker quantityPicker = ViewBindings.findChildViewById(rootView, id);
      if (quantityPicker == null) {
        break missingId;
      }

      return new ItemShoppingListProductRowBinding((ConstraintLayout) rootView, checkbox, maskExpired,
          productDetailsLayout, productDiscountedPrice, binding_productImageLayout, productName,
          productOriginalPrice, productTapArea, quantityPicker);
    }
    // id is whichever lookup failed; with product_name present but product_tap_area absent, the
    // message names product_tap_area.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
