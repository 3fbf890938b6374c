/*
 * Plain value object pairing a card id with its retailer id, which FidelityCardManager matches on.
 */
package it.evsaria.sdk.manager.fidelitycards.models;

public class FidelityCard {
    private String id;
    private String retailerId;

    public FidelityCard(final String id, final String retailerId) {
        this.id = id;
        this.retailerId = retailerId;
    }

    public String getId() {
        return this.id;
    }

    public String getRetailerId() {
        return this.retailerId;
    }
}
