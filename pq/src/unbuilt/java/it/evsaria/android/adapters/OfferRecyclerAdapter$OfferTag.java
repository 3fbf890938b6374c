/*
 * Click tag for an offer view: the offer plus an action code that defaults to
 * OPEN_OFFER_CONTAINER. setAction returns this, so creating the tag and setting its action fit in
 * one expression.
 */
package it.evsaria.android.adapters;

import it.evsaria.android.models.v2.Offer;

class OfferRecyclerAdapter$OfferTag {
	final OfferRecyclerAdapter adapter;

    public int action;
	public Offer offer;


	public OfferRecyclerAdapter$OfferTag(OfferRecyclerAdapter ra, Offer offer) {
		this.adapter = ra;
		this.action = OfferRecyclerAdapter.OPEN_OFFER_CONTAINER;
		this.offer = offer;
	}

	public OfferRecyclerAdapter$OfferTag setAction(int action) {
		this.action = action;
		return this;
	}

}
