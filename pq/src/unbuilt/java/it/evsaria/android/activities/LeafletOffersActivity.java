/*
 * Shows a leaflet's offers in a list fragment, and from there opens either an offer's detail or
 * the full leaflet. Callers build the launch intent with the static helpers. These write the offer
 * list as JSON into default shared preferences and put the retailer, distance, slug, image path
 * prefix, id and page into extras. On creation the activity reads both back, prefixes each offer's
 * large image path, and adds or reattaches the offers fragment with itself as listener. Offer
 * clicks convert the offer and retailer to v2 models and stack an OfferFragment over the content;
 * leaflet clicks launch the leaflet screen at the offer's page.
 */
package it.evsaria.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.google.gson.Gson;

import it.evsaria.android.adapters.LeafletOffersAdapter;
import it.evsaria.android.fragments.LeafletOffersFragment;
import it.evsaria.android.fragments.OfferFragment;
import it.evsaria.android.manager.AnalyticsManager;
import it.evsaria.android.manager.LeafletManager;
import it.evsaria.android.models.Offer;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.OfferInterface;
import it.evsaria.android.models.Retailer;
import it.evsaria.android.utils.Costants;

import java.util.ArrayList;
import java.util.Arrays;

public class LeafletOffersActivity extends AppCompatActivity implements LeafletOffersAdapter.Listener, OfferFragment.Listener{
	
	public static final String RETAILER = "retailer";
	/**
	 * Serves as the shared preference key for the offers JSON and as the tag of the offers
	 * fragment.
	 */
	public static final String OFFERS = "offers";

	private static final String OFFER_CONTAINER_SLUG = "offer_container_slug";
	private static final String OFFER_CONTAINER_DISTANCE = "offer_container_distance";
	private static final String OFFER_CONTAINER_OFFERS_IMAGE_PATH = "offer_container_offers_image_path";

	private Retailer retailer;
	private float distance;
	/**
	 * Prepended to relative offer image paths; read from the intent in init.
	 */
	private String imagePrefixPath;
	private String slug;
	private String leafletId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	protected void init(){
		Intent intent = getIntent();

		final LeafletOffersFragment offersFragment;
		ArrayList<Offer> offers;
		
		// The list comes from preferences, not the intent, so getIntent must have stored it first;
		// copying into an ArrayList makes it resizable.
		Gson gson = new Gson();
		offers = new ArrayList<>(Arrays.asList(gson.fromJson(
				PreferenceManager.getDefaultSharedPreferences(this).getString(OFFERS, ""), Offer[].class)));

		imagePrefixPath = intent.getStringExtra(OFFER_CONTAINER_OFFERS_IMAGE_PATH);

		// Prefixes every large image without checking for an absolute URL, e.g. prefix "p/" and
		// "a.jpg" become "p/a.jpg".
		for (Offer offer : offers){
			offer.setImageBig(String.format("%s%s", imagePrefixPath, offer.getImageBig()));
		}
		retailer = intent.getParcelableExtra(RETAILER);
		slug = intent.getStringExtra(OFFER_CONTAINER_SLUG);
		distance = intent.getFloatExtra(OFFER_CONTAINER_DISTANCE, 0);
		leafletId = intent.getStringExtra("leafletID");
		// Defaults to page 1 when the extra is absent, which is the page start() passes.
		int currentLeafletPage = intent.getIntExtra("CurrentLeafletPage", 1);
		offersFragment = (LeafletOffersFragment) getSupportFragmentManager()
				.findFragmentByTag(OFFERS);
		
		// After recreation the fragment manager restores the tagged fragment, so only the listener
		// is set again; adding it unconditionally would stack a second copy.
		if (offersFragment == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			LeafletOffersFragment f = LeafletOffersFragment.newInstance(offers, currentLeafletPage, leafletId);
			transaction.add(android.R.id.content, f, OFFERS);
			transaction.commit();
			// The listener goes on the new instance directly, because commit only schedules the
			// add.
			f.setListener(this);
		} else {
			offersFragment.setListener(this);
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(2130771985, 2130771992);
	}
	
	@Override
	public void onOfferClick(Offer offer) {
		// This local slug is the offer's category slug, falling back to the cropped-analytics
		// constant; it hides the leaflet slug field inside this method.
		String slug = Costants.ANALYTICS_CROPPED;
		if (offer.getCategory() != null){
			slug = offer.getCategory().getSlug();
		}
		AnalyticsManager.Companion.log(this, "offers", "offer_detail", slug);

		it.evsaria.android.models.v2.Offer offerV2 = offer.toOfferV2();
		it.evsaria.android.models.v2.Retailer retailerV2 = retailer.toV2();
		offerV2.setRetailer(retailerV2);
		offerV2.setDistance(distance);
		// Only relative paths get the prefix and values starting with "http" are kept. Each size
		// is checked on its own, and a null image skips all three.
		if (offerV2.getImage() != null && offerV2.getImage().getLarge() != null && !offerV2.getImage().getLarge().startsWith("http")){
			offerV2.getImage().setLarge(imagePrefixPath + offerV2.getImage().getLarge());
		}
		if (offerV2.getImage() != null &&  offerV2.getImage().getMedium() != null && !offerV2.getImage().getMedium().startsWith("http")){
			offerV2.getImage().setMedium(imagePrefixPath + offerV2.getImage().getMedium());
		}
		if (offerV2.getImage() != null && offerV2.getImage().getThumb() != null && !offerV2.getImage().getThumb().startsWith("http")){
			offerV2.getImage().setThumb(imagePrefixPath + offerV2.getImage().getThumb());
		}
		// Added to the back stack so Back removes the detail and returns to the list.
		OfferFragment fragment = OfferFragment.newInstance(offerV2, slug, retailer.getSlug(),   retailer.getName(), retailerV2);
		getSupportFragmentManager()
				.beginTransaction()
				.add(android.R.id.content, fragment, "offer")
				.addToBackStack(null)
				.commit();
		}

	@Override
	public void onOpenLeafletClick(OfferInterface offer) {
		Intent intent = LeafletManager.createLeafletIntent(this);
		intent.putExtra("retailer", retailer.getSlug());
		intent.putExtra("leaflet", slug);
		intent.putExtra("leafletID", leafletId);
		// The offer's page number is sent as "cover", the page the leaflet opens on.
		intent.putExtra("cover", offer.getPageNumber());
		intent.putExtra("leaflet_opened_from", Costants.LEAFTLET_OFFERS_ACTIVITY);
		startActivity(intent);
	}

	public static Intent getIntent(Context context, OfferContainer offerContainer, int currentLeafletPage) {
		Intent intent = new Intent(context, LeafletOffersActivity.class);
		Gson gson = new Gson();
		// commit() writes synchronously, so the JSON is stored before the started activity reads
		// it in init.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LeafletOffersActivity.OFFERS, gson.toJson(offerContainer.getOffers())).commit();
		intent.putExtra("CurrentLeafletPage", currentLeafletPage);
		intent.putExtra(RETAILER, (Parcelable) offerContainer.getRetailer());
		intent.putExtra(OFFER_CONTAINER_DISTANCE, offerContainer.getDistance());
		intent.putExtra(OFFER_CONTAINER_SLUG, offerContainer.getSlug());
		intent.putExtra(OFFER_CONTAINER_OFFERS_IMAGE_PATH, offerContainer.getOffersImagePathPrefix());
		intent.putExtra("leafletID", offerContainer.getId());
		return intent;
	}

	public static void start(Context context, OfferContainer offerContainer) {
		Intent intent = getIntent(context, offerContainer, 1);
		context.startActivity(intent);
	}

	public static void startForResult(Activity activity, OfferContainer offerContainer,
			int currentLeafletPage) {
		Intent intent = getIntent(activity, offerContainer, currentLeafletPage);
		// Uses request code 0; any result goes to the calling activity.
		activity.startActivityForResult(intent, 0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
