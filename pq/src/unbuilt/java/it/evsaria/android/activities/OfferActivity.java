/*
 * Shows one offer in an OfferFragment placed in the content view. A deep-link start fetches the
 * offer by its id through OfferService and fills in the leaflet id, slugs and retailer from the
 * response, while other starts read them from intent extras. Either path then calls showFragment,
 * and a failed or empty fetch shows a general error toast and closes. Choosing to open the leaflet
 * builds a leaflet intent from the stored slugs, the leaflet id and the offer's page.
 */
package it.evsaria.android.activities;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.api.OfferService;
import it.evsaria.android.fragments.OfferFragment;
import it.evsaria.android.manager.LeafletManager;
import it.evsaria.android.models.OfferInterface;
import it.evsaria.android.models.v2.Offer;
import it.evsaria.android.models.v2.Retailer;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferActivity extends AppCompatActivity implements OfferFragment.Listener {
    /**
     * Names for the extras; onCreate reads the same literal strings directly.
     */
    public static final String ARG_LEAFLET = "leaflet_slug";
    public static final String ARG_OFFER = "offer";
    public static final String ARG_RETAILER_SLUG = "retailer_slug";
    public static final String ARG_RETAILER_NAME = "retailer_name";
    public static final String ARG_RETAILER = "arg_retailer";
    /**
     * These fields are filled in onCreate from the fetched offer or from the extras, and are read
     * by showFragment and onOpenLeafletClick.
     */
    String retailerName;
    String retailerSlug;
    String leafletSlug;
    String leafletID;
    Retailer retailer;
    Offer offer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("is_deep_link_flag", false)) {
            String offerId = getIntent().getExtras().getString("id");
            PQApplication.getRestAdapter(2).create(OfferService.class).getDetail(offerId).enqueue(new Callback<Offer>() {
                @Override
                public void onResponse(Call<Offer> call, Response<Offer> response) {
                    // The response can arrive after the activity has been destroyed; when the
                    // lifecycle is below CREATED the response is ignored.
                    if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                        return;
                    }
                    Offer o = response.body();
                    // Retrofit returns a null body for a non-success response, so an empty body is
                    // handled the same way as a failure.
                    if (o == null) {
                        finishWithError(null);
                        return;
                    }
                    leafletID = String.valueOf(o.getLeaflet().getId());
                    if (leafletID == null) {
                        leafletID = o.getLeafletSlug();
                    }

                    leafletSlug = o.getLeafletSlug();
                    retailerSlug = o.getRetailerSlug();
                    retailerName = o.getRetailer().getName();
                    retailer = o.getRetailer();
                    offer = o;
                    // savedInstanceState is captured from onCreate, so after recreation
                    // showFragment does not add the fragment a second time.
                    showFragment(savedInstanceState);
                }

                @Override
                public void onFailure(Call<Offer> call, Throwable t) {
                    finishWithError(t);
                }
            });
        } else {
            // In this branch the leaflet id arrives as a string extra, unlike the numeric id taken
            // from the fetched offer.
            leafletID = getIntent().getStringExtra("leafletID");
            leafletSlug = getIntent().getStringExtra("leaflet_slug");
            retailerSlug = getIntent().getStringExtra("retailer_slug");
            retailerName = getIntent().getStringExtra("retailer_name");
            retailer = getIntent().getParcelableExtra("arg_retailer");
            offer = getIntent().getParcelableExtra("offer");
            showFragment(savedInstanceState);
        }

    }

    final void showFragment(Bundle savedInstanceState) {
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the one that already exists.
        if (savedInstanceState == null) {
            try {
                // Attaches the offer id and title to crash reports; any exception raised while
                // building this value is ignored.
                Crashlytics.setString(
                        "Offer",
                        String.format("%d - %s", offer.getId(), offer.getTitle())
                );
            } catch (Exception ignored) {

            }

            // Cropped offers have the map button turned off before the fragment receives the
            // offer.
            if (offer.isOfferCropped()) {
                offer.setRenderMapButton(false);
            }

            // offer open event
            PQApplication.getFirebaseManager().addNavigationCountOffer(offer.getId());

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, OfferFragment.newInstance(offer, leafletSlug, retailerSlug, retailerName, retailer), "offer")
                    .commit();
        }
    }

    /**
     * Prints the stack trace when there is a cause, shows a general error toast and closes the
     * screen; a null error only skips the trace.
     */
    final void finishWithError(@Nullable Throwable error) {
        if (error != null) {
            error.printStackTrace();
        }
        Toast.makeText(this, getString(R.string.error_general), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onOpenLeafletClick(OfferInterface offer) {
        final Intent intent = LeafletManager.createLeafletIntent(this);
        intent.putExtra("retailer", retailerSlug);
        intent.putExtra("leaflet", leafletSlug);
        intent.putExtra("leafletID", leafletID);
        // The offer's page number is passed as cover, so the leaflet activity opens on that page.
        intent.putExtra("cover", offer.getPageNumber());
        startActivity(intent);
    }
}
