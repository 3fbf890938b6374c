/*
 * Cart entry for a cropped leaflet image. It keeps the image path, leaflet slug, page, retailer
 * and distance given at construction, and decides expiry from an optional expiration date, which
 * is the only value that can be replaced later.
 */
package it.evsaria.android.models.v2.shopping;

import it.evsaria.android.models.v2.Retailer;

import java.util.Date;

import org.joda.time.DateTime;

public class CropItem extends CartItem {
    private final Retailer retailer;
    private String imagePath;
    private String leafletSlug;
    private int page;
    private double distance;
    private Date expirationDate;

    public CropItem(
            long rowId,
            String imagePath,
            String leafletSlug,
            Retailer retailer,
            int page,
            double distance,
            Date expirationDate,
            String color) {
        super(rowId, color);
        this.imagePath = imagePath;
        this.leafletSlug = leafletSlug;
        this.retailer = retailer;
        this.page = page;
        this.distance = distance;
        this.expirationDate = expirationDate;
    }

    public double getDistance() {
        return distance;
    }

    public Retailer getRetailer() {
        return retailer;
    }

    public String getLeafletSlug() {
        return leafletSlug;
    }

    public int getPage() {
        return page;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     * A null date never expires. Otherwise the item expires one day after the date in the default
     * time zone, so a date at the start of a day keeps the item valid through that whole day and
     * expired from the next midnight.
     */
    public boolean isExpired() {
        if (expirationDate == null) return false;
        return new DateTime(expirationDate).plusDays(1).isBeforeNow();
    }
}
