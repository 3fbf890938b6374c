/*
 * Decides whether a suggestion may be made a favourite from its type: retailers only with a
 * non-empty slug, categories and products always, and any other type never. A null type throws
 * NullPointerException in the string switch.
 */
package it.evsaria.android.manager;

import android.text.TextUtils;

import it.evsaria.android.models.Suggestion;

public class SuggestionManager {

    public static boolean isFavoriteAllowed(Suggestion suggestion) {

        switch (suggestion.getType()){
            case "retailer":
                return !TextUtils.isEmpty(suggestion.getSlug()); //with slug opens the retailer activity
            case "category":
            case "product":
                return true;
            default:
                return false;
        }
    }
}
