/*
 * Holds one offer as plain fields with getters and setters, followed by a few derived accessors.
 * Those accessors read through the nested retailer, image, product and brand with null checks, so
 * a missing sub-object yields null rather than an exception. The price and button flags are stored
 * as given. showFirstPrice, showSecondPrice and the two second-price getters simply return
 * renderDefaultData, renderPartnerLink, partnerLinkPrice and partnerLinkLogo. isExpired compares
 * against the current clock on each call.
 */
package it.evsaria.android.models.v2;

import it.evsaria.android.models.Brand;
import it.evsaria.android.models.Category;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.PartnerCategory;
import it.evsaria.android.models.favorites.Product;
import it.evsaria.android.utils.Costants;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * An offer of the v2 API (offers, search, leaflet offers), also made from a legacy offer by models.Offer.toV2. The render flags say which prices and buttons the offer screen shows.
 */
public class Offer implements Serializable {
    private int id;
    private String title;
    private String description;
    private String state;
    /**
     * Price, original price and discount are stored as received; no method here derives one from
     * another or checks that they agree.
     */
    private double price;
    private double originalPrice;
    private double discount;
    private double distance;
    /**
     * Null means the offer has no expiry, and isExpired then returns false.
     */
    private Date expirationDate;
    private int pageNumber;
    private String pageArea;
    private boolean national;
    private boolean standalone;
    private Image image;
    private Brand brand;
    /**
     * By the imports, these are models.Category, models.Brand and favorites.Product, not types
     * from this v2 package.
     */
    private Category category;
    private Product product;
    private PartnerCategory partnerCategory;
    private Retailer retailer;
    /**
     * The leaflet object and leafletSlug are set independently, so either may be present without
     * the other.
     */
    private OfferContainer leaflet;
    private String leafletSlug;
    /**
     * The four btn flags and goToPartnerLink are only stored and returned; none of the derived
     * accessors below reads them.
     */
    private boolean btnOnlineOffersVisible;
    private boolean btnOtherOffersVisible;
    private boolean btnStoresVisible;
    private boolean btnPartnerLinkVisible;
    private boolean goToPartnerLink;
    /**
     * The render flags feed the show methods: renderDefaultData is returned by showFirstPrice and
     * renderPartnerLink by showSecondPrice.
     */
    private boolean renderDefaultData;
    private boolean renderPartnerLink;
    private boolean renderMapButton;
    private boolean renderBuyButton;
    private boolean renderOtherOffersButton;
    private String partnerLink;
    private String partnerLinkUrl;
    private String partnerLinkText;
    private String partnerLinkButtonText;
    private String partnerLinkLogo;
    /**
     * Returned by getSecondPrice; it is 0.0 when never set.
     */
    private double partnerLinkPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPageArea() {
        return pageArea;
    }

    public void setPageArea(String pageArea) {
        this.pageArea = pageArea;
    }

    public boolean isNational() {
        return national;
    }

    public void setNational(boolean national) {
        this.national = national;
    }

    public boolean isStandalone() {
        return standalone;
    }

    public void setStandalone(boolean standalone) {
        this.standalone = standalone;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public PartnerCategory getPartnerCategory() {
        return partnerCategory;
    }

    public void setPartnerCategory(PartnerCategory partnerCategory) {
        this.partnerCategory = partnerCategory;
    }

    public Retailer getRetailer() {
        return retailer;
    }

    public void setRetailer(Retailer retailer) {
        this.retailer = retailer;
    }

    public OfferContainer getLeaflet() {
        return leaflet;
    }

    public void setLeaflet(OfferContainer leaflet) {
        this.leaflet = leaflet;
    }

    public String getLeafletSlug() {
        return leafletSlug;
    }

    public void setLeafletSlug(String leafletSlug) {
        this.leafletSlug = leafletSlug;
    }

    public boolean isBtnOnlineOffersVisible() {
        return btnOnlineOffersVisible;
    }

    public void setBtnOnlineOffersVisible(boolean btnOnlineOffersVisible) {
        this.btnOnlineOffersVisible = btnOnlineOffersVisible;
    }

    public boolean isBtnOtherOffersVisible() {
        return btnOtherOffersVisible;
    }

    public void setBtnOtherOffersVisible(boolean btnOtherOffersVisible) {
        this.btnOtherOffersVisible = btnOtherOffersVisible;
    }

    public boolean isBtnStoresVisible() {
        return btnStoresVisible;
    }

    public void setBtnStoresVisible(boolean btnStoresVisible) {
        this.btnStoresVisible = btnStoresVisible;
    }

    public boolean isBtnPartnerLinkVisible() {
        return btnPartnerLinkVisible;
    }

    public void setBtnPartnerLinkVisible(boolean btnPartnerLinkVisible) {
        this.btnPartnerLinkVisible = btnPartnerLinkVisible;
    }

    public boolean isGoToPartnerLink() {
        return goToPartnerLink;
    }

    public void setGoToPartnerLink(boolean goToPartnerLink) {
        this.goToPartnerLink = goToPartnerLink;
    }

    public boolean isRenderDefaultData() {
        return renderDefaultData;
    }

    public void setRenderDefaultData(boolean renderDefaultData) {
        this.renderDefaultData = renderDefaultData;
    }

    public boolean isRenderPartnerLink() {
        return renderPartnerLink;
    }

    public void setRenderPartnerLink(boolean renderPartnerLink) {
        this.renderPartnerLink = renderPartnerLink;
    }

    public boolean isRenderMapButton() {
        return renderMapButton;
    }

    public void setRenderMapButton(boolean renderMapButton) {
        this.renderMapButton = renderMapButton;
    }

    public boolean isRenderBuyButton() {
        return renderBuyButton;
    }

    public void setRenderBuyButton(boolean renderBuyButton) {
        this.renderBuyButton = renderBuyButton;
    }

    public boolean isRenderOtherOffersButton() {
        return renderOtherOffersButton;
    }

    public void setRenderOtherOffersButton(boolean renderOtherOffersButton) {
        this.renderOtherOffersButton = renderOtherOffersButton;
    }

    public String getPartnerLink() {
        return partnerLink;
    }

    public void setPartnerLink(String partnerLink) {
        this.partnerLink = partnerLink;
    }

    public String getPartnerLinkUrl() {
        return partnerLinkUrl;
    }

    public void setPartnerLinkUrl(String partnerLinkUrl) {
        this.partnerLinkUrl = partnerLinkUrl;
    }

    public String getPartnerLinkText() {
        return partnerLinkText;
    }

    public void setPartnerLinkText(String partnerLinkText) {
        this.partnerLinkText = partnerLinkText;
    }

    public String getPartnerLinkButtonText() {
        return partnerLinkButtonText;
    }

    public void setPartnerLinkButtonText(String partnerLinkButtonText) {
        this.partnerLinkButtonText = partnerLinkButtonText;
    }

    public String getPartnerLinkLogo() {
        return partnerLinkLogo;
    }

    public void setPartnerLinkLogo(String partnerLinkLogo) {
        this.partnerLinkLogo = partnerLinkLogo;
    }

    public double getPartnerLinkPrice() {
        return partnerLinkPrice;
    }

    public void setPartnerLinkPrice(double partnerLinkPrice) {
        this.partnerLinkPrice = partnerLinkPrice;
    }
    public String getImageLarge() {
        // Null when there is no image; an image whose large size is null also gives null, so
        // callers face one null case for both.
        return image != null ? image.getLarge() : null;
    }

    /**
     * Both retailer getters return null when no retailer is set, and also when the retailer's own
     * name or slug is null.
     */
    public String getRetailerName() {
        return retailer != null ? retailer.getName() : null;
    }

    public String getRetailerSlug() {
        return retailer != null ? retailer.getSlug() : null;
    }

    /**
     * The retailer's medium logo.
     */
    public String getRetailerLogo() {
        // Reads only the nested Logo, never the flat logoMedium field, so a retailer that has only
        // the flat fields gives null here.
        return retailer != null && retailer.getLogo() != null ? retailer.getLogo().getMedium() : null;
    }

    /**
     * The partner's price and logo, shown as the offer's second price.
     */
    public double getSecondPrice() {
        return partnerLinkPrice;
    }

    public String getSecondPriceRetailerLogo() {
        return partnerLinkLogo;
    }

    /**
     * The two show flags are independent, so both prices, either one, or neither may be shown.
     */
    public boolean showFirstPrice() {
        return renderDefaultData;
    }

    public boolean showSecondPrice() {
        return renderPartnerLink;
    }

    /**
     * A clipping the user cut from a leaflet page (state "cropped").
     */
    public boolean isOfferCropped() {
        // equalsIgnoreCase is called on the constant, so a null state gives false, and the state
        // matches in any letter case.
        return Costants.OFFER_CROPPED.equalsIgnoreCase(state);
    }

    /**
     * Past its expiration date; an offer without one never expires.
     */
    public boolean isExpired() {
        // The comparison is to the millisecond at call time, so the same offer can turn expired
        // between two calls; a date equal to now does not count as expired yet.
        return expirationDate != null && expirationDate.before(new Date());
    }

    /**
     * Like models.Offer: the product name, else the brand name and title, else the title.
     */
    public String getPublicTitle() {
        // TextUtils.isEmpty treats null and "" alike, so an empty product name falls through to
        // the brand rule.
        if (product != null && !TextUtils.isEmpty(product.getName())) {
            return product.getName();
        }
        if (brand != null && !TextUtils.isEmpty(brand.getName())) {
            // Brand "Acme" with title "Pasta 500g" gives "Acme Pasta 500g"; a null title gives
            // "Acme null", because %s prints null as text.
            return String.format("%s %s", brand.getName(), title);
        }
        // Null when title was never set and neither earlier rule applied.
        return title;
    }
}
