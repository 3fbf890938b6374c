/*
 * Binds the item_shoppinglistitem_thumbnail layout, a CardView holding a thumbnail image and a
 * counter text view. inflate creates the layout, optionally adds it to parent, and passes the root
 * to bind. bind looks up the counter and then the thumbnail, and throws naming whichever it finds
 * missing first.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evsaria.android.R;

public final class ShoppingListItemThumbnailBinding implements ViewBinding {
    /**
     * The CardView root is kept private and is reached only through getRoot.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView shoppinglistCounter;

    @NonNull
    public final ImageView shoppinglistThumbnail;

    private ShoppingListItemThumbnailBinding(@NonNull CardView rootView,
            @NonNull TextView shoppinglistCounter, @NonNull ImageView shoppinglistThumbnail) {
        this.rootView = rootView;
        this.shoppinglistCounter = shoppinglistCounter;
        this.shoppinglistThumbnail = shoppinglistThumbnail;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ShoppingListItemThumbnailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the card itself. Attaching is
        // done below and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_shoppinglistitem_thumbnail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShoppingListItemThumbnailBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id set to the missing view.
        int id;
        missingId: {
            // The counter is checked first, so a layout missing both views reports
            // shoppinglist_counter.
            id = R.id.shoppinglist_counter;
            TextView shoppinglistCounter = ViewBindings.findChildViewById(rootView, id);
            if (shoppinglistCounter == null) {
                break missingId;
            }

            id = R.id.shoppinglist_thumbnail;
            ImageView shoppinglistThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (shoppinglistThumbnail == null) {
                break missingId;
            }

            // A root that is not a CardView throws ClassCastException here, after both lookups
            // have succeeded.
            return new ShoppingListItemThumbnailBinding((CardView) rootView, shoppinglistCounter,
                    shoppinglistThumbnail);
        }
        // Reached only through a break, with id holding the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
