/*
 * Base for one entry in a leaflet's page sequence; subclasses report through three abstract flags
 * whether it is a regular page, an advert or a native ad. The constructor derives a display URL
 * and a full-resolution URL from the page URL by swapping its "/large/" segment, and keeps the
 * thumbnail URL unchanged. The width and height pairs for normal, full-res and low-res images
 * start at zero and are set later by callers.
 */
package it.evsaria.android.models.leaflet;

public abstract class AbstractPage {
    private int index;

    private String url;
    private String fullResUrl;
    private String thumbUrl;

    private int calculatedWidth;
    private int calculatedHeight;
    private int fullResCalculatedWidth;
    private int fullResCalculatedHeight;
    private int lowResCalculatedWidth;
    private int lowResCalculatedHeight;

    public abstract boolean isRegular();
    public abstract boolean isAdv();
    public abstract boolean isNativeAd();

    protected AbstractPage(int index, String pageUrl, String thumbUrl) {
        this.index = index;
        // isAdv() runs before the subclass constructor has run, so overrides must not read
        // subclass fields. Adverts keep "/large/"; others get ".../medium_large/p1.jpg" from
        // ".../large/p1.jpg". Every occurrence is replaced, and a null URL, as NativeAd passes,
        // stays null.
        this.url = (pageUrl != null) ? pageUrl.replace("/large/", isAdv() ? "/large/" : "/medium_large/") : pageUrl;
        this.thumbUrl = thumbUrl;
        this.fullResUrl = (pageUrl != null) ? pageUrl.replace("/large/", "/original/") : pageUrl;
    }

    public int getCalculatedWidth() {
        return calculatedWidth;
    }

    public void setCalculatedWidth(int calculatedWidth) {
        this.calculatedWidth = calculatedWidth;
    }

    public int getCalculatedHeight() {
        return calculatedHeight;
    }

    public void setCalculatedHeight(int calculatedHeight) {
        this.calculatedHeight = calculatedHeight;
    }

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    public String getFullResUrl() {
        return fullResUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getFullResCalculatedHeight() {
        return fullResCalculatedHeight;
    }

    public void setFullResCalculatedHeight(int fullResCalculatedHeight) {
        this.fullResCalculatedHeight = fullResCalculatedHeight;
    }

    public int getFullResCalculatedWidth() {
        return fullResCalculatedWidth;
    }

    public void setFullResCalculatedWidth(int fullResCalculatedWidth) {
        this.fullResCalculatedWidth = fullResCalculatedWidth;
    }

    public int getLowResCalculatedHeight() {
        return lowResCalculatedHeight;
    }

    public void setLowResCalculatedHeight(int lowResCalculatedHeight) {
        this.lowResCalculatedHeight = lowResCalculatedHeight;
    }

    public int getLowResCalculatedWidth() {
        return lowResCalculatedWidth;
    }

    public void setLowResCalculatedWidth(int lowResCalculatedWidth) {
        this.lowResCalculatedWidth = lowResCalculatedWidth;
    }
}
