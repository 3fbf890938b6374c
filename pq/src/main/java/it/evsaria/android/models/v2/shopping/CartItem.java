package it.evsaria.android.models.v2.shopping;

import java.io.Serializable;

/**
 * An entry of the shopping list, kept as JSON in PrefUtils. The second constructor argument is the name of the root
 * category the list is sectioned by (subclasses call it color): "fulltext" for free text, an unmatched marker for
 * offers. The creation time orders the list; the header id is the section ShoppingManager assigns.
 */
public abstract class CartItem implements Serializable {
    private final long id;
    private final String rootCategoryName;
    private final Long createdAt = System.currentTimeMillis();
    private int headerId;
    private boolean checked;
    private boolean expired;

    protected CartItem(long id, String rootCategoryName) {
        this.id = id;
        this.rootCategoryName = rootCategoryName;
    }

    public long getId() {
        return id;
    }

    public String getRootCategoryName() {
        return rootCategoryName;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public int getHeaderId() {
        return headerId;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
