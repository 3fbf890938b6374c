/*
 * Forwards user activity on retailers, brands, categories, products and location to the
 * application's Firebase manager, with an integer value that picks the action: 1 counts a
 * navigation, 1000 adds a favourite and -1000 removes one. Most entry points first pass a tag name
 * and id through updateTag, which only validates and logs. Location ids come back from an
 * asynchronous server lookup before they are counted. The class also stores the registration
 * country and, once per logged-in user, starts a favourites sync in SyncService.
 */
package it.evsaria.android.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import it.evsaria.android.PQApplication;
import it.evsaria.android.models.UserLocation;
import it.evsaria.android.models.favorites.Category;
import it.evsaria.android.models.favorites.Product;
import it.evsaria.android.models.v2.Retailer;
import it.evsaria.android.server.Service;
import it.evsaria.android.service.SyncService;
import it.evsaria.android.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OneSignalManager {

    /**
     * Reads every stored product, category and retailer from the favourites manager and sends
     * -1000 for each, which the add methods turn into removeFavourite calls. UserManager.logout
     * calls this before invalidating the token, so the lists are read while the session still
     * exists.
     */
    public static void sendFavoritesAfterLogout(FavouritesManager fm) {
        List<Product> dbProducts = fm.getProducts();
        List<Category> dbCategories = fm.getCategories();
        List<Retailer> dbRetailers = fm.getRetailers();

        for (Product product : dbProducts) {
            Logger.i("-1000 for product %s", product.getName());
            // Product and category ids are boxed numbers narrowed to int here, while retailer ids
            // go to the long overload.
            addProduct(product.getId().intValue(), -1000);
        }

        for (Category category : dbCategories) {
            Logger.i("-1000 for category %s", category.getName());
            addCategory(category.getId().intValue(), -1000);
        }

        for (Retailer retailer : dbRetailers) {
            Logger.i("-1000 for retailer %s", retailer.getName());
            addRetailer(retailer.getId(), -1000);
        }
    }

    /**
     * An empty or null name is logged and ends the call early; an id of zero or below is logged as
     * an error, and the call then ends.
     */
    private static void updateTag(String name, long value1, int value2) {
        if (TextUtils.isEmpty(name)){
            Logger.e("tag name value is empty.");
            return;
        }

        if(value1 <= 0){
            Logger.e("id value is negative or 0.");
        }
    }

    private static void updateTagCounter(JSONObject tags, int valueToAdd, String tagName) {
        if (tags == null){
            Logger.e("Tags null. Not going further..");
            tags = new JSONObject();
        }

        try {
            tags.getInt(tagName);
        } catch (JSONException e) {
            // expected for first time
        }
    }

    /**
     * Overloads without a value default to 1, a navigation count; both Retailer model types, from
     * models and models.v2, end in the long-id overload below.
     */
    public static void addRetailer(it.evsaria.android.models.Retailer retailer){
        addRetailer(retailer, 1);
    }

    public static void addRetailer(Retailer retailer){
        addRetailer(retailer, 1);
    }

    public static void addRetailer(long retailerId){
        addRetailer(retailerId, 1);
    }

    public static void addRetailer(it.evsaria.android.models.Retailer retailer, int value){
        addRetailer(retailer.getId(), value);
    }

    public static void addRetailer(Retailer retailer, int i) {
        // The id is narrowed to int before widening back to long, so only its low 32 bits reach
        // the long overload.
        addRetailer((long) Long.valueOf(retailer.getId()).intValue(), i);
    }

    /**
     * The value selects the Firebase action: -1000 removes a favourite, 1 counts a navigation with
     * the id cast to int, and 1000 adds a favourite. Any other value goes no further than
     * updateTag. For example, addRetailer(42) passes 1, which becomes
     * addNavigationCountRetailer(42).
     */
    public static void addRetailer(long retailerId, int value){
        updateTag("Retailer", retailerId, value);
        switch (value) {
            case -1000:
                PQApplication.getFirebaseManager().removeFavouriteRetailer(retailerId);
                break;
            case 1:
                PQApplication.getFirebaseManager().addNavigationCountRetailer((int) retailerId);
                break;
            case 1000:
                PQApplication.getFirebaseManager().addFavouriteRetailer(retailerId);
                break;
        }
    }



    /**
     * Brands only get navigation counts; there is no favourite handling for them.
     */
    public static void addBrand(int brand){
        Logger.v("Adding brand %d", brand);
        updateTag("Brand", (long)brand, 1);
        PQApplication.getFirebaseManager().addNavigationCountBrand(brand);
    }

    public static void addCategory(int category){
        Logger.v("Adding category %d", category);
        PQApplication.getFirebaseManager().addNavigationCountCategory(category);
        updateTag("Category", (long)category, 1);
    }

    /**
     * Only 1000 and -1000 reach the Firebase manager here; a value of 1 does nothing beyond
     * updateTag, because navigation counting lives in the one-argument overload.
     */
    public static void addCategory(int id, int i) {
        Logger.v("Adding category %d with value %d", id, i);
        updateTag("Category", (long)id, i);

        if(i == 1000){
            PQApplication.getFirebaseManager().addFavouriteCategory(id);
        } else if (i == -1000) {
            PQApplication.getFirebaseManager().removeFavouriteCategory(id);
        }
    }

    /**
     * Same rule as the category variant: 1000 adds the favourite product, -1000 removes it, and
     * other values stop at updateTag.
     */
    public static void addProduct(int i, int j) {
        Logger.v("Adding product %d with value %d", i, j);
        updateTag("Product", (long)i, j);

        if(j == 1000){
            PQApplication.getFirebaseManager().addFavouriteProduct(i);
        } else if (j == -1000) {
            PQApplication.getFirebaseManager().removeFavouriteProduct(i);
        }
    }

    /**
     * Only validates and logs through updateTag; it makes no Firebase manager call.
     */
    public static void addProduct(int product) {
        updateTag("Product", (long)product, 1);
    }

    public static void addLocation(Context ctx, double latitude, double longitude) {

        Map<String, String> tagsToSend = new HashMap<>();
        // The lookup runs asynchronously through Retrofit, so this method returns before any count
        // is recorded.
        Service.from(ctx).getEvsaRiaService().getCityCountyAndRegion(latitude, longitude).enqueue(new Callback<UserLocation>() {
            @Override
            public void onResponse(Call<UserLocation> call, Response<UserLocation> response) {
                // A non-successful response is dropped without logging.
                if(response.isSuccessful()) {
                    UserLocation loc = response.body();
                    if (loc == null) {
                        Logger.e("Null response");
                        return;
                    }
                    // Each level is counted only when its id is positive, so a response without a
                    // region still counts its city and county.
                    if (loc.getId() > 0) {
                        PQApplication.getFirebaseManager().addNavigationCountCity(loc.getId());
                    }
                    if (loc.getRegionId() > 0) {
                        PQApplication.getFirebaseManager().addNavigationCountRegion(loc.getRegionId());
                    }
                    if (loc.getCountyId() > 0) {
                        PQApplication.getFirebaseManager().addNavigationCountCounty(loc.getCountyId());
                    }
                }
            }

            @Override
            public void onFailure(Call<UserLocation> call, Throwable t) {
                // A network failure is only logged and nothing is counted.
                Logger.e(t, "While getting user position for tag.");
            }
        });
    }

    public static void init(Context ctx, int countryId){
        Logger.i("Init of OneSignal for country: %d", countryId);
        PreferenceHelper pref = new PreferenceHelper(ctx);
        pref.getOneSignalRegistrationCountry();
        // The registration country is overwritten on every call.
        pref.setOneSignalRegistrationCountry(countryId);
    }

    public static void sendFavorites(Context ctx) {
        PQApplication app = (PQApplication) ctx.getApplicationContext();
        // Favourites are synced only for a logged-in user.
        if(!app.getFavouritesManager().isLoggedIn()){
            Logger.v("User not logged in, skipping...");
            return;
        }
        PreferenceHelper preferenceHelper = new PreferenceHelper(ctx);


        // Once the preferences report the favourites as sent, later calls do nothing.
        if(preferenceHelper.areFavoritesSent(ctx)){
            Logger.v("Favorites already sent one time. Denying operation.");
            return;
        }


        // This method only triggers the work; the sending is done by SyncService when it handles
        // this action string.
        ctx.startService(new Intent(ctx, SyncService.class)
        .setAction("it.evsaria.android.service.action.SYNC_FAVORITES_ONESIGNAL"));
    }
}
