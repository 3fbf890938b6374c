/*
 * Cart entry for a free-text name, with the row id and color passed through to CartItem.
 */
package it.evsaria.android.models.v2.shopping;

public class FulltextItem extends CartItem {

    private String name;

    public FulltextItem(long rowId, String name, String color) {
        super(rowId, color);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
