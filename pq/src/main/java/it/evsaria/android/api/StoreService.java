/*
 * Finds stores under a parent entity, under a retailer, by id, or with any filters. In getByEntity
 * the caller supplies the first path segment, so one method covers any entity name placed there,
 * and the fields parameters trim retailers and stores to the listed attributes. getAll sends each
 * map entry as a query parameter.
 */
package it.evsaria.android.api;

import it.evsaria.android.models.v2.Store;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface StoreService {

    @GET("v2/{entity}/{id}/stores?include=retailer,opening_hours&fields[retailers]=logo,name&fields[stores]=name,slug,address,latitude,longitude,distance,city")
    Call<List<Store>> getByEntity(@Path("entity") String entity, @Path("id") String id, @Query("filter[near]") String loc);

    @GET("v2/retailers/{id}/stores?include=retailer,opening_hours")
    Call<List<Store>> getByRetailer(@Path("id") String id, @Query("filter[near]") String loc);

    @GET("v2/stores")
    Call<List<Store>> getAll(@QueryMap HashMap<String, String> filter);

    @GET("v2/stores/{id}?include=retailer,opening_hours")
    Call<Store> getById(@Path("id") String storeId);
}
