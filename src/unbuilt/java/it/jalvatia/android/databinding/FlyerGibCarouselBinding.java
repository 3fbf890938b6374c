/*
 * Binds the item_flyer_gib_carousel_sp layout. Its ConstraintLayout root holds a card frame, name,
 * price, original-price and discount text views, an image with a placeholder, a sale guideline and
 * an included logo layout. inflate creates the layout and hands its root to bind. bind checks each
 * child id in order, wraps the included logo view in its own HeaderImageBinding, and then either
 * builds the binding or throws, naming the first absent id. The root view is stored twice, once as
 * rootView and once as flyerGibContainer.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evsaria.android.R;

public final class FlyerGibCarouselBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flyerGibCard;

    @NonNull
    public final TextView flyerGibDiscountPercent;

    @NonNull
    public final ImageView flyerGibImage;

    @NonNull
    public final TextView flyerGibName;

    @NonNull
    public final TextView flyerGibOriginalPrice;

    @NonNull
    public final ImageView flyerGibPlaceholder;

    @NonNull
    public final TextView flyerGibPrice;

    /**
     * The same object as rootView: bind takes it by casting the root instead of looking it up.
     */
    @NonNull
    public final ConstraintLayout flyerGibContainer;

    /**
     * A nested binding over the included logo layout rather than a plain view, so its children are
     * reached through that object.
     */
    @NonNull
    public final HeaderImageBinding layoutGibLogo;

    @NonNull
    public final Guideline saleGuideline;

    private FlyerGibCarouselBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flyerGibCard, @NonNull TextView flyerGibDiscountPercent,
            @NonNull ImageView flyerGibImage, @NonNull TextView flyerGibName,
            @NonNull TextView flyerGibOriginalPrice, @NonNull ImageView flyerGibPlaceholder,
            @NonNull TextView flyerGibPrice, @NonNull ConstraintLayout flyerGibContainer,
            @NonNull HeaderImageBinding layoutGibLogo, @NonNull Guideline saleGuideline) {
        this.rootView = rootView;
        this.flyerGibCard = flyerGibCard;
        this.flyerGibDiscountPercent = flyerGibDiscountPercent;
        this.flyerGibImage = flyerGibImage;
        this.flyerGibName = flyerGibName;
        this.flyerGibOriginalPrice = flyerGibOriginalPrice;
        this.flyerGibPlaceholder = flyerGibPlaceholder;
        this.flyerGibPrice = flyerGibPrice;
        this.flyerGibContainer = flyerGibContainer;
        this.layoutGibLogo = layoutGibLogo;
        this.saleGuideline = saleGuideline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlyerGibCarouselBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout parameters for the
        // root. It also makes inflate return the item's own root rather than parent, which is what
        // bind needs.
        View root = inflater.inflate(R.layout.item_flyer_gib_carousel_sp, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlyerGibCarouselBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id set to the missing view.
        int id;
        // Each step assigns id before its lookup, so the error code after the block always has a
        // value to report.
        missingId: {
            id = R.id.flyer_gib_card;
            FrameLayout flyerGibCard = ViewBindings.findChildViewById(rootView, id);
            if (flyerGibCard == null) {
                break missingId;
            }

            id = R.id.flyer_gib_discount_percent;
            TextView flyerGibDiscountPercent = ViewBindings.findChildViewById(rootView, id);
            if (flyerGibDiscountPercent == null) {
                break missingId;
            }

            id = R.id.flyer_gib_image;
            ImageView flyerGibImage = ViewBindings.findChildViewById(rootView, id);
            if (flyerGibImage == null) {
                break missingId;
            }

            id = R.id.flyer_gib_name;
            TextView flyerGibName = ViewBindings.findChildViewById(rootView, id);
            if (flyerGibName == null) {
                break missingId;
            }

            id = R.id.flyer_gib_original_price;
            TextView flyerGibOriginalPrice = ViewBindings.findChildViewById(rootView, id);
            if (flyerGibOriginalPrice == null) {
                break missingId;
            }

            id = R.id.flyer_gib_placeholder;
            ImageView flyerGibPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (flyerGibPlaceholder == null) {
                break missingId;
            }

            id = R.id.flyer_gib_price;
            TextView flyerGibPrice = ViewBindings.findChildViewById(rootView, id);
            if (flyerGibPrice == null) {
                break missingId;
            }

            // findChildViewById never returns the root itself, so the container is obtained by a
            // cast. A root of another type throws ClassCastException here, before the logo and
            // guideline are checked.
            ConstraintLayout flyerGibContainer = (ConstraintLayout) rootView;

            id = R.id.layout_gib_logo;
            View layoutGibLogo = ViewBindings.findChildViewById(rootView, id);
            if (layoutGibLogo == null) {
                break missingId;
            }
            // Only the include's root view is checked in this method; anything the logo layout
            // itself must contain is left to HeaderImageBinding.bind.
            HeaderImageBinding binding_layoutGibLogo = HeaderImageBinding.bind(layoutGibLogo);

            id = R.id.sale_guideline;
            Guideline saleGuideline = ViewBindings.findChildViewById(rootView, id);
            if (saleGuideline == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed. The root is cast again here, although
            // flyerGibContainer already refers to the same object.
            return new FlyerGibCarouselBinding((ConstraintLayout) rootView, flyerGibCard,
                    flyerGibDiscountPercent, flyerGibImage, flyerGibName, flyerGibOriginalPrice,
                    flyerGibPlaceholder, flyerGibPrice, flyerGibContainer, binding_layoutGibLogo,
                    saleGuideline);
        }
        // Reached only through a break. For example, a layout lacking sale_guideline passes every
        // earlier check and reports that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
