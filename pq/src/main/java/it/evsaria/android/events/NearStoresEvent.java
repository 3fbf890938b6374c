/*
 * Pairs a RetailerInterface with a Retrofit response holding a v2 Store list, so a receiver can
 * match each store list to the retailer it arrived with.
 */
package it.evsaria.android.events;

import it.evsaria.android.RetailerInterface;
import it.evsaria.android.models.v2.Store;

import java.util.List;

import retrofit2.Response;

public class NearStoresEvent {

    private RetailerInterface retailer;
    private Response<List<Store>> response;

    public NearStoresEvent(RetailerInterface retailer, Response<List<Store>> response) {
        this.retailer = retailer;
        this.response = response;
    }

    public RetailerInterface getRetailer() {
        return retailer;
    }

    public Response<List<Store>> getResponse() {
        return response;
    }
}
