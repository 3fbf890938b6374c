/*
 * Row-kind queries the offer list adapter uses to choose each row's view type.
 */
package it.evsaria.android.adapters;

public interface OfferRecyclerAdapter$Entry {

    boolean isRegularItem();
    boolean isHorizontalList();
    boolean isHeaderLayout();
    boolean isIndeterminateViewList();

}
