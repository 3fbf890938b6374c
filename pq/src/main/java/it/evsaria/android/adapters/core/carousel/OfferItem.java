/*
 * Extends Item with a flag marking entries that carry an offer.
 */
package it.evsaria.android.adapters.core.carousel;

public interface OfferItem extends Item {
    boolean isOffer();
}
