/*
 * Identifies an offer container by three slugs: the retailer section, the retailer and the
 * container itself. It can be passed between components as a Parcelable through
 * OfferContainerKeyCreator, or stored as a Java Serializable. All three fields start null until
 * set.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class OfferContainerKey implements Parcelable, Serializable {

    private String retailerSectionSlug;
    private String retailerSlug;
    private String offerContainerSlug;

    public OfferContainerKey() {
    }

    /**
     * Reads the slugs in the order writeToParcel writes them (section, retailer, container);
     * swapping two reads would silently exchange their values.
     */
    public OfferContainerKey(Parcel parcel) {
        this();
        retailerSectionSlug = parcel.readString();
        retailerSlug = parcel.readString();
        offerContainerSlug = parcel.readString();
    }

    public String getRetailerSectionSlug() {
        return retailerSectionSlug;
    }

    public String getRetailerSlug() {
        return retailerSlug;
    }

    public String getOfferContainerSlug() {
        return offerContainerSlug;
    }

    public void setRetailerSectionSlug(String retailerSectionSlug) {
        this.retailerSectionSlug = retailerSectionSlug;
    }

    public void setRetailerSlug(String retailerSlug) {
        this.retailerSlug = retailerSlug;
    }

    public void setOfferContainerSlug(String offerContainerSlug) {
        this.offerContainerSlug = offerContainerSlug;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(retailerSectionSlug);
        dest.writeString(retailerSlug);
        dest.writeString(offerContainerSlug);
    }

    public static final Parcelable.Creator<OfferContainerKey> CREATOR = new OfferContainerKeyCreator();
}
