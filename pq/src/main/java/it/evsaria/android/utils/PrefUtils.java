/*
 * Persists app state in the default SharedPreferences of the given Context: access token,
 * location, card lists, read and downloaded leaflets, the shopping-cart item lists, one-shot flags
 * and a launch counter. Objects and lists are stored as JSON strings. Every string getter reads
 * through getString, which yields "" for an absent key, and the list getters turn that into a new
 * empty ArrayList instead of parsing it. Each setter overwrites its whole key, so callers read a
 * list, change it and write it back. Strings, ints and longs are written with commit, which blocks
 * until saved, while booleans use apply, which saves in the background.
 */
package it.evsaria.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import it.evsaria.android.manager.NetworkManager;
import it.evsaria.android.models.offline.OfflineLeaflet;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.models.v2.Retailer;
import it.evsaria.android.models.v2.cards.UserCard;
import it.evsaria.android.models.v2.shopping.BrandItem;
import it.evsaria.android.models.v2.shopping.CategoryItem;
import it.evsaria.android.models.v2.shopping.CropItem;
import it.evsaria.android.models.v2.shopping.FulltextItem;
import it.evsaria.android.models.v2.shopping.OfferItem;
import it.evsaria.android.models.v2.shopping.ProductItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * All members are static and take the Context on each call, so no instance holds state and every
 * value lives only in the preferences file.
 */
public class PrefUtils {
    private final static String TAG = PrefUtils.class.getName();

    /**
     * Keys in the default preferences file; changing one of these strings leaves values stored
     * under the old key unreadable by this class.
     */
    private static final String PREF_ACCESS_TOKEN = "pref_access_token";
    private static final String PREF_CACHED_CARDS = "pref_cached_cards";
    private static final String PREF_USER_CARDS = "pref_user_cards";
    private static final String PREF_READ_LEAFLETS = "pref_read_leaflets";
    private static final String PREF_LOCATION = "pref_location";
    private static final String PREF_JOBS_V1_CLEAN = "pref_jobs_clean_v1";
    private static final String PREF_JOBS_V2_CLEAN = "pref_jobs_clean_v2";
    private static final String PREF_LAST_TIME_CARDS_UPDATED = "pref_last_time_cards_updated";

    private static String PREF_SESSIONS_COUNTER = "pref_sessions_counter";
    private static String PREF_DOWNLOADED_LEAFLETS = "pref_downloaded_leaflets";
    private static String PREF_SHOPPING_CART_CATEGORY_ITEMS = "pref_shopping_cart_category_items";
    private static String PREF_SHOPPING_CART_PRODUCT_ITEMS = "pref_shopping_cart_product_items";
    private static String PREF_SHOPPING_CART_BRAND_ITEMS = "pref_shopping_cart_brand_items";
    private static String PREF_SHOPPING_CART_OFFER_ITEMS = "pref_shopping_cart_offer_items";
    private static String PREF_SHOPPING_CART_CROP_ITEMS = "pref_shopping_cart_crops_items";
    private static String PREF_SHOPPING_CART_FULLTEXT_ITEMS = "pref_shopping_cart_fulltext_items";

    private static String PREF_CROP_HELP = "pref_crop_help";
    private static String PREF_SHOPPING_LIST_ADVERTISER = "pref_shopping_list_advertiser";

    private static String PREF_WIZARD_LOCATION_SHOWN = "pref_location_wizard_shown";

    private static String PREF_LEAFLET_ZOOM_ENABLED = "pref_is_app_zoom_enabled";


    /**
     * Returns null when no location has been saved, so callers must handle null; otherwise the
     * stored JSON is parsed with a plain Gson.
     */
    public static Location getLocation(Context context) {
        String string = getString(context, PrefUtils.PREF_LOCATION);
        if (TextUtils.isEmpty(string)) {
            return null;
        } else {
            return new Gson().fromJson(string, Location.class);
        }
    }

    public static void setLocation(Context context, Location location) {
        put(context, PrefUtils.PREF_LOCATION, new Gson().toJson(location));
    }

    /**
     * Every helper reopens the preferences through here; the framework caches SharedPreferences
     * per file, so repeated calls work on one in-memory copy.
     */
    private static SharedPreferences open(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SharedPreferences.Editor edit(Context context) {
        return open(context).edit();
    }

    /**
     * commit writes synchronously on the calling thread and returns a success flag, which is
     * ignored here.
     */
    private static void put(Context context, String key, String value) {
        edit(context).putString(key, value).commit();
    }

    private static void put(Context context, String key, int value) {
        edit(context).putInt(key, value).commit();
    }

    private static void put(Context context, String key, long value) {
        edit(context).putLong(key, value).commit();
    }

    /**
     * Unlike the other put overloads this uses apply: memory is updated at once and the disk write
     * happens asynchronously, so an immediate read sees the new value.
     */
    private static void put(Context context, String key, boolean value) {
        edit(context).putBoolean(key, value).apply();
    }

    /**
     * Absent keys come back as "", which the JSON getters test with TextUtils.isEmpty before
     * parsing.
     */
    private static String getString(Context context, String key) {
        return open(context).getString(key, "");
    }

    /**
     * Returns 0 when absent, so the launch counter starts from zero.
     */
    private static int getInt(Context context, String key) {
        return open(context).getInt(key, 0);
    }

    private static long getLong(Context context, String key) {
        return open(context).getLong(key, 0);
    }

    private static boolean getBool(Context context, String key, boolean defaultValue) {
        return open(context).getBoolean(key, defaultValue);
    }

    public static void setAccessToken(Context context, String accessToken) {
        put(context, PREF_ACCESS_TOKEN, accessToken);
    }

    /**
     * Returns an empty string, not null, when no token was stored.
     */
    public static String getAccessToken(Context context) {
        return getString(context, PREF_ACCESS_TOKEN);
    }

    /**
     * Wrapping in a new ArrayList gives callers a list they can add to or remove from; the list
     * from Arrays.asList alone is fixed-size.
     */
    public static ArrayList<Retailer> getCachedCards(Context context) {
        String string = getString(context, PREF_CACHED_CARDS);
        if (TextUtils.isEmpty(string)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(string, Retailer[].class)));
    }

    public static void setCachedCards(Context context, List<Retailer> retailers) {
        put(context, PREF_CACHED_CARDS, new Gson().toJson(retailers));
    }

    public static ArrayList<UserCard> getUserCards(Context context) {
        String string = getString(context, PREF_USER_CARDS);
        if (TextUtils.isEmpty(string)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(string, UserCard[].class)));
    }

    public static void setUserCards(Context context, List<UserCard> cards) {
        put(context, PREF_USER_CARDS, new Gson().toJson(cards));
    }

    /**
     * The whole list replaces the previous value and is stored as a JSON array of strings.
     */
    public static void setReadLeaflets(Context context, List<String> tokens) {
        put(context, PREF_READ_LEAFLETS, new Gson().toJson(tokens));
    }

    public static ArrayList<String> getReadLeaflets(Context context) {
        String string = getString(context, PREF_READ_LEAFLETS);
        if (TextUtils.isEmpty(string)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(string, String[].class)));
    }

    /**
     * Incrementing is the caller's job: read this value, add one and pass the result to
     * setAppLaunches.
     */
    public static int getAppLaunches(Context context) {
        return getInt(context, PREF_SESSIONS_COUNTER);
    }

    public static void setAppLaunches(Context context, int launches) {
        put(context, PREF_SESSIONS_COUNTER, launches);
    }

    /**
     * This getter and the shopping-cart getters and setters below use NetworkManager.getGson()
     * rather than a new Gson, so each key is read with the same Gson instance that wrote it.
     */
    public static ArrayList<OfflineLeaflet> getSavedLeaflets(Context context) {
        String favorites = getString(context, PREF_DOWNLOADED_LEAFLETS);
        if (TextUtils.isEmpty(favorites)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(
                NetworkManager.getGson().fromJson(favorites, OfflineLeaflet[].class)
        ));
    }

    /**
     * Same pattern for each shopping-cart list: an empty key gives an empty list, otherwise the
     * stored JSON array is parsed and copied into a modifiable list.
     */
    public static ArrayList<ProductItem> getProductItems(Context context) {
        String favorites = getString(context, PREF_SHOPPING_CART_PRODUCT_ITEMS);
        if (TextUtils.isEmpty(favorites)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(
                NetworkManager.getGson().fromJson(favorites, ProductItem[].class)
        ));
    }

    public static ArrayList<BrandItem> getBrandItems(Context context) {
        String favorites = getString(context, PREF_SHOPPING_CART_BRAND_ITEMS);
        if (TextUtils.isEmpty(favorites)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(
                NetworkManager.getGson().fromJson(favorites, BrandItem[].class)
        ));
    }


    public static ArrayList<OfferItem> getOfferItems(Context context) {
        String favorites = getString(context, PREF_SHOPPING_CART_OFFER_ITEMS);
        if (TextUtils.isEmpty(favorites)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(
                NetworkManager.getGson().fromJson(favorites, OfferItem[].class)
        ));
    }

    public static ArrayList<CropItem> getCropItems(Context context){
        String favorites = getString(context, PREF_SHOPPING_CART_CROP_ITEMS);
        if (TextUtils.isEmpty(favorites)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(
                NetworkManager.getGson().fromJson(favorites, CropItem[].class)
        ));
    }

    public static ArrayList<CategoryItem> getCategoryItems(Context context){
        String favorites = getString(context, PREF_SHOPPING_CART_CATEGORY_ITEMS);
        if (TextUtils.isEmpty(favorites)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(
                NetworkManager.getGson().fromJson(favorites, CategoryItem[].class)
        ));
    }

    public static ArrayList<FulltextItem> getFulltextItems(Context context){
        String favorites = getString(context, PREF_SHOPPING_CART_FULLTEXT_ITEMS);
        if (TextUtils.isEmpty(favorites)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(
                NetworkManager.getGson().fromJson(favorites, FulltextItem[].class)
        ));
    }

    /**
     * Overwrites the whole saved-leaflets list, so pass the full list rather than only new
     * entries.
     */
    public static void setSavedLeaflets(Context context, List<OfflineLeaflet> retailers) {
        put(context, PREF_DOWNLOADED_LEAFLETS, NetworkManager.getGson().toJson(retailers));
    }

    public static void setProductItems(Context context, List<ProductItem> items) {
        put(context, PREF_SHOPPING_CART_PRODUCT_ITEMS, NetworkManager.getGson().toJson(items));
    }

    public static void setBrandItems(Context context, List<BrandItem> items) {
        put(context, PREF_SHOPPING_CART_BRAND_ITEMS, NetworkManager.getGson().toJson(items));
    }

    public static void setCropItems(Context context, List<CropItem> items){
        put(context, PREF_SHOPPING_CART_CROP_ITEMS, NetworkManager.getGson().toJson(items));
    }

    public static void setFulltextItems(Context context, List<FulltextItem> items){
        put(context, PREF_SHOPPING_CART_FULLTEXT_ITEMS, NetworkManager.getGson().toJson(items));
    }

    public static void setOfferItems(Context context, List<OfferItem> items) {
        put(context, PREF_SHOPPING_CART_OFFER_ITEMS, NetworkManager.getGson().toJson(items));
    }

    public static void setCategoryItems(Context context, List<CategoryItem> items) {
        put(context, PREF_SHOPPING_CART_CATEGORY_ITEMS, NetworkManager.getGson().toJson(items));
    }

    /**
     * Both job-clean flags default to false and their setters can only store true, so each marks a
     * one-time step as done.
     */
    public static boolean didJobsV1Clean(Context context) {
        return getBool(context, PREF_JOBS_V1_CLEAN, false);
    }

    public static void setJobsV1Clean(Context context) {
        put(context, PREF_JOBS_V1_CLEAN, true);
    }

    public static boolean didJobsV2Clean(Context context) {
        return getBool(context, PREF_JOBS_V2_CLEAN, false);
    }

    public static void setJobsV2Clean(Context context) {
        put(context, PREF_JOBS_V2_CLEAN, true);
    }

    /**
     * One key per target: target 3 gives "TOOLTIP_SHOWN_TARGET_3", so any int target works without
     * declaring a key constant.
     */
    public static boolean hasTooltipBeenShown(Context context, int target) {
        return getBool(context, String.format("TOOLTIP_SHOWN_TARGET_%d", target), false);
    }

    public static void setTooltipAsShown(Context context, int target) {
        put(context, String.format("TOOLTIP_SHOWN_TARGET_%d", target), true);
    }

    public static boolean hasLocationWizardBeenShown(Context context) {
        return getBool(context, PREF_WIZARD_LOCATION_SHOWN, false);
    }

    public static void setLocationWizardAsShown(Context context) {
        put(context, PREF_WIZARD_LOCATION_SHOWN, true);
    }

    public static boolean hasCropHelpBeenShown(Context context){
        return getBool(context, PREF_CROP_HELP, false);
    }

    /**
     * Unlike the tooltip and wizard setters this takes a value, so the flag can also be reset to
     * false.
     */
    public static void setCropHelpAsShown(Context context, boolean value){
        put(context, PREF_CROP_HELP, value);
    }

    public static boolean hasShoppingAdvertiserBeenShown(Context context){
        return getBool(context, PREF_SHOPPING_LIST_ADVERTISER, false);
    }

    public static void setShoppingAdvertiserAsShown(Context context, boolean value){
        put(context, PREF_SHOPPING_LIST_ADVERTISER, value);
    }

    /**
     * A stored 0 means "never updated" and yields null, which is also what an absent key returns
     * through getLong.
     */
    public static Date getLastCardsUpdateTime(Context context) {
        long value = getLong(context, PREF_LAST_TIME_CARDS_UPDATED);
        if (value == 0) {
            return null;
        } else {
            return new Date(value);
        }
    }

    /**
     * timeUpdated must be non-null, since getTime() on null throws NullPointerException.
     */
    public static void setLastCardsUpdateTime(Context context, Date timeUpdated) {
        put(context, PREF_LAST_TIME_CARDS_UPDATED, timeUpdated.getTime());
    }

    /**
     * Defaults to true, so zoom stays on until it is explicitly disabled.
     */
    public static boolean getIsLeafletZoomEnabled(Context context) {
        return getBool(context, PREF_LEAFLET_ZOOM_ENABLED, true);
    }

    public static void setIsLeafletZoomEnabled(Context context, boolean enabled) {
        put(context, PREF_LEAFLET_ZOOM_ENABLED, enabled);
    }
}
