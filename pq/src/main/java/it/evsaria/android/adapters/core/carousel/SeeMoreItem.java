/*
 * Marker item for a see-more card that can sit in both leaflet and offer lists. Only isSeeMore
 * returns true, and text holds the string resource id the card displays.
 */
package it.evsaria.android.adapters.core.carousel;

public class SeeMoreItem implements LeafletItem, OfferItem {
    private int text;

    public SeeMoreItem(int text){
        this.text = text;
    }

    public int getText() {
        return text;
    }

    @Override
    public boolean isLeaflet() {
        return false;
    }

    @Override
    public boolean isCoupon() {
        return false;
    }

    @Override
    public boolean isSeeMore() {
        return true;
    }

    @Override
    public boolean isOffer() {
        return false;
    }
}
