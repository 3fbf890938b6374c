/*
 * Carries the models-package Retailer passed at construction; getRetailer returns that same
 * reference.
 */
package it.evsaria.android.events;

import it.evsaria.android.models.Retailer;

public class AddNotificationEvent {

    private Retailer retailer;

    public AddNotificationEvent(Retailer retailer) {
        this.retailer = retailer;
    }

    public Retailer getRetailer() {
        return retailer;
    }
}
