/*
 * Runs favourites and card synchronisation jobs on the IntentService worker thread, choosing the
 * job from the intent action. Add actions take an id extra and only call FavouritesManager. Remove
 * actions take the parcelled model, call FavouritesManager and then resync that list, which posts
 * a sticky RetailersSyncEvent or ProductSyncEvent. Both sync helpers do nothing when the user is
 * not logged in. A missing host posts a NetworkErrorEvent, and other failures, including
 * UnauthorizedException, are only logged.
 */
package it.evsaria.android.service;

import android.app.IntentService;
import android.content.Intent;

import com.orhanobut.logger.Logger;

import it.evsaria.android.PQApplication;
import it.evsaria.android.events.NetworkErrorEvent;
import it.evsaria.android.events.ProductSyncEvent;
import it.evsaria.android.events.RetailersSyncEvent;
import it.evsaria.android.manager.CardManager;
import it.evsaria.android.manager.FavouritesManager;
import it.evsaria.android.manager.UnauthorizedException;
import it.evsaria.android.models.favorites.Category;
import it.evsaria.android.models.favorites.Product;
import it.evsaria.android.models.v2.Retailer;
import it.evsaria.android.utils.PreferenceHelper;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SyncService extends IntentService {

	public static final String ACTION_SYNC_ALL = "it.evsaria.android.service.action.SYNC_ALL";
	public static final String ACTION_SYNC_FAVORITES_ONESIGNAL = "it.evsaria.android.service.action.SYNC_FAVORITES_ONESIGNAL";
	public static final String ACTION_SYNC_CARDS = "it.evsaria.android.service.action.SYNC_CARDS";

	public static final String ACTION_ADD_RETAILER = "it.evsaria.android.service.action.ADD_RETAILER";
	public static final String ACTION_ADD_CATEGORY = "it.evsaria.android.service.action.ADD_CATEGORY";
	public static final String ACTION_ADD_PRODUCT = "it.evsaria.android.service.action.ADD_PRODUCT";

	public static final String ACTION_REMOVE_RETAILER = "it.evsaria.android.service.action.REMOVE_RETAILER";
	public static final String ACTION_REMOVE_CATEGORY = "it.evsaria.android.service.action.REMOVE_CATEGORY";
	public static final String ACTION_REMOVE_PRODUCT = "it.evsaria.android.service.action.REMOVE_PRODUCT";

	public static final String ACTION_GET_ALL = "it.evsaria.android.service.action.GET_ALL_PRODUCTS";

	/**
	 * Category and product ids are read as longs and retailer ids as an int. Senders must use the
	 * same types, because a Bundle getter given a value of another type returns the default 0.
	 */
	public static final String ARG_RETAILER_ID = "arg_retailer_id";
	public static final String ARG_CATEGORY_ID = "arg_category_id";
	public static final String ARG_PRODUCT_ID = "arg_product_id";

	/**
	 * Remove actions carry whole parcelled models under these keys rather than ids.
	 */
	public static final String ARG_RETAILER = "arg_retailer";
	public static final String ARG_CATEGORY = "arg_category";
	public static final String ARG_PRODUCT = "arg_product";

	public SyncService() {
		super("SyncService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			try {
				String action = intent.getAction();

				PQApplication application = (PQApplication) getApplication();
				FavouritesManager favouritesManager = application.getFavouritesManager();

				switch (action) {
					case ACTION_SYNC_ALL:
						// Retailers are synced before products and categories; if the retailer
						// sync throws, the second step is skipped.
						syncRetailers(favouritesManager);
						syncProductsAndCategories(favouritesManager);
						Logger.i("Finished synchronization.");
						break;

					case ACTION_SYNC_FAVORITES_ONESIGNAL:
						sendFavoritesToOneSignal(favouritesManager);
						Logger.i("Favorites sent to OneSignal.");
						break;

					case ACTION_SYNC_CARDS:
						CardManager.sync(this);
						break;

					case ACTION_GET_ALL:
						favouritesManager.requestUserPreferenceProducts();
						favouritesManager.requestUserPreferenceCategories();
						Logger.i("Got all products.");
						break;

					case ACTION_ADD_CATEGORY:
						// A missing extra yields id 0, which is passed on without a check.
						long cid = intent.getLongExtra(ARG_CATEGORY_ID, 0);
						favouritesManager.addCategory(cid);
						Logger.i("Category added.");
						break;

					case ACTION_ADD_PRODUCT:
						long pid = intent.getLongExtra(ARG_PRODUCT_ID, 0);
						favouritesManager.addProduct(pid);
						Logger.i("Product added.");
						break;

					case ACTION_ADD_RETAILER:
						int rid = intent.getIntExtra(ARG_RETAILER_ID, 0);
						favouritesManager.addRetailer(rid);
						Logger.i("Retailer added.");
						break;

					case ACTION_REMOVE_CATEGORY:
						Category category = intent.getParcelableExtra(ARG_CATEGORY);
						favouritesManager.removeCategory(category);
						// The resync after removal refreshes the list from the server and posts
						// ProductSyncEvent. When logged out, the removal still runs but no event
						// is posted.
						syncProductsAndCategories(favouritesManager);
						Logger.i("Category removed.");
						break;

					case ACTION_REMOVE_PRODUCT:
						Product product = intent.getParcelableExtra(ARG_PRODUCT);
						favouritesManager.removeProduct(product);
						syncProductsAndCategories(favouritesManager);
						Logger.i("Product removed.");
						break;

					case ACTION_REMOVE_RETAILER:
						Retailer retailer = intent.getParcelableExtra(ARG_RETAILER);
						favouritesManager.removeRetailer(retailer);
						syncRetailers(favouritesManager);
						Logger.i("Retailer removed.");
						break;
				}

			} catch (UnknownHostException e) {
				EventBus.getDefault().post(new NetworkErrorEvent());
			} catch (Exception | UnauthorizedException e) {
				Logger.e(e, "Synchronization failure");
			}
		}
	}

	/**
	 * Fetches the user's product, category and retailer favourites and then marks them as sent in
	 * PreferenceHelper. A throw from any of the three requests leaves the flag unset, and null
	 * list entries are logged and skipped.
	 */
	private void sendFavoritesToOneSignal(FavouritesManager favouritesManager) throws Exception, UnauthorizedException {

		List<Product> products = favouritesManager.requestUserPreferenceProducts();
		List<Category> categories = favouritesManager.requestUserPreferenceCategories();
		List<Retailer> retailers = favouritesManager.requestUserPreferenceRetailersOnly();

		Map<String, String> tags = new HashMap<>();

		for (Product product : products) {
			if (product == null) {
				Logger.e("Null elem");
				continue;
			}
			tags.put(String.format("Product|%d", product.getId().intValue()), "1000");
		}

		for (Category category : categories) {
			if (category == null) {
				Logger.e("Null elem");
				continue;
			}
			tags.put(String.format("Category|%d", category.getId().intValue()), "1000");
		}

		for (Retailer retailer : retailers) {
			if (retailer == null) {
				Logger.e("Null elem");
				continue;
			}
			tags.put(String.format("Retailer|%d", retailer.getId()), "1000");
		}

		// This line is reached only after all three lists have been fetched and walked without
		// error.
		new PreferenceHelper(SyncService.this).setFavoritesAsSent(true);
	}

	/**
	 * When the user is logged out, nothing is synced and no RetailersSyncEvent is posted, so
	 * subscribers waiting for it receive nothing.
	 */
	private void syncRetailers(FavouritesManager favouritesManager) throws UnauthorizedException, IOException {
		if (!favouritesManager.isLoggedIn()) {
			Logger.i("Skipping sync as user is not logged in.");
			return;
		}

		favouritesManager.syncRetailers();

		EventBus.getDefault().postSticky(new RetailersSyncEvent());
	}

	private void syncProductsAndCategories(FavouritesManager favouritesManager) throws UnauthorizedException, IOException {
		if (!favouritesManager.isLoggedIn()) {
			Logger.i("Skipping sync as user is not logged in.");
			return;
		}

		// Products are synced before categories; an exception from syncProducts skips both
		// syncCategories and the event.
		favouritesManager.syncProducts();
		favouritesManager.syncCategories();

		// The event is sticky, so screens created after the sync still see that it finished.
		EventBus.getDefault().postSticky(new ProductSyncEvent());
	}
}
