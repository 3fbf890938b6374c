package it.evsaria.android.models;

import java.io.Serializable;

/**
 * A search suggestion (legacy suggestions.json): a retailer, category, product, brand or free text, told apart by its
 * type. Saved: read back from the recent searches in preferences.
 */
public class Suggestion implements Serializable {
    private int id;
    private String name;
    private String preview;
    private String slug;
    private String type;
    private boolean national;
    private boolean favorite;
    private boolean saved;

    public boolean isRetailer() {
        return "retailer".equals(type);
    }

    public boolean isCategory() {
        return "category".equals(type);
    }

    public boolean isProduct() {
        return "product".equals(type);
    }

    public boolean isBrand() {
        return "brand".equals(type);
    }

    public boolean isFulltext() {
        return "fulltext".equals(type);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isNational() {
        return national;
    }

    public void setNational(boolean national) {
        this.national = national;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean getSaved() {
        return saved;
    }

    public void setSaved() {
        this.saved = true;
    }
}
