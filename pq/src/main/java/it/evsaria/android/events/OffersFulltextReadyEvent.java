/*
 * Wraps a Retrofit response with a list of models Offer plus a forced flag; unlike
 * OffersReadyEvent, it keeps the whole response rather than a bare list.
 */
package it.evsaria.android.events;

import it.evsaria.android.models.Offer;

import java.util.List;

import retrofit2.Response;

public class OffersFulltextReadyEvent {

    private Response<List<Offer>> response;
    private boolean forced;

    public OffersFulltextReadyEvent(Response<List<Offer>> response, boolean forced) {
        this.response = response;
        this.forced = forced;
    }

    public boolean isForced() {
        return this.forced;
    }

    public Response<List<Offer>> getResponse() {
        return response;
    }
}
