/*
 * Loads a remote leaflet and shows it in a web-view based leaflet fragment. onCreate reads
 * retailer, leaflet, starting page and offer id, either from a deep-link bundle or from typed
 * extras, adds the showStores flag and starts loader 0 with them. onCreateLoader keeps the page
 * and the flag in fields and returns a LeafletLoader. onLoadFinished passes the result to
 * openLeaflet, which shows an error dialog for a null result or otherwise stores the leaflet and
 * posts init. While the activity is started, a local "retry" broadcast reaches reload through the
 * web-view retry receiver.
 */
package it.evsaria.android.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.orhanobut.logger.Logger;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.fragments.NetworkErrorDialog;
import it.evsaria.android.fragments.NextGenerationLeafletFragmentWebView;
import it.evsaria.android.loaders.LeafletLoader;
import it.evsaria.android.manager.NetworkManager;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.v2.Offer;
import it.evsaria.android.utils.UiUtils;

public class NextGenerationRemoteLeafletActivityWebView extends BaseLeafletActivity implements LoaderManager.LoaderCallbacks<OfferContainer> {
    /**
     * Starting page for the web-view fragment. It is set from the loader args in onCreateLoader
     * and is 0 before that runs.
     */
    private int mCoverPageNumber;

    /**
     * One-shot request to open the stores, consumed and cleared the first time init runs.
     */
    private boolean mShowStoresOnStart;
    private NetworkErrorDialog mNetworkErrorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remote_leaflet_webview);

        Bundle params = new Bundle();
        // Defaults to the cover extra clamped at 0, and is replaced below when a deep link carries
        // a page.
        int startingPageFromCaller = getStartingPageIndex();
        String openingOfferId = null;
        Intent parameters = getIntent();
        boolean isDeepLinkOpening = parameters.getBooleanExtra("is_deep_link_flag", false);
        // Deep links store values as strings in the extras bundle, while other callers pass typed
        // extras, hence the two branches.
        if (isDeepLinkOpening) {
            Bundle bundle = parameters.getExtras();

            String retailer = bundle.getString("retailer");
            String leaflet = bundle.getString("leaflet");

            Logger.v("deep link parameters: %s", bundle.toString());

            // Without both retailer and leaflet there is nothing to load, so the activity shows a
            // short message and closes before the loader starts.
            if (TextUtils.isEmpty(retailer) || TextUtils.isEmpty(leaflet)) {
                Toast.makeText(this, 2131624234, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            params.putString("retailer", retailer);
            params.putString("leaflet", leaflet);

            // Setting openingPage if deep link supply page number
            if (bundle.get("page") != null) {
                // The text page is parsed, so "3" becomes 3; text that is not a number makes
                // Integer.valueOf throw NumberFormatException.
                startingPageFromCaller = Integer.valueOf(bundle.getString("page"));
                Logger.v("Page from deep link: %d", startingPageFromCaller);
            }

            // Offer id from the deep link, if any
            openingOfferId = bundle.getString("offer");
        } else {
            params.putString("retailer", parameters.getStringExtra("retailer"));
            params.putString("leaflet", parameters.getStringExtra("leaflet"));

            // Offer id from the passed offer, if any
            Offer offer = getIntent().getParcelableExtra("offer");
            if (offer != null) {
                openingOfferId = String.valueOf(offer.getId());
            }
        }

        // Page and flag are put into the loader args so that onCreateLoader can copy them into
        // fields.
        params.putInt("cover", startingPageFromCaller);
        params.putBoolean("showStores", getIntent().getBooleanExtra("showStores", false));

        // Id 0 is reused by reload, and initLoader keeps an existing loader alive across
        // recreation.
        getSupportLoaderManager().initLoader(0, params, this);

        mNetworkErrorDialog = new NetworkErrorDialog();

        // The offer id, or null, is kept on the base activity for initLeafletFragment to read.
        setOfferId(openingOfferId);
    }

    /**
     * Maps a missing cover extra (-1) or any negative value to 0 and returns any other value as
     * is; for example 7 stays 7.
     */
    private int getStartingPageIndex() {

        int startingPage = getIntent().getIntExtra("cover", -1);
        if (startingPage < 0) {
            return 0;
        } else {
            return startingPage;
        }
    }

    @Override
    protected void init() {
        // After the base setup, opens the stores at most once, because the flag is cleared first.
        super.init();
        if (mShowStoresOnStart) {
            mShowStoresOnStart = false;
            showStores();
        }
    }

    /**
     * Bound to the main thread that creates the activity; openLeaflet posts init through it.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so reload only answers broadcasts while the
        // activity is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(retryReceiver, new IntentFilter("retry"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(retryReceiver);
        super.onStop();
    }

    /**
     * The receiver keeps this activity so that it can call reload.
     */
    private BroadcastReceiver retryReceiver = new NextGenerationRemoteLeafletActivityWebViewRetryReceiver(this);

    @Override
    protected Fragment initLeafletFragment(boolean hasThumbnail) {
        // Passes the stored leaflet, the start page, the thumbnail flag and the offer id to the
        // web-view fragment.
        return NextGenerationLeafletFragmentWebView.newInstance(getLeaflet(), mCoverPageNumber, hasThumbnail, getOfferId());
    }

    @Override
    public Loader<OfferContainer> onCreateLoader(int id, Bundle args) {
        String retailer = args.getString("retailer");
        Crashlytics.log(String.format("Opening leaflet: %s", retailer));
        String leaflet = args.getString("leaflet");
        String leafletID = args.getString("leafletID");

        // The args exist only in this callback, so the page and the stores flag are saved into
        // fields here.
        mCoverPageNumber = args.getInt("cover");
        mShowStoresOnStart = args.getBoolean("showStores");
        // Only retailer and leaflet reach the loader.
        return new LeafletLoader((PQApplication) getApplication(), retailer, leaflet);
    }

    @Override
    public void onLoadFinished(Loader<OfferContainer> loader, OfferContainer data) {

        // Results that arrive after finish() are ignored.
        if (this.isFinishing()) return;

        openLeaflet(data);
    }

    private void openLeaflet(OfferContainer leaflet) {
        // No container came back. The message depends on network availability, and dismissing the
        // dialog starts the main activity and closes this one.
        if (leaflet == null) {
            int leaflet_error_message;
            leaflet_error_message = 2131624426;
            if (!NetworkManager.isNetworkAvailable(this)) {
                leaflet_error_message = 2131624235;
            }
            UiUtils.getDefaultDialog(this)
                    .title(2131624003)
                    .content(leaflet_error_message)
                    .cancelable(true)
                    .autoDismiss(true)
                    .positiveText(2131624313)
                    .dismissListener(di -> {
                        //noinspection ConstantConditions
                        startMainActivity();
                        finish();
                    })
                    .show();
            Logger.e("Null leaflet received, maybe it's expired.");
            return;
        }

        // Must be stored before init, because initLeafletFragment reads it back through
        // getLeaflet.
        setLeaflet(leaflet);

        // Hide progress
        View progress = findViewById(R.id.progressOverlay);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }

        // Actually load the leaflet
        if (leaflet != null) {
            // Posting defers init until the loader callback has returned.
            mHandler.post(this::init);
        } else {
            mHandler.post(() -> {
                if (!isFinishing() && !mNetworkErrorDialog.isAdded()) {
                    mNetworkErrorDialog.show(getSupportFragmentManager(), "leaflet_network_error_dialog");
                }
            });
        }
    }

    @Override
    public void onLoaderReset(Loader<OfferContainer> loader) {

    }

    @Override
    protected void onDestroy() {


            super.onDestroy();

        mNetworkErrorDialog = null;

    }

    final void reload() {
        // Restarts loader 0 using the intent's extras directly, so onCreateLoader reads cover and
        // showStores from them.
        getSupportLoaderManager().restartLoader(0, getIntent().getExtras(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity moves to a new positive cover page; 0 or an absent cover changes
        // nothing.
        int pageNumber = intent.getIntExtra("cover", 0);
        if (pageNumber > 0)
            showPage(pageNumber);
    }
}
