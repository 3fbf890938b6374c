/*
 * Wraps the Retrofit response holding a list of OfferContainer objects, so a receiver can read
 * both its status and its body.
 */
package it.evsaria.android.events;

import it.evsaria.android.models.OfferContainer;

import java.util.List;

import retrofit2.Response;

public class AccumulatorsEvent {

    private Response<List<OfferContainer>> response;

    public AccumulatorsEvent(Response<List<OfferContainer>> response) {
        this.response = response;
    }

    public Response<List<OfferContainer>> getResponse() {
        return response;
    }
}
