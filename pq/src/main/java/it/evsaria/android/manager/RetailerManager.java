/*
 * Creates a RetailerService on the application's rest adapter selected by 2 and returns its
 * Observable response for a retailer slug, with categories.
 */
package it.evsaria.android.manager;

import io.reactivex.Observable;

import it.evsaria.android.PQApplication;
import it.evsaria.android.api.RetailerService;
import it.evsaria.android.models.v2.Retailer;

import retrofit2.Response;
import retrofit2.Retrofit;

public class RetailerManager {

    public static Observable<Response<Retailer>> getRetailerAsync(String slug){

        Retrofit restAdapter = PQApplication.getRestAdapter(2);
        // A new service proxy is built on each call.
        RetailerService retailerService = restAdapter.create(RetailerService.class);
        return retailerService.getAsyncWithCategories(slug);
    }

}
