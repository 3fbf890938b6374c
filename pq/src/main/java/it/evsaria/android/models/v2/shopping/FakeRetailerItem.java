/*
 * Cart entry that carries only a Retailer; it takes no color and hands an empty string to the
 * CartItem constructor.
 */
package it.evsaria.android.models.v2.shopping;

import it.evsaria.android.models.v2.Retailer;

public class FakeRetailerItem extends CartItem {

    private Retailer retailer;

    public FakeRetailerItem(long rowId, Retailer retailer) {
        super(rowId, "");
        this.retailer = retailer;
    }

    public Retailer getRetailer() {
        return retailer;
    }
}
