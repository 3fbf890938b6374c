/*
 * Declares the Retrofit endpoints the app calls on its backend. Each method describes one HTTP
 * request: annotations supply the method, path, query, form fields or multipart parts, and the
 * JSON body is turned into the return type by the converter of the Retrofit instance that creates
 * the proxy. Most methods return a Call that the caller must execute or enqueue. The two
 * Observable methods wrap the result in a Response instead. Paths that start with a slash resolve
 * against the host root of the base URL, not against any path it carries.
 */
package it.evsaria.android.server;

import io.reactivex.Observable;

import it.evsaria.android.models.BannerCampaign;
import it.evsaria.android.models.Coupon;
import it.evsaria.android.models.CouponNotification;
import it.evsaria.android.models.GeoFencesResponse;
import it.evsaria.android.models.Offer;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.OfferContainersNotification;
import it.evsaria.android.models.PushableOffersResponse;
import it.evsaria.android.models.SiteUser;
import it.evsaria.android.models.Store;
import it.evsaria.android.models.StoreResponse;
import it.evsaria.android.models.Suggestion;
import it.evsaria.android.models.User;
import it.evsaria.android.models.UserLocation;
import it.evsaria.android.models.favorites.Category;
import it.evsaria.android.models.favorites.Product;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.models.v2.Retailer;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Implemented by a Retrofit proxy from Service.getEvsaRiaService; a method call only builds a
 * request and sends nothing until the returned Call or Observable is used.
 */
public interface EvsaRiaService {

    /**
     * Primitive doubles can never be null, so both coordinates are always sent.
     */
    @GET("/api/v1/offers/near_city.json")
    Call<UserLocation> getCityCountyAndRegion(@Query("latitude") double latitude, @Query("longitude") double longitude);

    @GET("/suggestion_for_city.json")
    Call<List<Location>> getSuggestionsForCity(@Query("name") String cityName);

    /**
     * Fields are sent as an application/x-www-form-urlencoded body, and Retrofit leaves out any
     * field whose value is null.
     */
    @FormUrlEncoded
    @POST("/api/v1/auto_sessions.json")
    Call<User> uidLogin(@Field("uid") String uid,
                    @Field("device_type") String deviceType,
                    @Field("operator") String operator,
                    @Field("device_name") String deviceName,
                    @Field("push_token") String pushToken
                    );

    /**
     * Each part is a RequestBody, such as one built by Service.getStringRequestBody, which sends
     * the value as multipart/form-data.
     */
    @Multipart
    @PUT("/api/v1/auto_sessions.json")
    Call<User> uidUpdatePosition(@Part("latitude") RequestBody latitude,
                                 @Part("longitude") RequestBody longitude,
                                 @Part("auth_token") RequestBody authToken);

    /**
     * Retrofit skips null parts, so a login that does not use a password or access token can pass
     * null for it.
     */
    @Multipart
    @POST("/api/v1/preferences/login.json")
    Call<SiteUser> login(@Part("login_type")        RequestBody loginType,
                         @Part("f_access_token")    RequestBody accessToken,
                         @Part("email")             RequestBody email,
                         @Part("password")          RequestBody password,
                         @Part("from_leaflet_id")   RequestBody fromLeafletId
    );

    /**
     * Every map entry becomes one query parameter; Retrofit throws if a key or value is null.
     */
    @GET("/index.json")
    Call<List<OfferContainer>> getMainOffers(@QueryMap Map<String, String> params);

    /**
     * The placeholders are bound by name, not by argument order, and the fixed all=1 query is kept
     * alongside them.
     */
    @GET("/{volantino}/{retailer}/{leaflet}.json?all=1")
    Call<OfferContainer> getLeaflet(@Path("retailer") String retailer, @Path("leaflet") String leaflet, @Path("volantino") String volantino);

    @Multipart
    @POST
    Call<Void> leafletOpened(@Url String token, @Part("details") RequestBody details);

    /**
     * Radius and limit are boxed, so passing null leaves that query parameter out, while the
     * coordinates are always present.
     */
    @GET("/api/v1/alerts.json")
    Call<GeoFencesResponse> getGeoFences(@Query("latitude") double latitude, @Query("longitude") double longitude,
                                         @Query("radius")Double radius, @Query("limit") Integer limit);

    @GET("/api/v1/offers/pushables.json")
    Call<PushableOffersResponse> getPushableOffers(@Query("latitude")double latitude, @Query("longitude")double longitude,
                                                   @Query("radius")Double radius, @Query("limit") Integer limit);

    /**
     * The model is fully qualified because the simple name Retailer in this file refers to the
     * imported v2 type.
     */
    @GET("/api/v1/offers/retailer_from_store.json")
    Call<it.evsaria.android.models.Retailer> getRetailerFromStore(@Query("id_store") long idStore);

    /**
     * Wrapping the list in Response gives the subscriber the status code and headers as well as
     * the parsed body.
     */
    @GET("/api/v1/offers/offers_list.json")
    Observable<Response<List<Offer>>> getOffersListAsync(@QueryMap Map<String, String> params);

    /**
     * Both path segments come from the arguments, and the map adds query parameters after them.
     */
    @GET("/{leaflets}/{category}.json")
    Call<List<OfferContainer>> getOffersByCategory(@Path("category") String category, @Path("leaflets") String leaflets, @QueryMap Map<String, String> params);

    @GET("/suggestions_for_search.json")
    Call<List<Suggestion>> getSearchSuggestions(@Query(value = "term") String term);

    /**
     * Same endpoint as getSearchSuggestions, but the fixed filter=2 query is always sent and the
     * term is appended next to it.
     */
    @GET("/suggestions_for_search.json?filter=2")
    Call<List<Suggestion>> getSearchSuggestionsForShopping(@Query(value = "term") String term);

    /**
     * Same request as the method above, emitted through an Observable instead of a Call.
     */
    @GET("/suggestions_for_search.json?filter=2")
    Observable<Response<List<Suggestion>>> getSearchSuggestionsForShoppingAsync(@Query(value = "term") String term);

    /**
     * categoryId and radius are objects, so null leaves them out of the query.
     */
    @GET("/stores.json")
    Call<List<it.evsaria.android.models.Retailer>> getStoresAt(@Query("latitude") double latitude,
                                     @Query("longitude") double longitude,
                                     @Query("category_id") String categoryId,
                                     @Query("radius") Float radius);

    @GET("/{stores}/{retailer}.json")
    Call<StoreResponse> getStore(@Path("retailer") String retailer, @Path("stores") String stores);

    @GET("/categories.json")
    Call<List<it.evsaria.android.models.Category>> getCategories();

    /**
     * Each of the three string parameters is dropped from the query when null.
     */
    @GET("/search.json")
    Call<List<OfferContainer>> searchOfferContainers(@Query("q") String searchTerm, @Query("new") String isNew, @Query("force_result") String force);

    @GET("/{offer}/{retailer}/{coupon}.json")
    Call<Coupon> getCoupon(@Path("retailer") String retailer, @Path("coupon") String coupon,@Path("offer") String offer);

    @GET("/api/v1/offers/add_impression_banner_campaign.json")
    Call<BannerCampaign> addImpressionBannerCampaign(@Query("id_banner_campaign")int id);

    /**
     * The fixed video=1 query is part of every request for a campaign.
     */
    @GET("/api/v1/offers/banner_campaign.json?video=1")
    Call<BannerCampaign> getBannerCampaign();

    @GET("/api/v1/offers/stores_from_banner_campaign.json")
    Call<List<Store>> getStoresFromBannerCampaign(@Query("id_banner_campaign")int id,
                                     @Query("latitude") double latitude,
                                     @Query("longitude") double longitude);

    /**
     * This overload passes a User-Agent header for the request; the one below sends only the URL.
     */
    @GET
    Call<Void> customUrlRequest(@Url String url, @Header("User-Agent") String userAgent);

    @GET
    Call<Void> customUrlRequest(@Url String url);

    /**
     * The int fills one path segment, so token 42 requests /api/v1/42.
     */
    @GET("/api/v1/{coupon}")
    Call<CouponNotification> getCoupons(@Path("coupon") int token);

    @GET("/api/v1/notifications/{id}")
    Call<OfferContainersNotification> getNotification(@Path("id")int id);

    /**
     * All the preference endpoints below send the token as a multipart part named pq_token; the
     * add and remove calls also send the slug or id of the item to change.
     */
    @Multipart
    @POST("/api/v1/preferences/retailers.json")
    Call<List<Retailer>> userPreferenceRetailers(@Part("pq_token") RequestBody token);

    @Multipart
    @POST("/api/v1/preferences/products.json")
    Call<List<Product>> userPreferenceProducts(@Part("pq_token") RequestBody token);

    @Multipart
    @POST("/api/v1/preferences/categories.json")
    Call<List<Category>> userPreferenceCategories(@Part("pq_token") RequestBody token);

    @Multipart
    @POST("/api/v1/preferences/add_retailer.json")
    Call<Retailer> addRetailer(@Part("pq_token")RequestBody token, @Part("retailer_slug")RequestBody retailerSlug);

    @Multipart
    @POST("/api/v1/preferences/remove_retailer.json")
    Call<Retailer> removeRetailer(@Part("pq_token")RequestBody token, @Part("retailer_slug")RequestBody retailerSlug);

    @Multipart
    @POST("/api/v1/preferences/add_product.json")
    Call<Product> addProduct(@Part("pq_token")RequestBody token, @Part("id") RequestBody productId);

    @Multipart
    @POST("/api/v1/preferences/remove_product.json")
    Call<Product> removeProduct(@Part("pq_token")RequestBody token, @Part("id") RequestBody productId);

    @Multipart
    @POST("/api/v1/preferences/add_category.json")
    Call<Category> addCategory(@Part("pq_token")RequestBody token, @Part("id") RequestBody categoryId);

    @Multipart
    @POST("/api/v1/preferences/remove_category.json")
    Call<Category> removeCategory(@Part("pq_token")RequestBody token, @Part("id") RequestBody categoryId);

}
