/*
 * Pairs a Retrofit OfferContainerKey response with the models Offer passed alongside it; both are
 * set together in the single constructor.
 */
package it.evsaria.android.events;

import it.evsaria.android.models.Offer;
import it.evsaria.android.models.OfferContainerKey;

import retrofit2.Response;

public class OfferContainerKeyReadyEvent {

    private Offer offer;

    public Offer getOffer() {
        return offer;
    }

    private Response<OfferContainerKey> response;

    public OfferContainerKeyReadyEvent(Response<OfferContainerKey> response, Offer offer) {
        this.response = response;
        this.offer = offer;
    }

    public Response<OfferContainerKey> getResponse() {
        return response;
    }
}
