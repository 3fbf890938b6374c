/*
 * Loads either all retailers that have loyalty cards, limited to name, logo and card fields, or
 * one retailer by id, with or without its categories. The lookup with categories exists both as a
 * Call and as an RxJava Observable.
 */
package it.evsaria.android.api;

import io.reactivex.Observable;

import it.evsaria.android.models.v2.Retailer;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RetailerService {

    @GET("v2/retailers/with_cards?include=loyalty_cards&fields[retailers]=name,logo&fields[loyalty_cards]=name,front_image")
    Call<List<Retailer>> getAllWithCards();

    @GET("v2/retailers/{id}?include=categories")
    Call<Retailer> getWithCategories(@Path("id") String id);

    @GET("v2/retailers/{id}/?include=categories")
    Observable<Response<Retailer>> getAsyncWithCategories(@Path("id") String id);

    @GET("v2/retailers/{id}")
    Observable<Response<Retailer>> getAsync(@Path("id") String id);
}
