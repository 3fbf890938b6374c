/*
 * Holds one loyalty card and carries it across Android components as a Parcel. Its single retailer
 * and its list of retailers are both Retailer Parcelables, and Retailer can itself hold a list of
 * Cards, so the two classes parcel each other. Fields come back in the order they were written:
 * id, name, frontImage, the custom flag, retailer, then retailers.
 */
package it.evsaria.android.models.v2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A loyalty card of the v2 API (loyalty_cards): custom cards belong to no known retailer.
 */
public class Card implements Parcelable {
    private String id;
    private String name;
    private String frontImage;
    private boolean custom;
    private Retailer retailer;
    private List<Retailer> retailers;

    public Card() {
    }

    protected Card(Parcel in) {
        id = in.readString();
        name = in.readString();
        frontImage = in.readString();
        custom = in.readByte() != 0;
        // Retailer's class loader lets the Parcel find the CREATOR that writeParcelable named, and
        // a null retailer comes back null.
        retailer = in.readParcelable(Retailer.class.getClassLoader());
        // createTypedArrayList pairs with writeTypedList and builds a new ArrayList; a list
        // written as null reads back as null, not as an empty list.
        retailers = in.createTypedArrayList(Retailer.CREATOR);
    }

    public static final Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(frontImage);
        dest.writeByte((byte) (custom ? 1 : 0));
        dest.writeParcelable(retailer, flags);
        dest.writeTypedList(retailers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrontImage() {
        return frontImage;
    }

    public void setFrontImage(String frontImage) {
        this.frontImage = frontImage;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public Retailer getRetailer() {
        return retailer;
    }

    public void setRetailer(Retailer retailer) {
        this.retailer = retailer;
    }

    public List<Retailer> getRetailers() {
        return retailers;
    }

    public void setRetailers(List<Retailer> retailers) {
        this.retailers = retailers;
    }
}
