/*
 * Wraps a Retrofit response with a list of OfferContainer objects; it has the same shape as
 * AccumulatorsEvent, and only the event type differs.
 */
package it.evsaria.android.events;

import it.evsaria.android.models.OfferContainer;

import java.util.List;

import retrofit2.Response;

public class CarouselLeafletResponseEvent {

    private Response<List<OfferContainer>> response;

    public CarouselLeafletResponseEvent(Response<List<OfferContainer>> response) {
        this.response = response;
    }

    public Response<List<OfferContainer>> getResponse() {
        return response;
    }
}
