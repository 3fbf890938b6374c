/*
 * Cart entry that wraps a favorites Product, handing the row id and color to the CartItem
 * constructor.
 */
package it.evsaria.android.models.v2.shopping;

import it.evsaria.android.models.favorites.Product;

public class ProductItem extends CartItem {
    private Product product;

    public ProductItem(long rowId, Product product, String color) {
        super(rowId, color);
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }
}
