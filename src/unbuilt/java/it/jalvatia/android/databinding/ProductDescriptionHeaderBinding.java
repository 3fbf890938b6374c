/*
 * Wraps the item_product_detail_description_header layout, a LinearLayout whose only bound child
 * is an included description header. inflate builds the view and passes its root to bind. bind
 * finds the include by id and binds it with DescriptionHeaderBinding, so callers reach the
 * header's views through layoutHeader.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evsaria.android.R;

public final class ProductDescriptionHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding for the include; the header's own views are reached through this object,
     * not through fields of this class.
     */
    @NonNull
    public final DescriptionHeaderBinding layoutHeader;

    private ProductDescriptionHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull DescriptionHeaderBinding layoutHeader) {
        this.rootView = rootView;
        this.layoutHeader = layoutHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductDescriptionHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_product_detail_description_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductDescriptionHeaderBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id set to the missing view.
        int id;
        missingId: {
            id = R.id.layout_header;
            View layoutHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutHeader == null) {
                break missingId;
            }
            // Only the include's root view is checked in this method; anything the included header
            // itself must contain is left to DescriptionHeaderBinding.bind.
            DescriptionHeaderBinding binding_layoutHeader = DescriptionHeaderBinding.bind(layoutHeader);

            return new ProductDescriptionHeaderBinding((LinearLayout) rootView,
                    binding_layoutHeader);
        }
        // Only layout_header can be reported here, because it is the sole lookup in this method.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
