/*
 * Wraps one SharedPreferences, either the app's private file named by PREFS_NAME or one passed in,
 * and exposes flags, country and token ints, favorite lists and a recent-search list. Recent
 * suggestions share a single string: infliteSuggestion flattens each Suggestion into fields joined
 * by "&&", entries are joined by "#" with the newest first, and compactSuggestion caps the string
 * at MAX_SUGGESTION_LIST entries. getLastSuggestions splits the string back through
 * extractSuggestion and keeps only entries that parsed. Favorite products, categories and
 * retailers are stored as JSON arrays. Enabling or disabling the leaflet viewer also logs an
 * analytics event when Fabric is initialized.
 */
package it.evsaria.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;

import io.fabric.sdk.android.Fabric;

import it.evsaria.android.models.Suggestion;
import it.evsaria.android.models.favorites.Category;
import it.evsaria.android.models.favorites.Product;
import it.evsaria.android.models.v2.Retailer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PreferenceHelper {

    public static final String PREFS_NAME = "it.evsaria.android.EvsaRiaPrefs";

    public static final String PREFS_PQ_TOKEN = "pq_token";
    public static final String PREFS_OFFERS_RANBEFORE = "Offers_RanBefore";
    public static final String PREFS_LAST_VIEW_DATE_ADS = "Ads_LastViewDate";
    public static final String PREFS_LAST_SUGGESTIONS = "last_suggestions";
    public static final String PREFS_RETAILERS_SLUG = "retailers_slug";
    public static final String PREFS_CATEGORIES_SLUG = "categories_slug";
    public static final String PREFS_PRODUCTS_SLUG = "products_slug";
    public static final String PREFS_ADVERTISING = "advertising";
    public static final int MAX_SUGGESTION_LIST = 5;
    public static final String PREFS_CURRENT_COUNTRY = "current_country";
    public static final String PREFS_ONESIGNAL_REGISTRATION_COUNTRY = "is_subscribed_to_push";
    public static final String PREFS_ONESIGNAL_SENT_FAVORITES_TAGS = "onesignal_sent_favorites_tags";
    public static final String PREFS_NEXT_GENERATION_LEAFLET_ENABLED = "next_generation_leaflet_enabled";
    public static final String PREFS_RETAILERS_MIGRATION_PERFORMED = "PREFS_RETAILERS_MIGRATION_PERFORMED";
    /**
     * Every method reads and writes this one instance.
     */
    private final SharedPreferences mPreferences;
    private final static String TAG = PreferenceHelper.class.getSimpleName();

    public PreferenceHelper(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        mPreferences = context.getSharedPreferences(PREFS_NAME, 0);
    }

    /**
     * Accepts any SharedPreferences; every method then works on it instead of the named file.
     */
    public PreferenceHelper(SharedPreferences sharedPreferences) {
        mPreferences = sharedPreferences;
    }

    /**
     * Advertising counts as enabled until disableAdvertising stores false.
     */
    public boolean advetisingEnabled() {
        return mPreferences.getBoolean(PREFS_ADVERTISING, true);
    }

    public void enableAdvertising() {
        Editor editor = mPreferences.edit();
        editor.putBoolean(PREFS_ADVERTISING, true);
        editor.commit();
    }

    /**
     * Returns -1 when no registration country was stored.
     */
    public int getOneSignalRegistrationCountry() {
        return mPreferences.getInt(PREFS_ONESIGNAL_REGISTRATION_COUNTRY, -1);
    }

    public void setOneSignalRegistrationCountry(int country) {
        Editor editor = mPreferences.edit();
        editor.putInt(PREFS_ONESIGNAL_REGISTRATION_COUNTRY, country);
        editor.commit();
    }

    public boolean areFavoritesSent(Context context) {
        return mPreferences.getBoolean(PREFS_ONESIGNAL_SENT_FAVORITES_TAGS, false);
    }

    public void setFavoritesAsSent(boolean isSent) {
        mPreferences.edit().putBoolean(PREFS_ONESIGNAL_SENT_FAVORITES_TAGS, isSent).apply();
    }

    public void setRetailersMigrationAsPerformed() {
        Editor editor = mPreferences.edit();
        editor.putBoolean(PREFS_RETAILERS_MIGRATION_PERFORMED, true);
        editor.apply();
    }

    public boolean isRetailersMigrationPerformed() {
        return mPreferences.getBoolean(PREFS_RETAILERS_MIGRATION_PERFORMED, false);
    }

    public void disableAdvertising() {
        Editor editor = mPreferences.edit();
        editor.putBoolean(PREFS_ADVERTISING, false);
        editor.apply();
    }

    public boolean isOffersShowCaseRanBefore() {
        return mPreferences.getBoolean(PREFS_OFFERS_RANBEFORE, false);
    }

    /**
     * Returns -2 when no country was stored, a different default from the registration country's
     * -1.
     */
    public int getCurrentCountry() {
        return mPreferences.getInt(PREFS_CURRENT_COUNTRY, -2);
    }

    public void setPrefsCurrentCountry(int country) {
        Editor editor = mPreferences.edit();
        editor.putInt(PREFS_CURRENT_COUNTRY, country);
        editor.commit();
    }

    public void setOffersShowCaseAsRanBefore() {
        Editor editor = mPreferences.edit();
        editor.putBoolean(PREFS_OFFERS_RANBEFORE, true);
        editor.commit();
    }

    public int getPQToken() {
        return mPreferences.getInt(PREFS_PQ_TOKEN, -1);
    }

    public void setPQToken(int token) {
        Editor editor = mPreferences.edit();
        editor.putInt(PREFS_PQ_TOKEN, token);
        editor.commit();
    }

    /**
     * Entries that split into fewer than four fields are never marked saved by extractSuggestion
     * and are dropped here, so a malformed or empty segment is skipped rather than returned.
     */
    public List<Suggestion> getLastSuggestions() {
        List<Suggestion> l = new ArrayList<>();
        String prefs = mPreferences.getString(PREFS_LAST_SUGGESTIONS, null);
        if (prefs != null) {
            // String.split drops trailing empty strings, so the "#" that compactSuggestion appends
            // after every entry adds no empty item.
            String[] list = prefs.split("#");
            for (String item : list) {
                Suggestion s = extractSuggestion(item);
                if (s.getSaved())
                    l.add(s);
            }
        }
        return l;
    }

    /**
     * Storing null through putString removes the key, so the next read finds no suggestions.
     */
    public void clearLastSuggestions() {
        mPreferences.edit().putString(PREFS_LAST_SUGGESTIONS, null).commit();
    }

    public void addLastSuggestion(Suggestion sugg) {
        String suggestions = mPreferences.getString(PREFS_LAST_SUGGESTIONS, null);
        if (suggestions != null) {
            // A suggestion already in the list, by Suggestion.equals, leaves the stored string
            // unchanged; a new one is put in front and the string is cut back to five entries,
            // dropping the oldest.
            if (!alreadyExist(sugg))
                suggestions = compactSuggestion(infliteSuggestion(sugg) + "#" + suggestions);
        } else {
            // The first entry is stored without a trailing "#"; splitting reads it the same way as
            // a compacted string.
            suggestions = infliteSuggestion(sugg);
        }
        Editor editor = mPreferences.edit();
        editor.putString(PREFS_LAST_SUGGESTIONS, suggestions);
        editor.commit();
    }

    public void removeLastSuggestion(Suggestion sugg) {
        String suggestions = mPreferences.getString(PREFS_LAST_SUGGESTIONS, null);
        if (suggestions != null && alreadyExist(sugg)) {
            Log.d(TAG, "Removing suggestion...");
            List<Suggestion> l = getLastSuggestions();
            // indexOf uses the same Suggestion.equals test that alreadyExist just passed, so the
            // entry is found in this freshly read list.
            l.remove(l.indexOf(sugg));
            String x = "";
            for (Suggestion s : l) {
                x = infliteSuggestion(s) + "#" + x;
            }
            x = compactSuggestion(x);
            Log.d(TAG, "Original: " + suggestions);
            Log.d(TAG, "New: " + x);
            Editor editor = mPreferences.edit();
            editor.putString(PREFS_LAST_SUGGESTIONS, x);
            editor.commit();
        } else Log.e(TAG, "Suggestion to remove not found");
    }

    private boolean alreadyExist(Suggestion sug) {
        List<Suggestion> l = getLastSuggestions();
        return l.contains(sug);
    }

    /**
     * Keeps at most the first MAX_SUGGESTION_LIST segments, each followed by "#": "a#b#c#d#e#f"
     * becomes "a#b#c#d#e#".
     */
    private String compactSuggestion(String sugg) {
        String[] list = sugg.split("#");
        String result = "";
        for (int i = 0; i < list.length && i < MAX_SUGGESTION_LIST; i++) {
            result = result + list[i] + "#";
        }
        return result;
    }

    /**
     * Fields are joined without escaping, so a name or other field containing "&&" or "#" is split
     * into wrong fields or entries when read back.
     */
    private String infliteSuggestion(Suggestion sugg) {
        String string = sugg.getName() + "&&"
                + sugg.getPreview() + "&&"
                + sugg.getId() + "&&"
                + sugg.getType() + "&&"
                + sugg.getSlug() + "&&" + (sugg.isNational() ? "1" : "0");
        return string;
    }

    /**
     * Fields map by position to name, preview, id and type, then the optional slug and national
     * flag, where "1" means true; entries with only four or five fields still parse.
     */
    private Suggestion extractSuggestion(String string) {
        Suggestion sugg = new Suggestion();
        String[] extra = string.split("&&");
        if (extra.length >= 4) {
            sugg.setName(extra[0]);
            sugg.setPreview(extra[1]);
            // Integer.valueOf throws NumberFormatException if the third field is not a number, and
            // the exception reaches the caller.
            sugg.setId(Integer.valueOf(extra[2]));
            sugg.setType(extra[3]);
            if (extra.length > 4) {
                sugg.setSlug(extra[4]);
                if (extra.length > 5) {
                    sugg.setNational(extra[5].equals("1"));
                }
            }
            // Only here is the suggestion marked saved, which is the test getLastSuggestions
            // filters on.
            sugg.setSaved();
        }
        return sugg;
    }

    public void setPrefsProducts(List<Product> products) {
        Editor editor = mPreferences.edit();
        editor.putString(PREFS_PRODUCTS_SLUG, new Gson().toJson(products));
        editor.commit();
    }

    public void setPrefsCategories(List<Category> categories) {
        Editor editor = mPreferences.edit();
        editor.putString(PREFS_CATEGORIES_SLUG, new Gson().toJson(categories));
        editor.commit();
    }

    public void setPrefsRetailers(List<Retailer> retailers) {
        Editor editor = mPreferences.edit();
        editor.putString(PREFS_RETAILERS_SLUG, new Gson().toJson(retailers));
        editor.commit();
    }

    /**
     * Gson returns null for the empty-string default, so a missing key yields a new empty list; a
     * present value is copied into a modifiable list.
     */
    public List<Retailer> getUserRetailers() {
        String string = mPreferences.getString(PREFS_RETAILERS_SLUG, "");
        Retailer[] retailers = new Gson().fromJson(string, Retailer[].class);
        if (retailers == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(retailers));
    }

    public List<Category> getUserCategories() {
        String string = mPreferences.getString(PREFS_CATEGORIES_SLUG, "");
        Category[] categories = new Gson().fromJson(string, Category[].class);
        if (categories == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(categories));
    }

    public List<Product> getUserProducts() {
        String string = mPreferences.getString(PREFS_PRODUCTS_SLUG, "");
        Product[] categories = new Gson().fromJson(string, Product[].class);
        if (categories == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(categories));
    }

    public boolean containsRetailerSlug(String slug) {
        String prefs = mPreferences.getString(PREFS_RETAILERS_SLUG, null);
        if (prefs != null) {
            String[] list = prefs.split("#");
            for (String item : list) {
                if (item.equalsIgnoreCase(slug)) return true;
            }
        }
        return false;
    }

    /**
     * Returns the epoch (time 0) when never set, so any comparison treats the ads as last viewed
     * long ago.
     */
    public Date getLastViewDateAds() {
        return new Date(mPreferences.getLong(PREFS_LAST_VIEW_DATE_ADS, 0));
    }

    /**
     * Stores the current wall-clock time in milliseconds.
     */
    public void setLastViewDateAds() {
        long time = new Date(System.currentTimeMillis()).getTime();
        Editor editor = mPreferences.edit();
        editor.putLong(PREFS_LAST_VIEW_DATE_ADS, time);
        editor.commit();
    }

    /**
     * Defaults to true, so the viewer counts as enabled until disableNextGenerationLeaflet stores
     * false.
     */
    public boolean isNextGenerationLeafletEnabled() {
        return mPreferences.getBoolean(PREFS_NEXT_GENERATION_LEAFLET_ENABLED, true);
    }

    public void enableNextGenerationLeaflet() {
        // The analytics call is guarded by Fabric.isInitialized and wrapped in try/catch, so a
        // logging failure never stops the preference below from being written.
        try {
            if (Fabric.isInitialized())
                Answers.getInstance().logCustom(new CustomEvent("new browser re-enabled"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPreferences.edit().putBoolean(PREFS_NEXT_GENERATION_LEAFLET_ENABLED, true).apply();
    }

    public void disableNextGenerationLeaflet() {
        try {
            if (Fabric.isInitialized())
                Answers.getInstance().logCustom(new CustomEvent("new browser disabled"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPreferences.edit().putBoolean(PREFS_NEXT_GENERATION_LEAFLET_ENABLED, false).apply();
    }

    /**
     * Exposes the underlying preferences so callers can read or write keys this class does not
     * wrap.
     */
    public SharedPreferences getPreferenceManager() {
        return mPreferences;
    }
}
