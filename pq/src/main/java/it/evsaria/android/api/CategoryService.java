/*
 * Fetches a category by id as an RxJava Observable, either alone or with its root included; the
 * Response wrapper delivers non-success HTTP statuses as emitted values rather than as errors.
 */
package it.evsaria.android.api;

import io.reactivex.Observable;

import it.evsaria.android.models.Category;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CategoryService {

    @GET("v2/categories/{id}?include=root")
    Observable<Response<Category>> getRootCategory(@Path("id") String id);

    @GET("v2/categories/{id}")
    Observable<Response<Category>> get(@Path("id") String id);
}
