/*
 * Holds one search suggestion and lets Android pass it between components as a Parcel, or Java
 * serialization write it whole. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and Android uses CREATOR to rebuild the object. The type string
 * decides which of the five isX checks is true: at most one can be, and none when type is null or
 * unknown.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A search suggestion (legacy suggestions.json): a retailer, category, product, brand or free text, told apart by its
 * type. Saved: read back from the recent searches in preferences.
 */
public class Suggestion implements Parcelable, Serializable {
    private int id;
    private String name;
    private String preview;
    private String slug;
    private String type;
    private boolean national;
    private boolean favorite;
    private boolean saved;

    public Suggestion() {
    }

    /**
     * Reads an int id, four strings, then three flag bytes, mirroring writeToParcel; reordering
     * either side alone shifts every later field.
     */
    protected Suggestion(Parcel in) {
        id = in.readInt();
        name = in.readString();
        preview = in.readString();
        slug = in.readString();
        type = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads as true, matching the 1 or
        // 0 written.
        national = in.readByte() != 0;
        favorite = in.readByte() != 0;
        saved = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name to rebuild a Suggestion from a Parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<Suggestion> CREATOR = new Parcelable.Creator<Suggestion>() {
        @Override
        public Suggestion createFromParcel(Parcel in) {
            return new Suggestion(in);
        }

        @Override
        public Suggestion[] newArray(int size) {
            return new Suggestion[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(preview);
        dest.writeString(slug);
        dest.writeString(type);
        dest.writeByte((byte) (national ? 1 : 0));
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeByte((byte) (saved ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isRetailer() {
        // The literal goes first, so a null type yields false instead of throwing; the match is
        // case-sensitive, so "Retailer" passes none of the checks.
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

    /**
     * Takes no argument and only ever sets the flag to true; nothing in this class clears it,
     * though a new instance, or a Parcel carrying a zero byte, starts false.
     */
    public void setSaved() {
        this.saved = true;
    }
}
