/*
 * Pairs a store and a retailer for one map marker.
 */
package it.evsaria.android.fragments;

import it.evsaria.android.models.Retailer;
import it.evsaria.android.models.Store;

public class MarkerInfo {

    public Store store;
    public Retailer retailer;

}
