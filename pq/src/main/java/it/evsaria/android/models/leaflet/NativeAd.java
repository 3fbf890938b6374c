/*
 * Sequence entry for a native ad, holding a campaign unit and a source instead of images. It
 * passes null URLs to AbstractPage, so getUrl, getFullResUrl and getThumbUrl return null.
 */
package it.evsaria.android.models.leaflet;

public class NativeAd extends AbstractPage {

    private String campaignUnit;
    private String source;

    public NativeAd(int index, String campaignUnit, String source) {
        super(index, null, null);
        this.campaignUnit = campaignUnit;
        this.source = source;
    }

    public String getCampaignUnit() {
        return campaignUnit;
    }

    public String getSource() {
        return source;
    }

    @Override
    public boolean isRegular() {
        return false;
    }

    @Override
    public boolean isAdv() {
        return false;
    }

    @Override
    public boolean isNativeAd() {
        return true;
    }
}
