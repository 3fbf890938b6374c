/*
 * Exposes a store's fields through StoreInterface and serializes with Java serialization. It also
 * has Parcel code: the Parcel constructor reads the fields in the order writeToParcel writes them,
 * with the retailer as a nested Parcelable. getDistance measures the straight-line distance from a
 * v2 Location to the store with android.location.Location.distanceBetween, and formats it in
 * kilometres with one decimal.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

import it.evsaria.android.RetailerInterface;
import it.evsaria.android.models.v2.Location;

/**
 * A store of the legacy API (stores.json, inside offer containers and retailers). Opening hours come as one string
 * with "#" between lines.
 */
public class Store implements StoreInterface, Serializable {

    private long id;
    private String name;
    private String slug;
    private String address;
    private String city;
    private String zipcode;
    private String phone;
    private String openinghours;
    private String pin;
    private String logoUrl;
    /**
     * Float, so a coordinate keeps about seven significant digits.
     */
    private float latitude;
    private float longitude;
    /**
     * Kept as the legacy Retailer but returned as RetailerInterface by getRetailer.
     */
    private Retailer retailer;

    public Store() {
    }

    /**
     * The read order must mirror writeToParcel; getting it wrong shifts every later string into
     * the wrong field.
     */
    protected Store(Parcel in) {
        id = in.readLong();
        name = in.readString();
        slug = in.readString();
        address = in.readString();
        city = in.readString();
        zipcode = in.readString();
        phone = in.readString();
        openinghours = in.readString();
        pin = in.readString();
        logoUrl = in.readString();
        latitude = in.readFloat();
        longitude = in.readFloat();
        // The app's class loader for Retailer lets the nested Parcelable's class be resolved when
        // it is rebuilt.
        retailer = in.readParcelable(Retailer.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to unparcel stores.
     */
    public static final Parcelable.Creator<Store> CREATOR = new Parcelable.Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(slug);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(zipcode);
        dest.writeString(phone);
        dest.writeString(openinghours);
        dest.writeString(pin);
        dest.writeString(logoUrl);
        dest.writeFloat(latitude);
        dest.writeFloat(longitude);
        dest.writeParcelable(retailer, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The straight-line distance from the given position, e.g. "1.2 km".
     */
    public String getDistance(Location from) {
        // distanceBetween writes the distance in metres into results[0], so a one-element array is
        // enough when only the distance is wanted.
        float[] results = new float[1];
        // A null from throws a NullPointerException here.
        android.location.Location.distanceBetween(from.getLatitude(), from.getLongitude(), latitude, longitude, results);
        // Metres become kilometres with one decimal: 1234 m gives "1.2 km". The default locale
        // picks the decimal separator, so it can be "1,2 km".
        return String.format(Locale.getDefault(), "%.1f km", results[0] / 1000f);
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    @Override
    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String getZipcode() {
        return zipcode;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    public String getOpeninghours() {
        return openinghours;
    }

    public String getPin() {
        return pin;
    }

    @Override
    public String getLogoUrl() {
        return logoUrl;
    }

    @Override
    public float getLatitude() {
        return latitude;
    }

    @Override
    public float getLongitude() {
        return longitude;
    }

    @Override
    public RetailerInterface getRetailer() {
        // Retailer must implement RetailerInterface, so it is returned as is, without conversion.
        return retailer;
    }
}
