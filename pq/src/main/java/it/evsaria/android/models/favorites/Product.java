/*
 * Holds a favourite product and passes it between Android components as a Parcel. The Parcel
 * constructor reads the seven fields in the same order writeToParcel writes them. Inside the
 * Parcel, the Image goes through Java serialization, while the root category goes through its own
 * Parcelable code.
 */
package it.evsaria.android.models.favorites;

import android.os.Parcel;
import android.os.Parcelable;

import it.evsaria.android.models.Category;
import it.evsaria.android.models.v2.Image;

/**
 * A favourite product as the legacy preferences/products.json and v2 products return it, with the root of its category tree.
 */
public class Product extends BaseFavorite implements Parcelable {
    private Image image;
    private Long id;
    private String name;
    private String slug;
    private String imageBoxInfo;
    private String imageNormal;
    /**
     * By the explicit import, this is it.evsaria.android.models.Category, not the Category class
     * of this same package; writeParcelable below needs it to be Parcelable.
     */
    private Category root;

    public Product() {
    }

    protected Product(Parcel in) {
        // readSerializable pairs with writeSerializable, and a null image reads back as null.
        image = (Image) in.readSerializable();
        // readValue pairs with writeValue, which stores a type tag before the value, so a null id
        // comes back null rather than 0.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        slug = in.readString();
        imageBoxInfo = in.readString();
        imageNormal = in.readString();
        // The class loader lets the Parcel find the root's CREATOR by the class name that
        // writeParcelable stored; a root written as null reads back as null.
        root = in.readParcelable(Category.class.getClassLoader());
    }

    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(image);
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(slug);
        dest.writeString(imageBoxInfo);
        dest.writeString(imageNormal);
        dest.writeParcelable(root, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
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

    public String getImageBoxInfo() {
        return imageBoxInfo;
    }

    public void setImageBoxInfo(String imageBoxInfo) {
        this.imageBoxInfo = imageBoxInfo;
    }

    public String getImageNormal() {
        return imageNormal;
    }

    public void setImageNormal(String imageNormal) {
        this.imageNormal = imageNormal;
    }

    public Category getRoot() {
        return root;
    }

    public void setRoot(Category root) {
        this.root = root;
    }
}
