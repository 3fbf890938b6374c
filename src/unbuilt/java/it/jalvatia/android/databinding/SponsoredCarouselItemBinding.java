/*
 * Binds the item_carousel_of_sponsored_products layout: a LinearLayout root containing a
 * RecyclerView list, show-all and title TextViews, and a nested badge subtree wrapped in its own
 * SponsoredBadgeBinding. inflate builds the tree detached, optionally adds it to the parent, and
 * calls bind. bind finds the children in a fixed order and passes the badge subtree to
 * SponsoredBadgeBinding.bind. It throws a NullPointerException with the resource name of the first
 * lookup that returns null.
 */
package it.jalvatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evsaria.android.R;

public final class SponsoredCarouselItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView carouselList;

    /**
     * The same object as rootView, taken by casting the root inside bind.
     */
    @NonNull
    public final LinearLayout carouselContainer;

    @NonNull
    public final TextView showAllLabel;

    @NonNull
    public final TextView carouselTitle;

    /**
     * Holds the binding built from the view found under sposnored_badge_layout, so callers reach
     * the badge's parts through it rather than through a raw view.
     */
    @NonNull
    public final SponsoredBadgeBinding sponsoredBadge;

    private SponsoredCarouselItemBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView carouselList,
            @NonNull LinearLayout carouselContainer,
            @NonNull TextView showAllLabel,
            @NonNull TextView carouselTitle,
            @NonNull SponsoredBadgeBinding sponsoredBadge) {
        this.rootView = rootView;
        this.carouselList = carouselList;
        this.carouselContainer = carouselContainer;
        this.showAllLabel = showAllLabel;
        this.carouselTitle = carouselTitle;
        this.sponsoredBadge = sponsoredBadge;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SponsoredCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_carousel_of_sponsored_products, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SponsoredCarouselItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.carousel_list;
            RecyclerView carouselList = ViewBindings.findChildViewById(rootView, id);
            if (carouselList == null) {
                break missingId;
            }

            LinearLayout carouselContainer = (LinearLayout) rootView;

            id = R.id.carousel_show_all;
            TextView showAllLabel = ViewBindings.findChildViewById(rootView, id);
            if (showAllLabel == null) {
                break missingId;
            }

            id = R.id.carousel_title;
            TextView carouselTitle = ViewBindings.findChildViewById(rootView, id);
            if (carouselTitle == null) {
                break missingId;
            }

            id = R.id.sposnored_badge_layout;
            // Looked up as a plain View because only the nested binding needs the concrete types
            // inside it.
            View sponsoredBadge = ViewBindings.findChildViewById(rootView, id);
            if (sponsoredBadge == null) {
                break missingId;
            }
            // Runs only after the null check. Any exception from the nested bind leaves this
            // method uncaught. Since this is the last lookup, no later view is skipped because of
            // it.
            SponsoredBadgeBinding binding_sponsoredBadge = SponsoredBadgeBinding.bind(sponsoredBadge);

            return new SponsoredCarouselItemBinding((LinearLayout) rootView, carouselList,
                    carouselContainer, showAllLabel, carouselTitle, binding_sponsoredBadge);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
