/*
 * Carries a category through intents and bundles as a Parcelable, including its image and a nested
 * root Category. The Parcel constructor and writeToParcel handle the fields in the same order. The
 * nullable Long id goes through writeValue and readValue so that null survives. The image is
 * written with Java serialization, and the root category is written through this same Parcelable
 * code.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import it.evsaria.android.models.v2.Image;

/**
 * A leaflet/offer category (legacy categories.json, v2 categories), with the root category of its tree.
 */
public class Category implements Parcelable {
    /**
     * Boxed so that an absent id stays null instead of becoming 0.
     */
    private Long id;
    private String name;
    private String slug;
    private String icon;
    private String categoryType;
    private String fa_icon;
    private String fa_color;
    private Image image;
    /**
     * Root category of this category's tree; it is parcelled recursively, so its own root is
     * copied too.
     */
    private Category root;

    public Category() {
    }

    protected Category(Parcel in) {
        // readValue gives back null when null was written, which a primitive readLong could not
        // represent.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        slug = in.readString();
        icon = in.readString();
        categoryType = in.readString();
        fa_icon = in.readString();
        fa_color = in.readString();
        // writeSerializable only accepts a Serializable, so Image must implement it; the value
        // comes back as a deserialized copy.
        image = (Image) in.readSerializable();
        // A null root parcels and reads back as null. A non-null root carries its own root, so the
        // chain is copied up to the first category without one.
        root = in.readParcelable(Category.class.getClassLoader());
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write call matches, in position, the read call in the Parcel constructor.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(slug);
        dest.writeString(icon);
        dest.writeString(categoryType);
        dest.writeString(fa_icon);
        dest.writeString(fa_color);
        dest.writeSerializable(image);
        dest.writeParcelable(root, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are parcelled.
        return 0;
    }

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

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getFa_icon() {
        return fa_icon;
    }

    public void setFa_icon(String fa_icon) {
        this.fa_icon = fa_icon;
    }

    public String getFa_color() {
        return fa_color;
    }

    public void setFa_color(String fa_color) {
        this.fa_color = fa_color;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public Category getRoot() {
        return root;
    }

    public void setRoot(Category root) {
        this.root = root;
    }
}
