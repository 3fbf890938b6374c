/*
 * Models an offer container such as a coupon, a leaflet or an externally linked leaflet, holding
 * its pages, stores, offers, retailer and display flags. The type string decides which kind it is,
 * through the checks near the end of the class and through hasExternalUrl. The object moves
 * between components as a Parcelable: writeToParcel writes it field by field, and the Parcel
 * constructor that OfferContainerCreator calls reads it back in the same order. It is also a Java
 * Serializable. As an OfflinePage it exposes a remote cover thumbnail, a local copy URI and a key
 * built from its id.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import it.evsaria.android.models.offline.OfflinePage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class OfferContainer implements Parcelable, OfflinePage, Serializable {

    /**
     * Values compared against the type field; Coupon, Leaflet and PlaceHolder are matched ignoring
     * case, while the ClickToStoreLeaflet value is matched exactly.
     */
    public final static String COUPON_TYPE = "Coupon";
    public final static String LEAFLET_TYPE = "Leaflet";
    public final static String LEAFLET_EXTERNAL_TYPE = "ClickToStoreLeaflet";
    public final static String PLACE_HOLDER = "PlaceHolder";

    private int id;
    private String name;
    private DateTime endDate;
    private String slug;
    private String externalUrl;
    private Retailer retailer;
    /**
     * Lists start empty so a default-constructed object can be queried for sizes without a null
     * check, though the setters and parcel reading can replace them.
     */
    private List<Page> pages = new ArrayList<>();
    private List<Store> stores = new ArrayList<>();
    private List<Offer> offers = new ArrayList<>();
    private Page cover;
    private String lifecycleStatus;
    private float distance;
    /**
     * Unlike the lists above, this one has no initializer and stays null on a default-constructed
     * object until it is set.
     */
    private List<SearchResult> searchResults;
    private String type;
    private String openPixel;
    private String localCoverUri;
    private boolean national = false;
    private List<AdvertisingPage> advertisingPages = new ArrayList<>();
    private boolean tracking = false;
    private boolean adblock = false;
    private boolean isOffline = false;
    /**
     * Marked transient so Java serialization skips it, and writeToParcel does not write it either,
     * so a copy made either way reads as unread.
     */
    private transient boolean isRead = false;
    private String pagesImagePathPrefix;
    private String offersImagePathPrefix;

    public OfferContainer() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side without the other shifts every later value.
     */
    protected OfferContainer(Parcel in) {
        id = in.readInt();
        name = in.readString();
        endDate = (DateTime) in.readSerializable();
        slug = in.readString();
        // The class loader lets the parcel find the Retailer class when it rebuilds the nested
        // object.
        retailer = in.readParcelable(Retailer.class.getClassLoader());
        pages = in.createTypedArrayList(Page.CREATOR);
        stores = in.createTypedArrayList(Store.CREATOR);
        offers = in.createTypedArrayList(Offer.CREATOR);
        cover = in.readParcelable(Page.class.getClassLoader());
        lifecycleStatus = in.readString();
        distance = in.readFloat();
        // readList fills an existing list rather than returning one, so a fresh list is created
        // first.
        searchResults = new ArrayList<>();
        in.readList(searchResults, SearchResult.class.getClassLoader());
        type = in.readString();
        openPixel = in.readString();
        // Booleans travel as a single byte, and any non-zero byte reads as true.
        national = in.readByte() != 0;
        advertisingPages = in.createTypedArrayList(AdvertisingPage.CREATOR);
        tracking = (in.readByte() != 0);
        adblock = (in.readByte() != 0);
        isOffline = (in.readByte() != 0);
        localCoverUri = in.readString();
        pagesImagePathPrefix = in.readString();
        offersImagePathPrefix = in.readString();
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    /**
     * True only when type is exactly ClickToStoreLeaflet (case-sensitive) and the URL is
     * non-empty; for example "clicktostoreleaflet" with a URL gives false. type must be set, or
     * equals throws.
     */
    public boolean hasExternalUrl() {
        return type.equals(LEAFLET_EXTERNAL_TYPE) && (externalUrl != null && externalUrl.length() > 0);
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPagesImagePathPrefix() {
        return pagesImagePathPrefix;
    }

    public void setPagesImagePathPrefix(String pagesImagePathPrefix) {
        this.pagesImagePathPrefix = pagesImagePathPrefix;
    }

    public String getOffersImagePathPrefix() {
        return offersImagePathPrefix;
    }

    public void setOffersImagePathPrefix(String offersImagePathPrefix) {
        this.offersImagePathPrefix = offersImagePathPrefix;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public Retailer getRetailer() {
        return retailer;
    }

    public void setRetailer(Retailer retailer) {
        this.retailer = retailer;
    }

    public List<Page> getPages() {
        return pages;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    public List<Store> getStores() {
        return stores;
    }

    public void setStores(List<Store> stores) {
        this.stores = stores;
    }

    public List<Offer> getOffers() {
        return offers;
    }

    public void setOffers(List<Offer> offers) {
        this.offers = offers;
    }

    public boolean hasCover() {
        return cover != null;
    }

    /**
     * Prefers the explicit cover, else the first page: with no cover and pages [p1, p2] it returns
     * p1, and with no cover and no pages it returns null. hasCover reports only the explicit
     * cover.
     */
    public Page getCover() {
        if (cover != null)
            return cover;
        if (pages.size() > 0)
            return pages.get(0);
        return null;
    }

    public void setCover(Page cover) {
        this.cover = cover;
    }

    public String getLifecycleStatus() {
        return lifecycleStatus;
    }

    public void setLifecycleStatus(String lifecycleStatus) {
        this.lifecycleStatus = lifecycleStatus;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public List<SearchResult> getSearchResults() {
        return searchResults;
    }

    public void setSearchResults(List<SearchResult> searchResults) {
        this.searchResults = searchResults;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpenPixel() {
        return openPixel;
    }

    public void setOpenPixel(String openPixel) {
        this.openPixel = openPixel;
    }

    public boolean getNational() {
        return national;
    }

    /**
     * The boxed argument is unboxed into a primitive field, so passing null throws
     * NullPointerException; the same holds for setTracking and setAdblock.
     */
    public void setNational(Boolean national) {
        this.national = national;
    }

    public List<AdvertisingPage> getAdvertisingPages() {
        return advertisingPages;
    }

    public Boolean getTracking() {
        return tracking;
    }

    public void setTracking(Boolean tracking) {
        this.tracking = tracking;
    }

    public Boolean getAdblock() {
        return adblock;
    }

    public void setAdblock(Boolean adblock) {
        this.adblock = adblock;
    }

    /**
     * Case-insensitive match on type; this check and the two below throw if type was never set.
     */
    public boolean isCoupon() {
        return type.equalsIgnoreCase(COUPON_TYPE);
    }

    public boolean isLeaflet() {
        return type.equalsIgnoreCase(LEAFLET_TYPE);
    }

    public boolean isEmpty() {
        return type.equalsIgnoreCase(PLACE_HOLDER);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is the id alone: two containers with the same id are equal whatever their other
        // fields hold, and null or any other type is unequal.
        if (!(obj instanceof OfferContainer))
            return false;
        return ((OfferContainer)obj).getId() == id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getRemoteUrl() {
        // Relies on getCover's fallback, so it needs a cover or at least one page; with neither,
        // getCover returns null and the call throws.
        return getCover().getThumb();
    }

    @Override
    public String getLocalImageUri() {
        return localCoverUri;
    }

    @Override
    public void setLocalImageUri(String localImageUri) {
        localCoverUri = localImageUri;
    }

    @Override
    public String getUUID() {
        // Key derived from the id; for example, id 42 gives cover-42.
        return String.format("cover-%s", id);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeSerializable(endDate);
        dest.writeString(slug);
        dest.writeParcelable(retailer, flags);
        dest.writeTypedList(pages);
        dest.writeTypedList(stores);
        dest.writeTypedList(offers);
        dest.writeParcelable(cover, flags);
        dest.writeString(lifecycleStatus);
        dest.writeFloat(distance);
        dest.writeList(searchResults);
        dest.writeString(type);
        dest.writeString(openPixel);
        dest.writeByte((byte) (national ? 1 : 0));
        dest.writeTypedList(advertisingPages);
        dest.writeByte((byte) (tracking ? 1 : 0));
        dest.writeByte((byte) (adblock ? 1 : 0));
        dest.writeByte((byte) (isOffline ? 1 : 0));
        dest.writeString(localCoverUri);
        dest.writeString(pagesImagePathPrefix);
        dest.writeString(offersImagePathPrefix);
    }

    /**
     * The framework uses this to rebuild instances, and it delegates to the Parcel constructor.
     */
    public static final Creator<OfferContainer> CREATOR = new OfferContainerCreator();
}
