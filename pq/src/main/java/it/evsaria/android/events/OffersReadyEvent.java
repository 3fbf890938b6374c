/*
 * Carries a plain list of v2 Offer objects and a forced flag, both fixed at construction; no
 * Retrofit response is kept.
 */
package it.evsaria.android.events;

import it.evsaria.android.models.v2.Offer;

import java.util.List;

public class OffersReadyEvent {

    private List<Offer> offers;
    private boolean forced;

    public OffersReadyEvent(List<Offer> offers, boolean forced) {
        this.offers = offers;
        this.forced = forced;
    }

    public boolean isForced() {
        return forced;
    }

    public List<Offer> getOffers() {
        return offers;
    }
}
