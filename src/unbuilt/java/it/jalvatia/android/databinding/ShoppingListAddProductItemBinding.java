/*
 * Binds the item_shopping_list_add_generic_product layout: a FrameLayout root holding one
 * TextView, exposed as addButton. inflate creates the view detached, attaches it to the parent
 * only when asked, then runs bind. bind finds the TextView by id or throws a NullPointerException
 * naming the missing id.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evsaria.android.R;

public final class ShoppingListAddProductItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView addButton;

    private ShoppingListAddProductItemBinding(@NonNull FrameLayout rootView,
            @NonNull TextView addButton) {
        this.rootView = rootView;
        this.addButton = addButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShoppingListAddProductItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root, which bind needs. With
        // true, the inflater would return the parent instead.
        View root = inflater.inflate(R.layout.item_shopping_list_add_generic_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShoppingListAddProductItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.sl_other_products_add_button;
            TextView addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            // The FrameLayout cast happens only after the lookup succeeds. A root of another type
            // that still contains the id fails here with ClassCastException.
            return new ShoppingListAddProductItemBinding((FrameLayout) rootView, addButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
