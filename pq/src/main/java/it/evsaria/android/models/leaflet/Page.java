/*
 * Regular leaflet page that wraps the models.Page it was built from, alongside the index and URLs
 * that AbstractPage keeps.
 */
package it.evsaria.android.models.leaflet;

public class Page extends AbstractPage {

    private it.evsaria.android.models.Page page;

    public Page(it.evsaria.android.models.Page page, int index, String url, String thumbUrl) {
        super(index, url, thumbUrl);
        this.page = page;
    }

    public it.evsaria.android.models.Page getPage() {
        return page;
    }

    /**
     * False when the wrapped page's balloon list is null or empty; a null wrapped page throws
     * NullPointerException.
     */
    public boolean hasBalloons(){
        return (page.getBallons()!= null && page.getBallons().size() > 0);
    }

    @Override
    public boolean isRegular() {
        return true;
    }

    @Override
    public boolean isAdv() {
        return false;
    }

    @Override
    public boolean isNativeAd() {
        return false;
    }
}
