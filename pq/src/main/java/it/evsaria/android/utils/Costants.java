/*
 * Groups string constants shared across the app: icon glyphs, caller tags for the leaflet viewer,
 * analytics event keys and an offer state.
 */
package it.evsaria.android.utils;

/**
 * App-wide constants: FontAwesome glyphs shown in icon text views, the "leaflet_opened_from" values that tell the
 * leaflet viewer its caller, Firebase Analytics event names and offer states.
 */
public class Costants {
    /**
     * Each value is a single private-use Unicode character, which shows as an icon only in a view
     * using the FontAwesome font.
     */
    public static final String FA_SEARCH = "\uf002";
    public static final String FA_HEART_ICON = "\uf004";
    public static final String FA_HOME_ICON = "\uf015";
    public static final String FA_BARCODE = "\uf02a";
    public static final String FA_MAP_MAKER_ICON = "\uf041";
    public static final String FA_RIGHT_ICON = "\uf054";
    public static final String FA_CALENDAR = "\uf073";

    /**
     * The leaflet viewer receives only the string, so renaming a field is harmless but changing
     * its text changes what the viewer sees.
     */
    public static final String HOME_FRAGMENT = "home_fragment";
    public static final String ABSTRACT_LEAFLEATS_FRAGMENT = "abstract_leaflets_fragment";
    public static final String OFFERS_LIST_FRAGMENT = "offers_list_fragment";
    public static final String OFFERS_SEARCH_FRAGMENT = "offers_search_fragment";
    public static final String STORE_FRAGMENT = "store_fragment";
    public static final String SAVED_LEAFLET_FRAGMENT = "saved_leaflet_fragment";
    public static final String BANNER_CAMPAIGN_FRAGMENT = "banner_campaign_fragment";
    public static final String CARD_DETAIL_FRAGMENT = "card_detail_fragment";
    public static final String LEAFTLET_OFFERS_ACTIVITY = "leaflet_offers_activity";

    public static final String FIREBASE_CARD_ADDED_KEY = "card_added";
    public static final String FIREBASE_CARD_VISUALIZED_KEY = "card_visualized";
    public static final String FIREBASE_CARD_RETAILER_DEFAULT = "custom";

    /**
     * Both constants hold the same text, so comparing against either gives the same result.
     */
    public static final String OFFER_CROPPED = "cropped";
    public static final String ANALYTICS_CROPPED = "cropped";
}
