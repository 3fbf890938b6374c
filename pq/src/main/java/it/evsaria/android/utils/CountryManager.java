package it.evsaria.android.utils;

import android.content.Context;

import it.evsaria.android.R;
import it.evsaria.android.models.v2.Location;

/**
 * The country the app runs for (ISO 3166 numeric: 380 Italy, 642 Romania, 826 United Kingdom, 32 Argentina,
 * 840 United States; -2 while none was chosen, which counts as Italy) and what depends on it: the web slugs,
 * the currency, the default position and the server end points. End points are settings: the app's strings,
 * which the same-named preferences of PreferenceHelper override.
 */
public class CountryManager {

    private static final int ITALY = 380, ROMANIA = 642, UK = 826, ARGENTINA = 32, USA = 840;

    public static int getCurrentCountry(Context context) {
        return new PreferenceHelper(context).getCurrentCountry();
    }

    public static void setCurrentCountry(Context context, int countryId) {
        new PreferenceHelper(context).setPrefsCurrentCountry(countryId);
    }

    private static int country(Context context) {
        int country = getCurrentCountry(context);
        return country == ROMANIA || country == UK || country == ARGENTINA || country == USA ? country : ITALY;
    }

    private static String pick(Context context, String it, String ro, String uk, String ar, String us) {
        switch (country(context)) {
            case ROMANIA: return ro;
            case UK: return uk;
            case ARGENTINA: return ar;
            case USA: return us;
            default: return it;
        }
    }

    /**
     * Root of the legacy API (its paths start with /api/v1/...).
     */
    public static String getServerEndPoint(Context context) {
        return getSetting(context, "server_end_point", R.string.server_end_point);
    }

    public static String getSetting(Context context, String key, int defaultRes) {
        return new PreferenceHelper(context).getPreferenceManager().getString(key, context.getString(defaultRes));
    }

    public static String getCurrencySymbol(Context context) {
        return pick(context, "€", "lei", "£", "$", "$");
    }

    public static String getLeafletsSlug(Context context) {
        return pick(context, "volantini", "cataloage", "leaflets", "folletos", "weekly-ads");
    }

    public static String getStoresSlug(Context context) {
        return pick(context, "negozi", "magazine", "stores", "tiendas", "stores");
    }

    public static String getOfferSlug(Context context) {
        return pick(context, "offerte", "oferte", "offers", "ofertas", "deals");
    }

    /**
     * The country's name, appended to typed place names for geocoding.
     */
    public static String getCurrentLocationName(Context context) {
        return pick(context, "Italia", "România", "United Kingdom", "Argentina", "United States");
    }

    public static String getTermsAndConditionsUrl(Context context) {
        return getServerEndPoint(context) + "terms";
    }

    public static String getPrivacyUrl(Context context) {
        return getServerEndPoint(context) + "privacy";
    }

    /**
     * The capital's centre, used until the user's own position is known.
     */
    public static Location getDefaultLocation(Context context) {
        switch (country(context)) {
            case ROMANIA: return new Location("București", 44.4268, 26.1025);
            case UK: return new Location("London", 51.5074, -0.1278);
            case ARGENTINA: return new Location("Buenos Aires", -34.6037, -58.3816);
            case USA: return new Location("Washington", 38.9072, -77.0369);
            default: return new Location("Roma", 41.9028, 12.4964);
        }
    }
}
