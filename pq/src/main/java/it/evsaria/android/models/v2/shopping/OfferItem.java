/*
 * Cart entry wrapping an Offer, plus a settable expired flag.
 */
package it.evsaria.android.models.v2.shopping;

import it.evsaria.android.models.v2.Offer;

public class OfferItem extends CartItem {

    private Offer offer;

    private boolean isExpired;

    public OfferItem(long rowId, Offer offer, String color) {
        super(rowId, color);
        this.offer = offer;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public Offer getOffer() {
        return offer;
    }

    /**
     * The flag starts false, so until setExpired(true) is called the result is the offer's own
     * isExpired(); a null offer makes this throw.
     */
    public boolean isExpired() {
        return isExpired || offer.isExpired();
    }

}
