package it.evsaria.android;

import android.os.Parcelable;

/**
 * What maps, pins and store lists need of a retailer (models.Retailer). Parcelable, to travel in intents.
 */
public interface RetailerInterface extends Parcelable {
    int getId();

    String getName();

    String getSlug();

    String getPinUrl();
}
