/*
 * Binds one retailer row of a search filter, the item_search_filter_retailer_item layout. The row
 * has a ConstraintLayout root, a checkbox image and a name text view. inflate creates the row and
 * passes it to bind. bind takes the container straight from the root, looks up the two children,
 * and throws with the missing id if either is absent.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evsaria.android.R;

public final class SearchFilterRetailerItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView, exposed under the container name.
     */
    @NonNull
    public final ConstraintLayout retailerContainer;

    @NonNull
    public final ImageView retailerCheckbox;

    @NonNull
    public final TextView retailerName;

    private SearchFilterRetailerItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout retailerContainer, @NonNull ImageView retailerCheckbox,
            @NonNull TextView retailerName) {
        this.rootView = rootView;
        this.retailerContainer = retailerContainer;
        this.retailerCheckbox = retailerCheckbox;
        this.retailerName = retailerName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchFilterRetailerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_search_filter_retailer_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchFilterRetailerItemBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id set to the missing view.
        int id;
        missingId: {
            // Done by cast because findChildViewById never returns the root. A root of another
            // type throws ClassCastException here, before any id is checked. A break added before
            // the first id assignment would not compile, since id must be set on every path that
            // reaches the error code.
            ConstraintLayout retailerContainer = (ConstraintLayout) rootView;

            id = R.id.retailer_checkbox;
            ImageView retailerCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (retailerCheckbox == null) {
                break missingId;
            }

            id = R.id.retailer_name;
            TextView retailerName = ViewBindings.findChildViewById(rootView, id);
            if (retailerName == null) {
                break missingId;
            }

            // The checkbox is an ImageView, so its look is whatever the caller sets on it; this
            // binding keeps no selection state.
            return new SearchFilterRetailerItemBinding((ConstraintLayout) rootView,
                    retailerContainer, retailerCheckbox, retailerName);
        }
        // Only retailer_checkbox or retailer_name can be reported, in that order of checking.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
