/*
 * Binds the item_product_detail_technical_data_sheet_row layout, a FrameLayout wrapping one
 * included row whose children are bound by TechnicalRowBinding. inflate creates the tree and calls
 * bind, which finds the include, wraps it and stores the wrapper as technicalRow.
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

import it.evsaria.android.R;

public final class TechnicalDataSheetRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TechnicalRowBinding technicalRow;

  private TechnicalDataSheetRowBinding(@NonNull FrameLayout rootView,
      @NonNull TechnicalRowBinding technicalRow) {
    this.rootView = rootView;
    this.technicalRow = technicalRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TechnicalDataSheetRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_product_detail_technical_data_sheet_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TechnicalDataSheetRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.layout_technical_row;
      // Looked up under layout_technical_row even though the field is technicalRow, so a search
      // for the field's name will not find this id.
      View layoutTechnicalRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutTechnicalRow == null) {
        break missingId;
      }
      TechnicalRowBinding binding_layoutTechnicalRow = TechnicalRowBinding.bind(layoutTechnicalRow);

      // Nothing else is bound, so the holder exposes the root and the wrapped row alone.
      return new TechnicalDataSheetRowBinding((FrameLayout) rootView, binding_layoutTechnicalRow
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
