/*
 * Holds typed references into the toolbar_custom_title layout: a LinearLayout root and one
 * TextView found by id inside it. inflate builds the view tree detached, adds it to the parent
 * only when asked, then hands the root to bind. bind looks up the title and throws a
 * NullPointerException naming the id if it is absent. The root is exposed twice, through getRoot
 * and through containerLayout.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evsaria.android.R;

public final class CustomToolbarTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * The same object as rootView: bind casts the root itself instead of looking up a child, so
     * this view can never be reported missing.
     */
    @NonNull
    public final LinearLayout containerLayout;

    private CustomToolbarTitleBinding(@NonNull LinearLayout rootView,
            @NonNull TextView toolbarTitle,
            @NonNull LinearLayout containerLayout) {
        this.rootView = rootView;
        this.toolbarTitle = toolbarTitle;
        this.containerLayout = containerLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomToolbarTitleBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root, which bind
        // needs. The parent is still passed so the root gets layout params from it. When
        // attachToParent is true, parent must be non-null for the addView call below.
        View root = inflater.inflate(R.layout.toolbar_custom_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomToolbarTitleBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.toolbar_title_custom;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            LinearLayout containerLayout = (LinearLayout) rootView;

            return new CustomToolbarTitleBinding((LinearLayout) rootView, toolbarTitle,
                    containerLayout);
        }
        // Reached only through a break, so id still holds the lookup that failed. getResourceName
        // turns it into a readable package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
