/*
 * Wraps a Retrofit response whose body, when present, is a StoresFromOffer model.
 */
package it.evsaria.android.events;

import it.evsaria.android.models.StoresFromOffer;

import retrofit2.Response;

public class StoresNearOfferEvent {

    private Response<StoresFromOffer> response;

    public StoresNearOfferEvent(Response<StoresFromOffer> response) {
        this.response = response;
    }

    public Response<StoresFromOffer> getResponse() {
        return response;
    }
}
