/*
 * Reads the launch extras in onCreate, then starts loader 0, whose LeafletLoader fetches the
 * leaflet named by the "retailer" and "leaflet" extras. When the load finishes, a null result
 * sends the user to the main activity and closes this screen. Otherwise the leaflet goes to the
 * base class, the progress overlay is hidden and init runs, followed by the stores view once if
 * "showStores" was set.
 */
package it.evsaria.android.activities;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.loaders.LeafletLoader;
import it.evsaria.android.models.OfferContainer;

/**
 * The leaflet viewer used while the next-generation one is off (LeafletManager.createLeafletIntent): it loads the
 * leaflet named by the "retailer" and "leaflet" extras (LeafletLoader, offline copy first) and shows it in the
 * classic LeafletFragment, at the "cover" page.
 */
public class RemoteLeafletActivity extends BaseLeafletActivity implements LoaderManager.LoaderCallbacks<OfferContainer> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_leaflet);
        leafletOpenedFrom = getIntent().getStringExtra("leaflet_opened_from");
        // A missing or negative "cover" falls back to page 0; for example, -3 becomes 0.
        mCoverPageNumber = Math.max(getIntent().getIntExtra("cover", 0), 0);
        mShowStoresOnStart = getIntent().getBooleanExtra("showStores", false);
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<OfferContainer> onCreateLoader(int id, Bundle args) {
        return new LeafletLoader((PQApplication) getApplication(),
                getIntent().getStringExtra("retailer"), getIntent().getStringExtra("leaflet"));
    }

    @Override
    public void onLoadFinished(Loader<OfferContainer> loader, OfferContainer data) {
        // A load can complete after the activity began finishing, and touching views or starting
        // screens is skipped then.
        if (isFinishing()) return;
        // A null leaflet means nothing could be loaded, so the user is sent to the main screen
        // instead.
        if (data == null) {
            startMainActivity();
            finish();
            return;
        }
        setLeaflet(data);
        View progress = findViewById(R.id.progressOverlay);
        // The overlay is looked up and null-checked, so a layout without it does not crash here.
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        init();
        if (mShowStoresOnStart) {
            // Cleared before showStores, so any later delivery to this same activity does not open
            // the stores again.
            mShowStoresOnStart = false;
            showStores();
        }
    }

    @Override
    public void onLoaderReset(Loader<OfferContainer> loader) {
    }
}
