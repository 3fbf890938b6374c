/*
 * Fetches a product by id as an RxJava Observable, with or without its root included; HTTP errors
 * arrive inside the Response rather than as stream errors.
 */
package it.evsaria.android.api;

import io.reactivex.Observable;

import it.evsaria.android.models.favorites.Product;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ProductService {

    @GET("v2/products/{id}?include=root")
    Observable<Response<Product>> getRootCategory(@Path("id") String id);

    @GET("v2/products/{id}")
    Observable<Response<Product>> get(@Path("id") String id);
}
