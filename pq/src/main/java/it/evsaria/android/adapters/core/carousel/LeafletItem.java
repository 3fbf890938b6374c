/*
 * Extends Item with flags that tell leaflet entries from coupon entries.
 */
package it.evsaria.android.adapters.core.carousel;

public interface LeafletItem extends Item {
    boolean isLeaflet();

    boolean isCoupon();
}
