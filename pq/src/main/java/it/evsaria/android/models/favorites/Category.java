/*
 * Plain bean holding a favourite category's id, name, slug, icon and image strings, on top of
 * whatever BaseFavorite supplies. The id is a boxed Long, so it stays null until set, where a
 * primitive would default to 0; the strings also stay null until set.
 */
package it.evsaria.android.models.favorites;

import java.io.Serializable;

/**
 * A favourite category as the legacy preferences/categories.json returns it.
 */
public class Category extends BaseFavorite implements Serializable {
    private Long id;
    private String name;
    private String slug;
    private String icon;
    private String image;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
