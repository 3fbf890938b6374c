/*
 * Builds the requests behind offer lists, offer details, nearby stores and short links, and
 * supplies price and button helpers for the offer detail page. Most list methods start a default
 * map with filter[near] from LocationManager, an include list, and page[number] when the page is
 * positive. The caller's params are added last, so they override any default with the same key,
 * and the result is an Observable from the v2 OfferService. Full-text search uses the version 1
 * service with separate latitude and longitude. getDetail delivers its result only as a sticky
 * OfferDetailEvent.
 */
package it.evsaria.android.manager;

import android.content.Context;

import io.reactivex.Observable;

import it.evsaria.android.PQApplication;
import it.evsaria.android.api.OfferService;
import it.evsaria.android.events.OfferDetailEvent;
import it.evsaria.android.models.Category;
import it.evsaria.android.models.Suggestion;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.models.v2.Offer;
import it.evsaria.android.models.v2.Store;
import it.evsaria.android.server.EvsaRiaService;
import it.evsaria.android.utils.CountryManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferManager {

    /**
     * Which button to show in the offer detail page, as returned by {@link #showOnlineOffer(Offer)}.
     */
    public static final int SHOW_PARTNER_LINK = 0, SHOW_ONLINE_OFFER = 1, HIDE_ONLINE_OFFER = 2;

    /**
     * The partner link takes precedence over the online-offers button. A partner link equal to ""
     * falls through to the online-offers check.
     */
    public static int showOnlineOffer(Offer offer) {
        if (offer.isBtnPartnerLinkVisible() && offer.getPartnerLink() != null &&
                !offer.getPartnerLink().equalsIgnoreCase("")) {
            return SHOW_PARTNER_LINK;
        } else if (offer.isBtnOnlineOffersVisible() && offer.getPartnerCategory() != null) {
            return SHOW_ONLINE_OFFER;
        } else {
            return HIDE_ONLINE_OFFER;
        }
    }


    public static String formatPrice(Context context, double price, boolean addCurrency) {
        StringBuilder sb = new StringBuilder();
        if (addCurrency) {
            sb.append(CountryManager.getCurrencySymbol(context)).append(" ");
        }
        sb.append(normalizePrice(price));
        return sb.toString();
    }

    /**
     * Above 1000 only the whole part is kept, so 1234.56 gives "1234". Otherwise the truncated
     * hundredths decide: 12.5 gives "12.50", 12.0 gives "12" and 12.004 gives "12". Negative
     * prices give a negative diff, so -3.5 gives "-3". %.2f follows the default locale, so the
     * decimal mark may be a comma.
     */
    public static String normalizePrice(double price) {
        int absPrice = (int) price;
        if (price > 1000) {
            return String.valueOf(absPrice);
        } else {
            int diff = (int) (100 * (price - absPrice));
            if (diff > 0) {
                return String.format("%.2f", price);
            } else {
                return String.valueOf(absPrice);
            }
        }
    }

    /**
     * Filters by category id only when a category is given, and sends no page number when topPage
     * is 0 or less.
     */
    public static Observable<Response<List<Offer>>> getByCategoryAsync(Context context, Category category, int topPage, Map<String, String> params) {

        Map<String, String> defaultParams = new HashMap<>();
        if (category != null) {
            defaultParams.put("filter[category_ids]", Long.toString(category.getId()));
        }
        if (topPage > 0) {
            defaultParams.put("page[number]", Integer.toString(topPage));
        }
        defaultParams.put("filter[near]", LocationManager.getLocationAsQueryParameter(context));
        defaultParams.put("include", "retailer,leaflet,brand,category");


        defaultParams.putAll(params);
        return PQApplication.getRestAdapter(2).create(OfferService.class).getByCategoryAsync(defaultParams);
    }

    /**
     * use serves as the page number and is sent only when positive. product is added to the
     * include list.
     */
    public static Observable<Response<List<Offer>>> getByProductAsync(Context context, Suggestion suggestion, int use, Map<String, String> params) {
        Map<String, String> defaultParams = new HashMap<>();
        defaultParams.put("filter[near]", LocationManager.getLocationAsQueryParameter(context));
        defaultParams.put("include", "retailer,leaflet,brand,category,product");

        if (use > 0) {
            defaultParams.put("page[number]", Integer.toString(use));
        }

        defaultParams.putAll(params);

        return PQApplication.getRestAdapter(2).create(OfferService.class).getByProductAsync(Integer.toString(suggestion.getId()), defaultParams);
    }

    /**
     * Same defaults as getByProductAsync, but the suggestion id is passed to the retailer
     * endpoint.
     */
    public static Observable<Response<List<Offer>>> getByRetailerAsync(Context context, Suggestion suggestion, int use, Map<String, String> params) {
        Map<String, String> defaultParams = new HashMap<>();
        defaultParams.put("filter[near]", LocationManager.getLocationAsQueryParameter(context));
        defaultParams.put("include", "retailer,leaflet,brand,category,product");

        if (use > 0) {
            defaultParams.put("page[number]", Integer.toString(use));
        }

        defaultParams.putAll(params);

        return PQApplication.getRestAdapter(2).create(OfferService.class).getByRetailerAsync(Integer.toString(suggestion.getId()), defaultParams);
    }

    /**
     * The map carries only paging and caller params. The suggestion name and the location string
     * go to search as separate arguments, and no include list is sent.
     */
    public static Observable<Response<List<Offer>>> getByGuessingTypeAsync(Context context, Suggestion suggestion, int topPage, final Map<String, String> params) {
        Map<String, String> defaultParams = new HashMap<>();
        if (topPage > 0) {
            defaultParams.put("page[number]", Integer.toString(topPage));
        }

        defaultParams.putAll(params);

        return PQApplication.getRestAdapter(2).create(OfferService.class)
                .search(suggestion.getName(),
                        LocationManager.getLocationAsQueryParameter(context),
                        defaultParams);
    }

    /**
     * Checks the type flags in the order retailer, category, brand, product, and the first one
     * that is true picks the endpoint. A suggestion with none of them falls back to the category
     * list with no category filter.
     */
    public static Observable<Response<List<Offer>>> getByGuessingTypeForcedAsync(Context context, Suggestion suggestion, int topPage, Map<String, String> params) {

        Map<String, String> defaultParams = new HashMap<>();
        defaultParams.put("filter[near]", LocationManager.getLocationAsQueryParameter(context));
        defaultParams.put("include", "retailer,leaflet,brand,category");
        if (topPage > 0) {
            defaultParams.put("page[number]", Integer.toString(topPage));
        }

        defaultParams.putAll(params);

        if (suggestion.isRetailer()) {
            return PQApplication.getRestAdapter(2).create(OfferService.class).getByRetailerAsync(Integer.toString(suggestion.getId()), defaultParams);
        } else if (suggestion.isCategory()) {
            return PQApplication.getRestAdapter(2).create(OfferService.class).
                    getByCategoryForcedAsync(Integer.toString(suggestion.getId()), defaultParams);
        } else if (suggestion.isBrand()) {
            return PQApplication.getRestAdapter(2).create(OfferService.class).getByBrandAsync(Integer.toString(suggestion.getId()), defaultParams);
        } else if (suggestion.isProduct()) {
            return PQApplication.getRestAdapter(2).create(OfferService.class).getByProductAsync(Integer.toString(suggestion.getId()), defaultParams);
        } else {
            return PQApplication.getRestAdapter(2).create(OfferService.class).getByCategoryAsync(defaultParams);
        }
    }

    /**
     * Unlike the v2 methods, the page i is always sent, even 0. Coordinates go as separate
     * latitude and longitude keys, and results use the older Offer model.
     */
    public static Observable<Response<List<it.evsaria.android.models.Offer>>> getByFulltextTypeAsync(Context context, String text, int i, Map<String, String> params) {
        Map<String, String> defaultParams = new HashMap<>();
        Location location = LocationManager.getCurrentLocation(context);
        defaultParams.put("latitude", Double.toString(location.getLatitude()));
        defaultParams.put("longitude", Double.toString(location.getLongitude()));
        defaultParams.put("exclude_standalone_offer", "false");
        defaultParams.put("query", text);
        defaultParams.put("page", Integer.toString(i));
        defaultParams.putAll(params);

        return PQApplication.getRestAdapter(1).create(EvsaRiaService.class).getOffersListAsync(defaultParams);
    }

    /**
     * Both outcomes post a sticky OfferDetailEvent: the response, including one with an error
     * status, or null on failure. Subscribers must handle both, and each call replaces the earlier
     * sticky event of this type.
     */
    public static void getDetail(int offerId) {
        OfferService offerService = PQApplication.getRestAdapter(2).create(OfferService.class);
        offerService.getDetail(Integer.toString(offerId)).enqueue(new Callback<Offer>() {
            @Override
            public void onResponse(Call<Offer> call, Response<Offer> response) {
                EventBus.getDefault().postSticky(new OfferDetailEvent(response));
            }

            @Override
            public void onFailure(Call<Offer> call, Throwable t) {
                EventBus.getDefault().postSticky(new OfferDetailEvent(null));
            }
        });
    }

    /**
     * The offer id is passed through as a string and combined with the current location string.
     */
    public static Observable<Response<List<Store>>> getNearStores(Context context, String offerId) {

        return PQApplication.getRestAdapter(2).create(OfferService.class)
                .getNearStores(offerId, LocationManager.getLocationAsQueryParameter(context));
    }

    /**
     * Returns a Call that has not been started, so the caller chooses whether to execute or
     * enqueue it; the original URL is appended as the url query value.
     */
    public static Call<ResponseBody> getTinyUrlFromNetworkService(String originalUrl) {
        return PQApplication.getRestAdapter(2).create(OfferService.class).getTinyUrl(String.format("%s?url=%s", "https://tinyurl.com/api-create.php", originalUrl));
    }
}
