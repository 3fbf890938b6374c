/*
 * Pairs an id with a list of offer containers; the list has no default and stays null until set.
 */
package it.evsaria.android.models;

import java.util.List;

public class OfferContainersNotification {

    private int id;
    private List<OfferContainer> offerContainers;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<OfferContainer> getOfferContainers() {
        return offerContainers;
    }

    public void setOfferContainers(List<OfferContainer> offerContainers) {
        this.offerContainers = offerContainers;
    }
}
