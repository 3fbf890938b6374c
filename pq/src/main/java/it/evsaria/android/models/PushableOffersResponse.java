/*
 * Response holding an Android flag and the offer containers to push. The list starts empty, so the
 * getter returns non-null unless the setter was given null.
 */
package it.evsaria.android.models;

import java.util.ArrayList;
import java.util.List;

public class PushableOffersResponse {

    private boolean androidEnabled;
    private List<OfferContainer> offerContainers = new ArrayList<>();

    public boolean isAndroidEnabled() {
        return androidEnabled;
    }

    public void setAndroidEnabled(boolean androidEnabled) {
        this.androidEnabled = androidEnabled;
    }

    public List<OfferContainer> getOfferContainers() {
        return offerContainers;
    }

    public void setOfferContainers(List<OfferContainer> offerContainers) {
        this.offerContainers = offerContainers;
    }
}
