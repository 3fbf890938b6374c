/*
 * Cart entry that wraps a Brand and passes the row id and color unchanged to the CartItem
 * constructor.
 */
package it.evsaria.android.models.v2.shopping;

import it.evsaria.android.models.Brand;

public class BrandItem extends CartItem {

    private Brand brand;

    public BrandItem(long rowId, Brand brand, String color) {
        super(rowId, color);
        this.brand = brand;
    }

    public Brand getBrand() {
        return brand;
    }
}
