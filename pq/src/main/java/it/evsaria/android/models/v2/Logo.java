package it.evsaria.android.models.v2;

import java.io.Serializable;

/**
 * A retailer's logo in the v2 API: thumb, medium and map pin URLs.
 */
public class Logo implements Serializable {
    private String thumb;
    private String medium;
    private String pin;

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

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
