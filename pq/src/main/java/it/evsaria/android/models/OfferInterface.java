/*
 * Declares the read-only view that an offer exposes: prices and discount, titles, image sizes, its
 * page number and area, its retailer, partner, product, brand and category, and flags that decide
 * which buttons and prices are shown.
 */
package it.evsaria.android.models;

import android.os.Parcelable;

import it.evsaria.android.models.favorites.Product;

import java.util.Date;

/**
 * Implementers must also support parcelling and provide the class-name accessors from
 * SearchResult.
 */
public interface OfferInterface extends Parcelable, SearchResult {

    double getOriginalPrice();
    String getTitle();
    String getPublicTitle();
    String getDescription();
    String getImageLarge();
    String getImageMedium();
    String getImageThumb();
    String getPageArea();
    int getPageNumber();
    int getId();
    String getRetailerLogo();
    String getFirstPriceRetailerLogo();
    String getSecondPriceRetailerLogo();
    Date getExpirationDate();
    String getRetailerSlug();
    double getDiscount();
    double getPartnerLinkPrice();
    double getPrice();
    double getDistance();
    double getSecondPrice();
    boolean isBtnPartnerLinkVisible();
    boolean isBtnOtherOffersVisible();
    boolean isBtnStoresVisible();
    boolean isBtnOnlineOffersVisible();
    String getPartnerLinkButtonText();
    String getPartnerLinkText();
    String getPartnerLink();
    PartnerCategory getPartnerCategory();
    Product getProduct();
    Brand getBrand();
    Category getCategory();
    boolean canGoToPartnerLink();
    boolean isNational();
    boolean isStandalone();
    boolean showSecondPrice();
    boolean showFirstPrice();
    boolean showMapButton();
    boolean showBuyButton();
    boolean showOtherOffersButton();
}
