/*
 * Wraps an already inflated view tree whose root is a ConstraintLayout, giving typed access to a
 * header TextView and an arrow ImageView. There is no inflate method, so callers inflate the
 * layout themselves and pass its root to bind. bind checks the two ids in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package it.jalvatia.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evsaria.android.R;

public final class DescriptionHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView descriptionHeader;

    @NonNull
    public final ImageView headerArrow;

    private DescriptionHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView descriptionHeader,
            @NonNull ImageView headerArrow) {
        this.rootView = rootView;
        this.descriptionHeader = descriptionHeader;
        this.headerArrow = headerArrow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root is cast to ConstraintLayout only after both lookups succeed. A root of another type
     * that still holds both children therefore fails with ClassCastException, not with the
     * missing-id exception.
     */
    @NonNull
    public static DescriptionHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.description_header;
            TextView descriptionHeader = ViewBindings.findChildViewById(rootView, id);
            if (descriptionHeader == null) {
                break missingId;
            }

            // id is reassigned before each lookup so the code after the block reports this view
            // when it alone is missing. For example, if the header is found but the arrow is
            // absent, the message names description_header_arrow.
            id = R.id.description_header_arrow;
            ImageView headerArrow = ViewBindings.findChildViewById(rootView, id);
            if (headerArrow == null) {
                break missingId;
            }

            return new DescriptionHeaderBinding((ConstraintLayout) rootView, descriptionHeader,
                    headerArrow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
