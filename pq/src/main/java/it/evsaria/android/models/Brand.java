/*
 * A plain data holder that crosses Android component boundaries as a Parcelable. writeToParcel
 * writes the id, name, slug and logo thumbnail in that order, and the Parcel constructor reads
 * them back in the same order.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A brand of products (legacy and v2 APIs).
 */
public class Brand implements Parcelable {
    private int id;
    private String name;
    private String slug;
    private String logoThumb;

    public Brand() {
    }

    /**
     * The read order must mirror writeToParcel exactly; a swapped pair of strings would silently
     * exchange their values.
     */
    protected Brand(Parcel in) {
        id = in.readInt();
        name = in.readString();
        slug = in.readString();
        logoThumb = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to unparcel a Brand, for example from a
     * Bundle.
     */
    public static final Parcelable.Creator<Brand> CREATOR = new Parcelable.Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel in) {
            return new Brand(in);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(slug);
        dest.writeString(logoThumb);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are parcelled.
        return 0;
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

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getLogoThumb() {
        return logoThumb;
    }

    public void setLogoThumb(String logoThumb) {
        this.logoThumb = logoThumb;
    }
}
