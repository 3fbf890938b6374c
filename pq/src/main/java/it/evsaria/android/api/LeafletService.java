/*
 * Retrieves offer containers by category, by a list of ids, or as a single leaflet's metadata.
 * getByCategory and getByCategoryAsync hit the same endpoint, one as a Call and one as an RxJava
 * Observable. The filter[near] value is passed through as given, while the radius in getLeaflet
 * and getByIds is fixed in the path.
 */
package it.evsaria.android.api;

import io.reactivex.Observable;

import it.evsaria.android.models.OfferContainer;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LeafletService {

    @GET("v2/categories/{id}/offer_containers?include=retailer")
    Call<List<OfferContainer>> getByCategory(@Path("id") Long categoryId, @Query("filter[near]") String loc);

    @GET("v2/categories/{id}/offer_containers?include=retailer")
    Observable<Response<List<OfferContainer>>> getByCategoryAsync(@Path("id") Long categoryId, @Query("filter[near]") String loc);

    @GET("v2/leaflets_metadata/{id}?filter[radius]=10000&cropped=true")
    Call<OfferContainer> getLeaflet(@Path("id") String id);

    @GET("v2/offer_containers?include=retailer&filter[radius]=10000")
    Observable<Response<List<OfferContainer>>> getByIds(@Query("filter[id]") String id, @Query("filter[near]") String loc);
}
