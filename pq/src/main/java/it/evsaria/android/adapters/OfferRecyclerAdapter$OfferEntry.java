/*
 * Wraps one offer as a regular list row. The adapter maps it to the offer view type and, on bind,
 * casts the entry back to this class to read the offer that fills the card.
 */
package it.evsaria.android.adapters;

import it.evsaria.android.models.v2.Offer;

public class OfferRecyclerAdapter$OfferEntry implements OfferRecyclerAdapter$Entry {

	private Offer offer;

	public OfferRecyclerAdapter$OfferEntry(Offer offer) {
		this.offer = offer;
	}

    @Override
	public boolean isRegularItem() {
		return true;
	}

    @Override
    public boolean isHorizontalList() {
        return false;
    }

    @Override
    public boolean isHeaderLayout() {
        return false;
    }

	@Override
	public boolean isIndeterminateViewList() {
		return false;
	}

	public Offer getOffer() {
		return offer;
	}
}
