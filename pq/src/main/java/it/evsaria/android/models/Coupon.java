/*
 * A value object that is Serializable, so it can be stored in intents or bundles whole through
 * Java serialization. For that to succeed at runtime, every referenced object has to be
 * serializable as well: the cover Page, Offer, Retailer, the stores list and its Store items. It
 * has only getters and setters, with no logic of its own.
 */
package it.evsaria.android.models;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.List;

/**
 * A retailer's coupon (legacy API): an offer with a cover page, the stores that honour it and its end; some run a countdown once bought.
 */
public class Coupon implements Serializable {
    private int id;
    private String name;
    private Page cover;
    /**
     * Joda-Time DateTime, which is itself Serializable.
     */
    private DateTime endDate;
    private Offer offer;
    private Retailer retailer;
    /**
     * The concrete list must be serializable, for example an ArrayList, or writing the coupon
     * fails with NotSerializableException.
     */
    private List<Store> stores;
    /**
     * Defaults to false when the source data does not set it.
     */
    private boolean withCountdown;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Page getCover() {
        return cover;
    }

    public void setCover(Page cover) {
        this.cover = cover;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }

    public Offer getOffer() {
        return offer;
    }

    public void setOffer(Offer offer) {
        this.offer = offer;
    }

    public Retailer getRetailer() {
        return retailer;
    }

    public void setRetailer(Retailer retailer) {
        this.retailer = retailer;
    }

    public List<Store> getStores() {
        return stores;
    }

    public void setStores(List<Store> stores) {
        this.stores = stores;
    }

    public boolean isWithCountdown() {
        return withCountdown;
    }

    public void setWithCountdown(boolean withCountdown) {
        this.withCountdown = withCountdown;
    }
}
