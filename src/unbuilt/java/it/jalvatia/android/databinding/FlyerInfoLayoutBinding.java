/*
 * Gives typed access to the views of flyer_info_layout: retailer logo, name and distance, their
 * enclosing layout, and a nested expiration layout exposed as its own
 * IncludeFlyerExpirationBinding. bind looks up each required view by ID, hands the included layout
 * to that class's bind, and throws on the first ID it cannot find. inflate produces the root and
 * then defers to bind.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.jalvatia.android.R;

public final class FlyerInfoLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A binding of the included layout rather than a raw view; its own children are resolved by
     * IncludeFlyerExpirationBinding.bind.
     */
    @NonNull
    public final IncludeFlyerExpirationBinding flyerExpirationInclude;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final TextView itemFlyerDistance;

    @NonNull
    public final ImageView itemFlyerRetailerLogo;

    @NonNull
    public final TextView itemFlyerRetailerName;

    @NonNull
    public final LinearLayout retailerInfoLayout;

    private FlyerInfoLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull IncludeFlyerExpirationBinding flyerExpirationInclude,
            @NonNull ConstraintLayout infoLayout, @NonNull TextView itemFlyerDistance,
            @NonNull ImageView itemFlyerRetailerLogo, @NonNull TextView itemFlyerRetailerName,
            @NonNull LinearLayout retailerInfoLayout) {
        this.rootView = rootView;
        this.flyerExpirationInclude = flyerExpirationInclude;
        this.infoLayout = infoLayout;
        this.itemFlyerDistance = itemFlyerDistance;
        this.itemFlyerRetailerLogo = itemFlyerRetailerLogo;
        this.itemFlyerRetailerName = itemFlyerRetailerName;
        this.retailerInfoLayout = retailerInfoLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlyerInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlyerInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.flyer_info_layout, parent, false);
        // Requires a non-null parent when true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlyerInfoLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The include is looked up first, so if it is missing the error names
            // flyer_expiration_include even when later views are absent too.
            id = R.id.flyer_expiration_include;
            View flyerExpirationInclude = ViewBindings.findChildViewById(rootView, id);
            if (flyerExpirationInclude == null) {
                break missingId;
            }
            // Any failure inside IncludeFlyerExpirationBinding.bind propagates from here before
            // the remaining lookups below run.
            IncludeFlyerExpirationBinding binding_flyerExpirationInclude = IncludeFlyerExpirationBinding.bind(flyerExpirationInclude);

            // infoLayout is the root itself rather than a looked-up child, so it cannot be
            // missing, but a root of another type throws ClassCastException here.
            ConstraintLayout infoLayout = (ConstraintLayout) rootView;

            id = R.id.item_flyer_distance;
            TextView itemFlyerDistance = ViewBindings.findChildViewById(rootView, id);
            if (itemFlyerDistance == null) {
                break missingId;
            }

            id = R.id.item_flyer_retailer_logo;
            ImageView itemFlyerRetailerLogo = ViewBindings.findChildViewById(rootView, id);
            if (itemFlyerRetailerLogo == null) {
                break missingId;
            }

            id = R.id.item_flyer_retailer_name;
            TextView itemFlyerRetailerName = ViewBindings.findChildViewById(rootView, id);
            if (itemFlyerRetailerName == null) {
                break missingId;
            }

            id = R.id.retailer_info_layout;
            LinearLayout retailerInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (retailerInfoLayout == null) {
                break missingId;
            }

            // rootView is passed both as the private root and as infoLayout.
            return new FlyerInfoLayoutBinding((ConstraintLayout) rootView,
                    binding_flyerExpirationInclude, infoLayout, itemFlyerDistance, itemFlyerRetailerLogo, itemFlyerRetailerName, retailerInfoLayout);
        }
        // id still holds the ID whose lookup returned null, and its resource name goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
