/*
 * Models a retailer with its id, name, slug, logo addresses, pin, cover, stores and an optional
 * Logo object. It moves as a Parcelable through RetailerCreator, with a shared field order between
 * the Parcel constructor and writeToParcel. It can be stored as a Java Serializable. toV2 converts
 * it to the v2 model. As an OfflinePage it offers its thumbnail logo as the remote image, a local
 * image URI and a key based on its id.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import it.evsaria.android.RetailerInterface;
import it.evsaria.android.models.offline.OfflinePage;
import it.evsaria.android.models.v2.Logo;

import java.io.Serializable;
import java.util.ArrayList;

public class Retailer implements RetailerInterface, OfflinePage, Serializable {

    private int id;
    private String name;
    private String slug;
    private String logoThumb;
    private String logoMedium;
    private String pin;
    private String cover;

    private String localImageUri;

    /**
     * Initialized here so the Parcel constructor has a list to fill; field initializers run before
     * the constructor body.
     */
    private ArrayList<Store> stores = new ArrayList<>();
    private Logo logo;

    public Retailer() {
    }

    public Retailer(Parcel in) {
        id = in.readInt();
        name = in.readString();
        slug = in.readString();
        logoThumb = in.readString();
        logoMedium = in.readString();
        pin = in.readString();
        // readTypedList appends into the existing list instead of creating one, which is why
        // stores must already be non-null here.
        in.readTypedList(stores, Store.CREATOR);
        localImageUri = in.readString();
    }

    public Logo getLogo() {
        return logo;
    }

    public void setLogo(Logo logo) {
        this.logo = logo;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    @Override
    public String getPinUrl() {
        return this.pin;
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

    public String getLogoMedium() {
        return logoMedium;
    }

    public void setLogoMedium(String logoMedium) {
        this.logoMedium = logoMedium;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public ArrayList<Store> getStores() {
        return stores;
    }

    public void setStores(ArrayList<Store> stores) {
        this.stores = stores;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(slug);
        dest.writeString(logoThumb);
        dest.writeString(logoMedium);
        dest.writeString(pin);
        dest.writeTypedList(stores);
        dest.writeString(localImageUri);
    }

    public static final Parcelable.Creator<Retailer> CREATOR = new RetailerCreator();

    /**
     * Builds a new v2 retailer carrying the id, name and slug, with medium and thumbnail logo
     * values packed into a fresh Logo; stores, cover and the local image URI are not copied.
     */
    public it.evsaria.android.models.v2.Retailer toV2() {
        it.evsaria.android.models.v2.Retailer retailer = new it.evsaria.android.models.v2.Retailer();
        retailer.setId(id);
        retailer.setName(name);
        retailer.setSlug(slug);
        Logo logo = new Logo();
        logo.setMedium(logoMedium);
        logo.setThumb(logoThumb);
        logo.setPin(logoThumb);
        retailer.setLogo(logo);
        return retailer;
    }

    @Override
    public String getRemoteUrl() {
        // The thumbnail logo is the image fetched for offline use.
        return getLogoThumb();
    }

    @Override
    public String getLocalImageUri() {
        return localImageUri;
    }

    @Override
    public void setLocalImageUri(String localImageUri) {
        this.localImageUri = localImageUri;
    }

    @Override
    public String getUUID() {
        // For example, id 7 gives retailer-7.
        return String.format("retailer-%s", id);
    }
}
