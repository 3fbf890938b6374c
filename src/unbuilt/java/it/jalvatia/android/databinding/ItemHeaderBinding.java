/*
 * Wraps the item_header layout, whose root view is itself the header TextView, so no child lookup
 * is needed. inflate builds the view detached and adds it to the parent only when asked, then
 * calls bind, which only checks for null and casts the root.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import it.evsaria.android.R;

public final class ItemHeaderBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * The same object as rootView.
     */
    @NonNull
    public final TextView headerText;

    private ItemHeaderBinding(@NonNull TextView rootView, @NonNull TextView headerText) {
        this.rootView = rootView;
        this.headerText = headerText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderBinding bind(@NonNull View rootView) {
        // An explicit check is needed here because no id lookup runs that would fail first. A root
        // that is not a TextView passes this check and then fails at the cast with
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView headerText = (TextView) rootView;
        return new ItemHeaderBinding((TextView) rootView, headerText);
    }
}
