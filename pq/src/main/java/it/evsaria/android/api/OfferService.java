/*
 * Loads offers by category, retailer, brand or product with query maps built by the caller, by id
 * list, or by text search, and also fetches one offer's detail, its state and its nearby stores.
 * Most calls are RxJava Observables of Response, so an HTTP error status arrives as an emitted
 * value that the subscriber must check. getDetail and getTinyUrl return plain Calls.
 */
package it.evsaria.android.api;

import io.reactivex.Observable;

import it.evsaria.android.models.v2.Offer;
import it.evsaria.android.models.v2.Store;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface OfferService {

    /**
     * Unlike getByCategoryAsync, the category id goes into the path here and every filter comes
     * from the options map.
     */
    @GET("v2/categories/{id}/ancestors_offers")
    Observable<Response<List<Offer>>> getByCategoryForcedAsync(@Path("id") String entity, @QueryMap Map<String, String> options);

    @GET("v2/offers")
    Observable<Response<List<Offer>>> getByCategoryAsync(@QueryMap Map<String, String> options);

    @GET("v2/offers/{id}?include=leaflet,retailer&fields[leaflets]=slug")
    Call<Offer> getDetail(@Path("id") String id);

    @GET("v2/offers/{id}?fields[offers]=state,leaflet_slug")
    Observable<Response<Offer>> getState(@Path("id") String id);

    @GET("v2/retailers/{id}/offers")
    Observable<Response<List<Offer>>> getByRetailerAsync(@Path("id") String id, @QueryMap Map<String, String> options);

    @GET
    Call<ResponseBody> getTinyUrl(@Url String url);

    @GET("v2/brands/{id}/offers")
    Observable<Response<List<Offer>>> getByBrandAsync(@Path("id") String id, @QueryMap Map<String, String> options);

    @GET("v2/products/{id}/offers")
    Observable<Response<List<Offer>>> getByProductAsync(@Path("id") String id, @QueryMap Map<String, String> options);

    @GET("v2/offers/{id}/stores?include=retailer")
    Observable<Response<List<Store>>> getNearStores(@Path("id") String id, @Query("filter[near]") String loc);

    /**
     * All offer ids travel in one string parameter, and grouping and radius are fixed in the path.
     */
    @GET("v2/offers?filter[grouped]=true&filter[radius]=10000")
    Observable<Response<List<Offer>>> getByIds(@Query("filter[offers_ids]") String id, @Query("filter[near]") String loc);

    @GET("v2/search?include=retailer,leaflet")
    Observable<Response<List<Offer>>> search(@Query("q") String query, @Query("filter[near]") String loc, @QueryMap Map<String, String> options);
}
