/*
 * Plain Serializable holder for three strings naming one image in different sizes, each null until
 * set; Product and Offer each keep one.
 */
package it.evsaria.android.models.v2;

import java.io.Serializable;

/**
 * An image in the v2 API in its three sizes.
 */
public class Image implements Serializable {
    private String thumb;
    private String medium;
    private String large;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }
}
