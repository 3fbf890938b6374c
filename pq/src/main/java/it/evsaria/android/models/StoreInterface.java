package it.evsaria.android.models;

import android.os.Parcelable;

import it.evsaria.android.RetailerInterface;

/**
 * Implementations must be Parcelable so stores can travel inside a Parcel or Bundle.
 */
public interface StoreInterface extends Parcelable {
    /**
     * Get store name
     *
     * @return string containing store name
     */
    String getName();

    /**
     * Get store address
     *
     * @return string containing store address
     */
    String getAddress();

    /**
     * Get retailer a store is linked to
     *
     * @return object representing the retailer
     * @see RetailerInterface
     */
    RetailerInterface getRetailer();

    /**
     * Coordinates are floats, not doubles.
     */
    float getLongitude();

    float getLatitude();

    String getLogoUrl();

    String getPhone();

    long getId();

    String getSlug();

    String getZipcode();
}
