/*
 * Gives typed access to a flyer menu view tree whose root is a ConstraintLayout, holding a title,
 * an observable recycler view, a nested menu layout, a divider and a bottom shadow. Only bind is
 * offered, so the layout is inflated elsewhere and its root is passed in. bind looks up the five
 * children in order and returns the binding, or throws naming the first missing id.
 */
package it.jalvatia.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.jalvatia.android.ui.common.customviews.recyclerview.ObservableRecyclerView;
import it.evsaria.android.R;

public final class FlyerMenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bottomShadow;

    @NonNull
    public final View divider;

    /**
     * Unlike the root, this ConstraintLayout is found by id, so it must be a descendant of the
     * root and cannot be the root itself.
     */
    @NonNull
    public final ConstraintLayout flyerMenuLayout;

    @NonNull
    public final ObservableRecyclerView flyerMenuRecyclerView;

    @NonNull
    public final TextView flyerMenuTitle;

    private FlyerMenuBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomShadow,
            @NonNull View divider, @NonNull ConstraintLayout flyerMenuLayout,
            @NonNull ObservableRecyclerView flyerMenuRecyclerView,
            @NonNull TextView flyerMenuTitle) {
        this.rootView = rootView;
        this.bottomShadow = bottomShadow;
        this.divider = divider;
        this.flyerMenuLayout = flyerMenuLayout;
        this.flyerMenuRecyclerView = flyerMenuRecyclerView;
        this.flyerMenuTitle = flyerMenuTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlyerMenuBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id set to the missing view.
        int id;
        missingId: {
            id = R.id.bottom_shadow;
            // bottomShadow and divider are held as plain View, so any view type carrying these ids
            // satisfies the lookup.
            View bottomShadow = ViewBindings.findChildViewById(rootView, id);
            if (bottomShadow == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.flyer_menu_layout;
            ConstraintLayout flyerMenuLayout = ViewBindings.findChildViewById(rootView, id);
            if (flyerMenuLayout == null) {
                break missingId;
            }

            id = R.id.flyer_menu_recyclerview;
            ObservableRecyclerView flyerMenuRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (flyerMenuRecyclerView == null) {
                break missingId;
            }

            id = R.id.flyer_menu_title;
            TextView flyerMenuTitle = ViewBindings.findChildViewById(rootView, id);
            if (flyerMenuTitle == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException at this cast, even
            // after every lookup has passed.
            return new FlyerMenuBinding((ConstraintLayout) rootView, bottomShadow, divider,
                    flyerMenuLayout, flyerMenuRecyclerView, flyerMenuTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
