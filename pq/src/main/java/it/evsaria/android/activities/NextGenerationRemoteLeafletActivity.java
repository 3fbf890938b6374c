/*
 * Opens a remote leaflet. onCreate collects retailer, leaflet, starting page, offer id and a
 * show-stores flag, either from a deep-link bundle or from ordinary extras, packs them into a
 * Bundle and starts loader 0. onCreateLoader copies the page and the flag into fields and builds a
 * LeafletLoader. onLoadFinished hands the result to openLeaflet, which either shows an error
 * dialog that leads back to the main screen or stores the leaflet and posts init. A local "retry"
 * broadcast, registered only between onStart and onStop, reaches reload through the retry receiver
 * and restarts the same loader with the raw intent extras.
 */
package it.evsaria.android.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import it.evsaria.android.fragments.NextGenerationLeafletFragment;
import it.evsaria.android.loaders.LeafletLoader;
import it.evsaria.android.manager.NetworkManager;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.v2.Offer;
import it.evsaria.android.utils.UiUtils;

public class NextGenerationRemoteLeafletActivity extends BaseLeafletActivity implements LoaderManager.LoaderCallbacks<OfferContainer> {
    /**
     * Page to open first. It is copied from the loader args in onCreateLoader and passed to the
     * fragment built in initLeafletFragment, and it stays 0 until the loader has been created.
     */
    private int mCoverPageNumber;

    /**
     * Set from the loader args and used once in init, which clears it before calling showStores so
     * that a later init does not open the stores again.
     */
    private boolean mShowStoresOnStart;
    private NetworkErrorDialog mNetworkErrorDialog;
    /**
     * Origin tag taken from the leaflet_opened_from extra and passed unchanged to the fragment; it
     * may be null.
     */
    private String leafletOpenedFrom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remote_leaflet);

        Bundle params = new Bundle();
        // Starts from the cover extra, clamped to at least 0; a deep link that carries a page
        // entry overrides it below.
        int startingPageFromCaller = getStartingPageIndex();
        String openingOfferId = null;
        String recievedLeafletID = null;
        Intent parameters = getIntent();
        leafletOpenedFrom = getIntent().getStringExtra("leaflet_opened_from");
        // Deep links carry every value as a string inside the extras bundle, while normal callers
        // send typed extras, so the two branches read them differently.
        boolean isDeepLinkOpening = parameters.getBooleanExtra("is_deep_link_flag", false);
        if (isDeepLinkOpening) {
            Bundle bundle = parameters.getExtras();

            String retailer = bundle.getString("retailer");
            String leaflet = bundle.getString("leaflet");

            Logger.v("deep link parameters: %s", bundle.toString());

            // A deep link without both retailer and leaflet cannot be loaded, so the activity
            // shows a short message and closes before any loader starts.
            if (TextUtils.isEmpty(retailer) || TextUtils.isEmpty(leaflet)) {
                Toast.makeText(this, 2131624234, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            params.putString("retailer", retailer);
            params.putString("leaflet", leaflet);
            //noinspection ConstantConditions
            String leafletID = bundle.getString("leafletID");
            params.putString("leafletID", leafletID);


            // Setting openingPage if deep link supply page number
            if (bundle.get("page") != null) {
                // The page arrives as text, so "5" becomes 5; Integer.valueOf throws
                // NumberFormatException on non-numeric text.
                startingPageFromCaller = Integer.valueOf(bundle.getString("page"));
                Logger.v("Page from deep link: %d", startingPageFromCaller);
            }

            // Offer id from the deep link, if any
            openingOfferId = bundle.getString("offer");

        } else {

            params.putString("retailer", parameters.getStringExtra("retailer"));
            params.putString("leaflet", parameters.getStringExtra("leaflet"));
            // leafletID is read as an int extra that defaults to 1 and is then turned into text,
            // so 42 becomes "42".
            recievedLeafletID = String.valueOf(parameters.getIntExtra("leafletID", 1));

            // 1 is the default used when no leaflet id was passed
            params.putString("leafletID", recievedLeafletID == String.valueOf(1) ? parameters.getStringExtra("leaflet") : recievedLeafletID);

            // Offer id from the passed offer, if any
            Offer offer = getIntent().getParcelableExtra("offer");
            if (offer != null) {
                openingOfferId = String.valueOf(offer.getId());
            }
        }

        // Cover and showStores travel through the loader args rather than fields, so
        // onCreateLoader can read them when the loader is created.
        params.putInt("cover", startingPageFromCaller);
        params.putBoolean("showStores", getIntent().getBooleanExtra("showStores", false));

        // initLoader with id 0 reuses an existing loader across configuration changes; reload
        // restarts this same id.
        getSupportLoaderManager().initLoader(0, params, this);

        mNetworkErrorDialog = new NetworkErrorDialog();

        // Stores the offer id on the base activity (null when there is none), so
        // initLeafletFragment can later read it through getOfferId.
        setOfferId(openingOfferId);
    }

    /**
     * Returns the cover extra and maps a missing value (default -1) or any negative number to 0;
     * for example -3 gives 0 and 4 gives 4.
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
        // The base init runs first, and only then is the one-time stores view opened if it was
        // requested.
        super.init();
        if (mShowStoresOnStart) {
            mShowStoresOnStart = false;
            showStores();
        }
    }

    /**
     * Created together with the activity on the main thread, so the tasks posted to it run on that
     * thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so retry broadcasts trigger reload
        // only while the activity is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(retryReceiver, new IntentFilter("retry"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(retryReceiver);
        super.onStop();
    }

    /**
     * Holds a reference to this activity so that its onReceive can call reload.
     */
    private BroadcastReceiver retryReceiver = new NextGenerationRemoteLeafletActivityRetryReceiver(this);

    @Override
    protected NextGenerationLeafletFragment initLeafletFragment(boolean hasThumbnail) {
        // Builds the leaflet fragment from the stored leaflet, the page taken from the loader
        // args, the offer id set in onCreate and the opening origin.
        return NextGenerationLeafletFragment.newInstance(getLeaflet(), mCoverPageNumber, hasThumbnail, getOfferId(), leafletOpenedFrom);
    }

    @Override
    public Loader<OfferContainer> onCreateLoader(int id, Bundle args) {
        String retailer = args.getString("retailer");
        Crashlytics.log(String.format("Opening leaflet: %s", retailer));
        String leaflet = args.getString("leaflet");

        // Copies the page and the stores flag into fields here, because the args bundle is
        // available only in this callback.
        mCoverPageNumber = args.getInt("cover");
        mShowStoresOnStart = args.getBoolean("showStores");
        // The loader is built from retailer and leaflet only; the leafletID in the args is not
        // passed to it.
        return new LeafletLoader((PQApplication) getApplication(), retailer, leaflet);
    }

    @Override
    public void onLoadFinished(Loader<OfferContainer> loader, OfferContainer data) {

        // A result that arrives after finish() is dropped, so nothing is shown on a closing
        // activity.
        if (this.isFinishing()) return;

        openLeaflet(data);
    }

    private void openLeaflet(OfferContainer leaflet) {
        // A null container means the load produced nothing. The message depends on whether the
        // network is available, and closing the dialog starts the main activity and finishes this
        // one.
        if (leaflet == null) {
            int leaflet_error_message = 2131624426;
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

        // Stored before init runs, because the fragment built in initLeafletFragment reads it
        // through getLeaflet.
        setLeaflet(leaflet);

        // Hide progress
        View progress = findViewById(R.id.progressOverlay);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }

        // Actually load the leaflet
        if (leaflet != null) {
            // Posting defers init until the current loader callback has returned, instead of
            // building fragments inside it.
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
        // Restarts loader 0 with the intent's own extras rather than the bundle built in onCreate,
        // so onCreateLoader reads retailer, leaflet, cover and showStores straight from those
        // extras.
        getSupportLoaderManager().restartLoader(0, getIntent().getExtras(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // For an activity that is already running, a new intent with a positive cover jumps to
        // that page; 0 or a missing value leaves the view where it is.
        int pageNumber = intent.getIntExtra("cover", 0);
        if (pageNumber > 0)
            showPage(pageNumber);
    }
}
