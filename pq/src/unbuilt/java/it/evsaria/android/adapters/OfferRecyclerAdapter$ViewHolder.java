/*
 * Caches the subviews of one offer card, found once when the row layout is inflated. The adapter
 * reads these package-private fields on every bind to set texts, images, visibility, click
 * listeners and tags. Each id looked up here has to exist in the inflated offer layout, otherwise
 * findViewById leaves the field null.
 */
package it.evsaria.android.adapters;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.evsaria.android.R;

public class OfferRecyclerAdapter$ViewHolder extends RecyclerView.ViewHolder {
    final OfferRecyclerAdapter adapter;

	View firstRow;
	View container;
	TextView title;
	TextView description;
	ImageView image;
	TextView price;
	ImageView imageRetailer;
	TextView discountContainer;
	TextView distance;
	TextView distanceIcon;
	TextView similar;
	TextView showLeafletButton;


	/**
	 * Block holding the second price and its retailer logo; the adapter shows it, and makes it
	 * clickable, only when the offer has a second price.
	 */
	View partnerCategorySection;
	TextView priceOnline;
	ImageView imageRetailerOnline;
    /**
     * The adapter shows these borders for offers that are not standalone and hides them for
     * standalone ones.
     */
    View topBorder;
    View bottomBorder;

    public OfferRecyclerAdapter$ViewHolder(OfferRecyclerAdapter oa, View view) {
		super(view);
		this.adapter = oa;
		this.firstRow = view.findViewById(R.id.general_offer_first_row_container);
		this.container = view.findViewById(R.id.general_offer_containerView);
		this.title = (TextView) view.findViewById(R.id.general_offer_title);
		this.description  = (TextView) view.findViewById(R.id.general_offer_description);
		this.image = (ImageView) view.findViewById(R.id.general_offer_image);
		this.price = (TextView) view.findViewById(R.id.general_offer_price);
		this.imageRetailer = (ImageView) view.findViewById(R.id.general_offer_image_retailer);
		this.discountContainer = (TextView) view.findViewById(R.id.general_offer_discount_number);
		this.distance = (TextView) view.findViewById(R.id.general_offer_distance);
		this.distanceIcon = (TextView) view.findViewById(R.id.general_offer_distance_icon);
		this.similar = (TextView) view.findViewById(R.id.general_offer_similar);
		this.showLeafletButton = (TextView) view.findViewById(R.id.general_offer_show_leaflet);

		this.partnerCategorySection = view.findViewById(R.id.general_offer_partner_category_section);

		this.priceOnline = (TextView) view.findViewById(R.id.general_offer_price_online);
		this.imageRetailerOnline = (ImageView) view.findViewById(R.id.general_offer_retailer_online);
        this.topBorder = view.findViewById(R.id.offers_top_border);
        this.bottomBorder = view.findViewById(R.id.offers_bottom_border);

        // ViewCompat applies the 10-pixel elevation only where the platform supports elevation and
        // ignores it elsewhere; the adapter later rotates, fills and shows or hides this badge.
        ViewCompat.setElevation(discountContainer, 10.0f);
    }
}
