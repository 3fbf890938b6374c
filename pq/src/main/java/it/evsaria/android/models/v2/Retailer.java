/*
 * Holds a retailer and carries it as a Parcel. Inside the Parcel, the Logo goes through Java
 * serialization, the categories list uses models.Category's CREATOR, and the cards list uses
 * Card's CREATOR. Card in turn parcels Retailers, so writing a retailer writes its whole nested
 * tree. Fields are read back in exactly the order writeToParcel writes them.
 */
package it.evsaria.android.models.v2;

import android.os.Parcel;
import android.os.Parcelable;

import it.evsaria.android.models.Category;
import java.util.List;

/**
 * A retailer in the v2 API, with its logo, its categories and (from loyalty_cards) the cards it issues. The legacy preferences/retailers.json fills the flat pin and logo fields instead of the logo.
 */
public class Retailer implements Parcelable {
    private int id;
    private String name;
    private String slug;
    private Logo logo;
    /**
     * The flat pin and logo strings sit beside the nested logo; each getter returns its field as
     * stored, and none falls back to another.
     */
    private String pin;
    private String logoThumb;
    private String logoMedium;
    /**
     * These are it.evsaria.android.models.Category objects by import, the same type
     * favorites.Product uses for its root.
     */
    private List<Category> categories;
    private List<Card> cards;

    public Retailer() {
    }

    protected Retailer(Parcel in) {
        id = in.readInt();
        name = in.readString();
        slug = in.readString();
        // Pairs with writeSerializable; a null logo reads back as null.
        logo = (Logo) in.readSerializable();
        pin = in.readString();
        logoThumb = in.readString();
        logoMedium = in.readString();
        // Each typed list is rebuilt as a new ArrayList, or null if it was written as null;
        // categories must stay before cards to match the order of the writeTypedList calls.
        categories = in.createTypedArrayList(Category.CREATOR);
        cards = in.createTypedArrayList(Card.CREATOR);
    }

    public static final Parcelable.Creator<Retailer> CREATOR = new Parcelable.Creator<Retailer>() {
        @Override
        public Retailer createFromParcel(Parcel in) {
            return new Retailer(in);
        }

        @Override
        public Retailer[] newArray(int size) {
            return new Retailer[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(slug);
        dest.writeSerializable(logo);
        dest.writeString(pin);
        dest.writeString(logoThumb);
        dest.writeString(logoMedium);
        // Entries are written through each element's own writeToParcel, and the matching CREATOR
        // rebuilds them when read back.
        dest.writeTypedList(categories);
        dest.writeTypedList(cards);
    }

    @Override
    public int describeContents() {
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

    public Logo getLogo() {
        return logo;
    }

    public void setLogo(Logo logo) {
        this.logo = logo;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getLogoThumb() {
        return logoThumb;
    }

    public void setLogoThumb(String logoThumb) {
        this.logoThumb = logoThumb;
    }

    public String getLogoMedium() {
        return logoMedium;
    }

    public void setLogoMedium(String logoMedium) {
        this.logoMedium = logoMedium;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<Card> getCards() {
        return cards;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }
}
