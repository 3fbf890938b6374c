/*
 * Provides typed references into fragment_choose_country: a title, a separator, a RecyclerView of
 * countries and an included layout wrapped in an EmptyListBinding. Views are resolved once in
 * bind, in the order the fields are declared. The first missing view ends the lookup with a
 * NullPointerException naming its ID. inflate creates the root detached, optionally adds it to a
 * parent and then calls bind.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.jalvatia.android.R;

public final class FragmentChooseCountryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EmptyListBinding gridviewLayoutLoading;

    @NonNull
    public final RecyclerView listCountries;

    /**
     * Typed only as View, so callers get no subclass-specific methods on it.
     */
    @NonNull
    public final View separator;

    @NonNull
    public final TextView title;

    private FragmentChooseCountryBinding(@NonNull ConstraintLayout rootView,
            @NonNull EmptyListBinding gridviewLayoutLoading,
            @NonNull RecyclerView listCountries, @NonNull View separator, @NonNull TextView title) {
        this.rootView = rootView;
        this.gridviewLayoutLoading = gridviewLayoutLoading;
        this.listCountries = listCountries;
        this.separator = separator;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so the returned view is the layout root; it is added to
        // parent separately, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_choose_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChooseCountryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.gridview_layout_loading;
            // The include is found as a plain View and then wrapped; EmptyListBinding.bind
            // resolves its internal children, and any failure there propagates before
            // listCountries is looked up.
            View gridviewLayoutLoading = ViewBindings.findChildViewById(rootView, id);
            if (gridviewLayoutLoading == null) {
                break missingId;
            }
            EmptyListBinding binding_gridviewLayoutLoading = EmptyListBinding.bind(gridviewLayoutLoading);

            id = R.id.list_countries;
            RecyclerView listCountries = ViewBindings.findChildViewById(rootView, id);
            if (listCountries == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast runs only after every lookup has succeeded, so a root of the wrong type
            // fails here with ClassCastException.
            return new FragmentChooseCountryBinding((ConstraintLayout) rootView,
                    binding_gridviewLayoutLoading, listCountries, separator, title);
        }
        // Builds the message from the resource name of the ID whose lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
