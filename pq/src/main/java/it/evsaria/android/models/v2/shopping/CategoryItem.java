/*
 * Cart entry wrapping a favorites Category; the row id and color go unchanged to the CartItem
 * constructor, and only the category is kept here.
 */
package it.evsaria.android.models.v2.shopping;

import it.evsaria.android.models.favorites.Category;

public class CategoryItem extends CartItem {

    private Category category;

    public CategoryItem(long rowId, Category category, String color) {
        super(rowId, color);
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }
}
