/*
 * Holds a partner's name, slug, merchant logo address, link and price. It travels as a Parcelable
 * through PartnerCategoryCreator and as a Java Serializable. The Parcel constructor and
 * writeToParcel share one fixed field order.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PartnerCategory implements Parcelable, Serializable {

    private String name;
    private String partnerSlug;
    private String merchantLogoUrl;
    private String partnerLink;
    private double price;

    //region constructor
    public PartnerCategory() {
    }

    /**
     * Reads name, partner slug, logo URL, link and price in the order writeToParcel writes them;
     * changing one side alone misaligns every later field.
     */
    public PartnerCategory(Parcel parcel) {
        this();
        name = parcel.readString();
        partnerSlug = parcel.readString();
        merchantLogoUrl = parcel.readString();
        partnerLink = parcel.readString();
        price = parcel.readDouble();
    }
    //endregion

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPartnerSlug() {
        return partnerSlug;
    }

    public void setPartnerSlug(String partnerSlug) {
        this.partnerSlug = partnerSlug;
    }

    public String getMerchantLogoUrl() {
        return merchantLogoUrl;
    }

    public void setMerchantLogoUrl(String merchantLogoUrl) {
        this.merchantLogoUrl = merchantLogoUrl;
    }

    public String getPartnerLink() {
        return partnerLink;
    }

    public void setPartnerLink(String partnerLink) {
        this.partnerLink = partnerLink;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(partnerSlug);
        dest.writeString(merchantLogoUrl);
        dest.writeString(partnerLink);
        dest.writeDouble(price);
    }

    public static final Creator<PartnerCategory> CREATOR = new PartnerCategoryCreator();
}
