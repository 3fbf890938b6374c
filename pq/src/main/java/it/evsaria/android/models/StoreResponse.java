/*
 * Holds a retailer, a store and a list of offer containers, each read and written through a plain
 * getter and setter.
 */
package it.evsaria.android.models;

import java.util.List;

public class StoreResponse {
    private Retailer retailer;

    private Store store;

    private List<OfferContainer> offerContainers;

    public Retailer getRetailer() {
        return retailer;
    }

    public void setRetailer(Retailer retailer) {
        this.retailer = retailer;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public List<OfferContainer> getOfferContainers() {
        return offerContainers;
    }

    public void setOfferContainers(List<OfferContainer> offerContainers) {
        this.offerContainers = offerContainers;
    }
}
