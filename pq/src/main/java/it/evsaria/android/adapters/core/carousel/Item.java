/*
 * Base carousel item flag that the offer adapter reads to choose the see-more view type.
 */
package it.evsaria.android.adapters.core.carousel;

public interface Item {
    boolean isSeeMore();
}
