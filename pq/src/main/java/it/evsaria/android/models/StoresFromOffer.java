/*
 * Pairs a retailer with a list of stores through public fields.
 */
package it.evsaria.android.models;

import java.util.List;

public class StoresFromOffer {
    public Retailer retailer;
    public List<Store> stores;
}
