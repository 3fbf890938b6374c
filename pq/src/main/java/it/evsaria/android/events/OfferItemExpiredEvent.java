/*
 * Carries the v2 shopping OfferItem given at construction; getItem returns it as is.
 */
package it.evsaria.android.events;

import it.evsaria.android.models.v2.shopping.OfferItem;

public class OfferItemExpiredEvent {

    private OfferItem item;

    public OfferItemExpiredEvent(OfferItem item) {
        this.item = item;
    }

    public OfferItem getItem() {
        return item;
    }
}
