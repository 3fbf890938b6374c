/*
 * Models a single offer with prices, images, partner-link data, retailer data and button flags,
 * and derives display decisions from them. The show* and second-price methods combine the raw
 * fields with the optional PartnerCategory. toOfferV2 copies the fields into the v2 Offer model
 * and stores those derived decisions as render flags, so both models agree on what to display. The
 * protected Parcel constructor and writeToParcel must handle the same values in the same order,
 * and OfferCreator calls that constructor.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import it.evsaria.android.models.favorites.Product;
import it.evsaria.android.models.v2.Image;
import it.evsaria.android.models.v2.Logo;

import java.util.Date;

public class Offer extends BaseSearchResult implements OfferInterface {

    private int id;
    private String title;
    private String description;
    private double price;
    private double discount;
    private double originalPrice;
    private String image;
    private String imageThumb;
    private String imageBig;
    /**
     * Exposed as getPageNumber and copied to the v2 page number.
     */
    private int page;
    private Date expirationDate;
    private Category category;
    private Brand brand;
    private boolean btnPartnerLinkVisible;
    private boolean btnStoresVisible;
    private boolean btnOtherOffersVisible;
    private boolean goToPartnerLink;
    /**
     * Raw partner link; read it through getPartnerLink to get the value the display actually uses.
     */
    private String partnerLink;
    private boolean btnOnlineOffersVisible;
    /**
     * Optional. When present with a merchant logo URL, it overrides the partner link and the
     * second-price logo, and a positive price from it overrides the second price.
     */
    private PartnerCategory partnerCategory;
    private double distance;
    private String retailerLogo;
    private String partnerLinkText;
    private String retailerSlug;
    private String partnerLinkButtonText;
    private double partnerLinkPrice;
    private boolean standalone;
    /**
     * A national offer suppresses the first price and forces the map button to show.
     */
    private boolean national;
    private String pageArea;
    private Product product;

    /**
     * Carried through the Parcel as the last value and handed unchanged to the v2 model.
     */
    private String state;


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Offer() { }

    /**
     * Reads in exactly the order writeToParcel writes. Booleans come back from single bytes, where
     * any non-zero byte means true, and nested models use their own class loaders to find their
     * creators.
     */
    protected Offer(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.price = in.readDouble();
        this.discount = in.readDouble();
        this.originalPrice = in.readDouble();
        this.image = in.readString();
        this.imageThumb = in.readString();
        this.imageBig = in.readString();
        this.page = in.readInt();
        // A stored -1 marks a missing date, matching the -1 written for null in writeToParcel; any
        // other value becomes a Date with those epoch milliseconds.
        long tmpExpirationDate = in.readLong();
        this.expirationDate = tmpExpirationDate == -1 ? null : new Date(tmpExpirationDate);
        this.partnerLink = in.readString();
        this.partnerLinkText = in.readString();
        this.partnerLinkButtonText = in.readString();
        this.partnerLinkPrice = in.readDouble();
        this.btnPartnerLinkVisible = in.readByte() != 0;
        this.btnStoresVisible = in.readByte() != 0;
        this.btnOtherOffersVisible = in.readByte() != 0;
        this.goToPartnerLink = in.readByte() != 0;
        this.btnOnlineOffersVisible = in.readByte() != 0;
        this.partnerCategory = in.readParcelable(PartnerCategory.class.getClassLoader());
        this.category = in.readParcelable(Category.class.getClassLoader());
        this.brand = in.readParcelable(Brand.class.getClassLoader());
        this.distance = in.readDouble();
        this.retailerLogo = in.readString();
        this.retailerSlug = in.readString();
        this.standalone = in.readByte() != 0;
        this.national = in.readByte() != 0;
        this.pageArea = in.readString();
        this.product = in.readParcelable(Product.class.getClassLoader());
        this.state = in.readString();

    }

    public String getPartnerLinkText() {
        return partnerLinkText;
    }

    public boolean getBtnStoresVisible() {
        return btnStoresVisible;
    }

    public boolean getBtnOtherOffersVisible() {
        return btnOtherOffersVisible;
    }

    public boolean getGoToPartnerLink() {
        return goToPartnerLink;
    }

    private void readFromParcel(Parcel in){

    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the price
     */
    public double getPrice() {
        return price;
    }

    /**
     * @param price the price to set
     */
    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the discount
     */
    public double getDiscount() {
        return discount;
    }

    /**
     * @param discount the discount to set
     */
    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * @return the originalPrice
     */
    public double getOriginalPrice() {
        return originalPrice;
    }

    /**
     * @param originalPrice the originalPrice to set
     */
    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * @return the image
     */
    public String getImage() {
        return image;
    }

    /**
     * @param image the image to set
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * @return the imageThumb
     */
    public String getImageThumb() {
        return imageThumb;
    }

    /**
     * Medium and large are aliases for image and imageBig, matching how toOfferV2 fills the v2
     * Image.
     */
    public String getImageMedium() {
        return getImage();
    }

    public String getImageLarge() {
        return getImageBig();
    }


    /**
     * @param imageThumb the imageThumb to set
     */
    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    /**
     * @return the imageBig
     */
    public String getImageBig() {
        return imageBig;
    }

    public void setPartnerLinkPrice(double partnerLinkPrice) {
        this.partnerLinkPrice = partnerLinkPrice;
    }

    public double getPartnerLinkPrice() {
        return this.partnerLinkPrice;
    }

    /**
     * @param imageBig the imageBig to set
     */
    public void setImageBig(String imageBig) {
        this.imageBig = imageBig;
    }

    /**
     * @return the page
     */
    public int getPageNumber() {
        return page;
    }

    /**
     * @param page the page to set
     */
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * @return the expirationDate
     */
    public Date getExpirationDate() {
        return expirationDate;
    }

    /**
     * @param expirationDate the expirationDate to set
     */
    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     * @return the category
     */
    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }


    /**
     * @return the partnerLink
     */
    public String getPartnerLink() {
        // The partner category's link wins only when that category also has a non-empty merchant
        // logo URL. With a null category, or a null or empty logo URL, the offer's own partnerLink
        // is returned even if it is null.
        if (this.partnerCategory != null &&
                !TextUtils.isEmpty(this.partnerCategory.getMerchantLogoUrl())) {

            return this.partnerCategory.getPartnerLink();
        }
        return partnerLink;
    }

    /**
     * @param partnerLink the partnerLink to set
     */
    public void setPartnerLink(String partnerLink) {
        this.partnerLink = partnerLink;
    }

    public String getPartnerLinkButtonText() {
        return partnerLinkButtonText;
    }

    public void setPartnerLinkButtonText(String partnerLinkButtonText) {
        this.partnerLinkButtonText = partnerLinkButtonText;
    }

    public boolean getBtnPartnerLinkVisible() {
        return btnPartnerLinkVisible;
    }

    public void setBtnPartnerLinkVisible(boolean btnPartnerLinkVisible) {
        this.btnPartnerLinkVisible = btnPartnerLinkVisible;
    }

    public boolean getBtnOnlineOffersVisible() {
        return btnOnlineOffersVisible;
    }

    public void setBtnOnlineOffersVisible(boolean btnOnlineOffersVisible) {
        this.btnOnlineOffersVisible = btnOnlineOffersVisible;
    }

    /**
     * @return the partnerCategory
     */
    public PartnerCategory getPartnerCategory() {
        return partnerCategory;
    }

    /**
     * @return the brand
     */
    public Brand getBrand() {
        return brand;
    }

    public boolean isStandalone() {
        return this.standalone;
    }

    public boolean isNational() {
        return this.national;
    }

    /**
     * These is* accessors return the same fields as the get* accessors above; both forms exist
     * side by side.
     */
    public boolean isBtnPartnerLinkVisible() {
        return this.btnPartnerLinkVisible;
    }

    public boolean isBtnOtherOffersVisible() {
        return this.btnOtherOffersVisible;
    }

    public boolean isBtnOnlineOffersVisible() {
        return this.btnOnlineOffersVisible;
    }

    public boolean isBtnStoresVisible() {
        return this.btnStoresVisible;
    }

    public boolean canGoToPartnerLink() {
        return this.goToPartnerLink;
    }

    /*
     * GUI helper function for displaying offer
     */
    public boolean showFirstPrice() {

        // If is a national offer
        if(this.isNational()) {
            return false;
        }

        // If there is a partner category or there is no partner link show the price
        return this.partnerCategory != null || TextUtils.isEmpty(this.partnerLink);
    }

    /**
     * Checks only for null, unlike showFirstPrice, which treats an empty link like a missing one.
     * With no partner category, a partnerLink of "" makes both methods return true, while null
     * makes the first true and the second false.
     */
    public boolean showSecondPrice() {
        return this.partnerLink != null;
    }

    /**
     * The first price uses the offer's own retailer logo.
     */
    public String getFirstPriceRetailerLogo() {
        return this.getRetailerLogo();
    }

    public String getSecondPriceRetailerLogo() {
        // Mirrors getPartnerLink: the merchant logo is used only when the partner category exists
        // and its logo URL is non-empty, and the retailer logo is the fallback.
        if(this.getPartnerCategory() != null &&
                !TextUtils.isEmpty(this.getPartnerCategory().getMerchantLogoUrl())) {
            return this.getPartnerCategory().getMerchantLogoUrl();
        }
        return this.getRetailerLogo();
    }

    public double getSecondPrice() {
        // A partner price counts only when strictly positive, so a category price of 0 with price
        // 9.99 returns 9.99. The partnerLinkPrice field is not consulted here.
        if(this.partnerCategory != null && this.partnerCategory.getPrice() > 0) {
            return  this.partnerCategory.getPrice();
        }
        return this.price;
    }

    public boolean showBuyButton() {
        // All three conditions must hold: a non-empty link, plus both the partner-link and
        // online-offers flags set. A link of "" hides the button even with both flags on.
        return !TextUtils.isEmpty(this.partnerLink) &&
                this.btnPartnerLinkVisible &&
                this.btnOnlineOffersVisible;
    }

    public boolean showMapButton() {
        // National offers show the map button regardless of btnStoresVisible.
        return this.btnStoresVisible || this.national;
    }

    public boolean showOtherOffersButton() {
        return this.btnOtherOffersVisible;
    }


    @Override
    public double getDistance() {
        return this.distance;
    }

    /**
     * @param distance the distance to set
     */
    public void setDistance(Double distance) {
        // The Double is unboxed into the primitive field, so callers must pass a non-null value or
        // a NullPointerException is thrown here.
        this.distance = distance;
    }

    public String getRetailerLogo() {
        return retailerLogo;
    }

    public void setRetailerLogo(String retailerLogo) {
        this.retailerLogo = retailerLogo;
    }

    public String getRetailerSlug() {
        return retailerSlug;
    }

    public void setRetailerSlug(String retailerSlug) {
        this.retailerSlug = retailerSlug;
    }

    public boolean getStandalone() {
        return standalone;
    }

    public void setStandalone(boolean standalone) {
        this.standalone = standalone;
    }

    public boolean getNational() {
        return national;
    }

    public void setNational(boolean national) {
        this.national = national;
    }

    public String getPageArea() {
        return pageArea;
    }

    public void setPageArea(String pageArea) {
        this.pageArea = pageArea;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the wire format read back by the Parcel constructor. Adding,
        // removing or reordering a write without the matching read corrupts every value after it.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeDouble(this.price);
        dest.writeDouble(this.discount);
        dest.writeDouble(this.originalPrice);
        dest.writeString(this.image);
        dest.writeString(this.imageThumb);
        dest.writeString(this.imageBig);
        dest.writeInt(this.page);
        // A null date is encoded as -1 because a long cannot be null.
        dest.writeLong(this.expirationDate != null ? this.expirationDate.getTime() : -1);
        dest.writeString(this.partnerLink);
        dest.writeString(this.partnerLinkText);
        dest.writeString(this.partnerLinkButtonText);
        dest.writeDouble(this.partnerLinkPrice);
        // Booleans are written as bytes 1 or 0 to pair with the readByte() != 0 checks on the
        // reading side.
        dest.writeByte(this.btnPartnerLinkVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.btnStoresVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.btnOtherOffersVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.goToPartnerLink ? (byte) 1 : (byte) 0);
        dest.writeByte(this.btnOnlineOffersVisible ? (byte) 1 : (byte) 0);
        // writeParcelable also records the class name, so null or any Parcelable subtype can be
        // written here and read back with readParcelable.
        dest.writeParcelable(this.partnerCategory, flags);
        dest.writeParcelable(this.category, flags);
        dest.writeParcelable(this.brand, flags);
        dest.writeDouble(this.distance);
        dest.writeString(this.retailerLogo);
        dest.writeString(this.retailerSlug);
        dest.writeByte(this.standalone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.national ? (byte) 1 : (byte) 0);
        dest.writeString(this.pageArea);
        dest.writeParcelable(this.product, flags);
        dest.writeString(this.state);
    }

    public static final Parcelable.Creator<Offer> CREATOR = new OfferCreator();

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    /**
     * Builds a fresh v2 Offer, copying plain fields directly and handing over brand, category,
     * partner category and product through the v2 setters.
     */
    public it.evsaria.android.models.v2.Offer toOfferV2() {
        it.evsaria.android.models.v2.Offer offerV2 = new it.evsaria.android.models.v2.Offer();
        offerV2.setId(this.id);
        offerV2.setTitle(this.title);
        offerV2.setDescription(this.description);
        offerV2.setBrand(this.brand);
        offerV2.setCategory(this.category);
        offerV2.setBtnOnlineOffersVisible(this.btnOnlineOffersVisible);
        offerV2.setBtnOtherOffersVisible(this.btnOtherOffersVisible);
        offerV2.setBtnStoresVisible(this.btnStoresVisible);
        offerV2.setDiscount(this.discount);
        offerV2.setDistance(this.distance);
        offerV2.setExpirationDate(this.expirationDate);
        offerV2.setGoToPartnerLink(this.goToPartnerLink);
        offerV2.setNational(this.national);
        offerV2.setStandalone(this.standalone);
        offerV2.setPageNumber(this.page);
        offerV2.setPageArea(this.pageArea);
        offerV2.setProduct(this.product);
        offerV2.setPrice(this.price);
        offerV2.setOriginalPrice(this.originalPrice);

        // The display decisions are evaluated at conversion time from this offer's current fields
        // and stored as plain booleans on the v2 object.
        offerV2.setRenderDefaultData(this.showFirstPrice());
        offerV2.setRenderPartnerLink(this.showSecondPrice());
        offerV2.setRenderMapButton(this.showMapButton());
        offerV2.setRenderBuyButton(this.showBuyButton());
        offerV2.setRenderOtherOffersButton(this.showOtherOffersButton());

        // The three v1 image URLs map to v2 sizes: imageBig to large, image to medium and
        // imageThumb to thumb.
        Image image = new Image();
        image.setLarge(this.imageBig);
        image.setMedium(this.image);
        image.setThumb(this.imageThumb);

        offerV2.setImage(image);

        offerV2.setPartnerCategory(this.partnerCategory);
        // Both link and link URL receive the resolved getPartnerLink result, and the link price
        // receives getSecondPrice rather than the partnerLinkPrice field. As a result,
        // partner-category values take precedence under the same conditions as in the display
        // helpers.
        offerV2.setPartnerLink(this.getPartnerLink());
        offerV2.setPartnerLinkButtonText(this.getPartnerLinkButtonText());
        offerV2.setPartnerLinkPrice(this.getSecondPrice());
        offerV2.setPartnerLinkText(this.getPartnerLinkText());
        offerV2.setPartnerLinkLogo(this.getSecondPriceRetailerLogo());
        offerV2.setPartnerLinkUrl(this.getPartnerLink());
        offerV2.setBtnPartnerLinkVisible(this.btnPartnerLinkVisible);
        // Only the slug and a medium logo are set on the new Retailer, and retailerLogo becomes
        // that medium logo.
        it.evsaria.android.models.v2.Retailer retailer = new it.evsaria.android.models.v2.Retailer();
        retailer.setSlug(this.retailerSlug);

        Logo logo = new Logo();
        logo.setMedium(this.retailerLogo);
        retailer.setLogo(logo);
        offerV2.setRetailer(retailer);

        offerV2.setState(this.state);

        return offerV2;

    }

    @Override
    public String getPublicTitle() {
        String pTitle;
        // Prefers a non-empty product name; otherwise it prefixes a non-empty brand name, else it
        // uses the bare title. With no product, brand "Fresh" and title "Milk 1L" the result is
        // "Fresh Milk 1L", and a null title with that brand gives "Fresh null" through
        // String.format.
        if(this.product != null && !(TextUtils.isEmpty(this.product.getName()))) {
            pTitle = this.product.getName();
        } else {
            if (this.brand != null && !TextUtils.isEmpty(this.brand.getName())) {
                pTitle = String.format("%s %s", this.brand.getName(), this.title);
            } else {
                pTitle = this.title;
            }
        }
        return pTitle;
    }


}
