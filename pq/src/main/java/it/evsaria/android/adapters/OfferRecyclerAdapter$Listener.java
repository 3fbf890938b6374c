/*
 * Callbacks the offer list adapter fires when a tagged view is clicked, passing the tapped offer
 * and the clicked view; onOfferSelected also receives the action code.
 */
package it.evsaria.android.adapters;

import android.view.View;

import it.evsaria.android.models.v2.Offer;

public interface OfferRecyclerAdapter$Listener {
	void onOfferSelected(Offer offer, View sharedView, int actionType);
	void onOfferSimilarSelected(Offer offer, View sharedView);
	void onOpenPartnerLinkSelected(Offer offer, View sharedView);
	void onBuyOnlineSelected(Offer offer, View sharedView);

    void onOfferStoreSelected(Offer offer, View sharedView);
}
