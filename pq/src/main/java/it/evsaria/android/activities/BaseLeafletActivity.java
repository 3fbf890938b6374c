package it.evsaria.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import it.evsaria.android.R;
import it.evsaria.android.fragments.NetworkErrorDialog;
import it.evsaria.android.fragments.NextGenerationLeafletFragment;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.Page;

/**
 * Base of the leaflet viewers. Once a subclass has its leaflet (setLeaflet), init() shows the fragment the subclass
 * makes for it in R.id.leaflet_container; the cover page, the offer to open and the caller ("leaflet_opened_from")
 * travel with it. The stores of the leaflet open in the same place, on the back stack.
 */
public abstract class BaseLeafletActivity extends BaseActivity {

    protected int mCoverPageNumber;
    protected boolean mShowStoresOnStart;
    protected NetworkErrorDialog mNetworkErrorDialog;
    protected String leafletOpenedFrom;

    private OfferContainer leaflet;
    private String offerId;
    private Fragment leafletFragment;

    /**
     * The fragment showing the leaflet (hasThumbnail: its pages come with thumbnails): the classic LeafletFragment,
     * named by class, at the cover page and with its stores action.
     */
    protected Fragment initLeafletFragment(boolean hasThumbnail) {
        Bundle args = new Bundle();
        args.putSerializable("leaflet", leaflet);
        args.putInt("coverPageNumber", mCoverPageNumber);
        args.putBoolean("arg_show_stores_action", true);
        return Fragment.instantiate(this, "it.evsaria.android.fragments.LeafletFragment", args);
    }

    protected void init() {
        if (leaflet == null || isFinishing()) {
            return;
        }
        leafletFragment = initLeafletFragment(hasThumbnails(leaflet));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.leaflet_container, leafletFragment)
                .commitAllowingStateLoss();
    }

    private static boolean hasThumbnails(OfferContainer leaflet) {
        if (leaflet.getPages() == null || leaflet.getPages().isEmpty()) {
            return false;
        }
        for (Page page : leaflet.getPages()) {
            if (page.getThumb() == null) {
                return false;
            }
        }
        return true;
    }

    public void showPage(int pageNumber) {
        if (leafletFragment instanceof NextGenerationLeafletFragment) {
            ((NextGenerationLeafletFragment) leafletFragment).showPage(pageNumber);
        }
    }

    protected void showStores() {
        if (leaflet == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("offer_container_id", String.valueOf(leaflet.getId()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.leaflet_container,
                        Fragment.instantiate(this, "it.evsaria.android.fragments.stores.OfferContainerStoresFragment", args))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    protected void startMainActivity() {
        startActivity(new Intent(this, MainOffersActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public OfferContainer getLeaflet() {
        return leaflet;
    }

    public void setLeaflet(OfferContainer leaflet) {
        this.leaflet = leaflet;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }
}
