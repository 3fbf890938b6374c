/*
 * Wraps a Retrofit response whose body, when present, is a single v2 Offer.
 */
package it.evsaria.android.events;

import it.evsaria.android.models.v2.Offer;

import retrofit2.Response;

public class OfferDetailEvent {

    private Response<Offer> response;

    public OfferDetailEvent(Response<Offer> response) {
        this.response = response;
    }

    public Response<Offer> getResponse() {
        return response;
    }
}
