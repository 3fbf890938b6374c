/*
 * Logs analytics events and forwards them to AnalyticsManager with a normalized label; the two
 * helpers fix the category and build the label.
 */
package it.evsaria.android.manager;

import android.content.Context;

import com.orhanobut.logger.Logger;

public class GAManager {

    public static final String ENTITY_PRODUCT = "Product";
    public static final String ENTITY_CATEGORY = "Category";
    public static final String ENTITY_RETAILER = "Retailer";

    public static void logFavoriteEvent(Context context, String action, long id) {
        // The label joins action and id with a pipe, so action "add" and id 42 give "add|42".
        logEvent(context, "profiles", "alert", String.format("%s|%s", action, id));
    }

    public static void logShoppingEvent(Context context, String category, String action) {
        logEvent(context, "shopping_list", category, action);
    }

    /**
     * A null label becomes an empty string and others are lowercased, so "Add|42" and "add|42" are
     * reported as one label.
     */
    public static void logEvent(Context context, String category, String action, String label) {
        Logger.i("GA Event: %s %s %s", category, action, label);
        if (label != null) {
            label = label.toLowerCase();
        } else {
            label = "";
        }
        AnalyticsManager.Companion.log(context, category, action, label);
    }

}
