/*
 * Wraps a Retrofit response whose body, when present, is a single v2 Card.
 */
package it.evsaria.android.events;

import it.evsaria.android.models.v2.Card;

import retrofit2.Response;

public class PointsLeafletsEvent {

    private Response<Card> response;

    public PointsLeafletsEvent(Response<Card> response) {
        this.response = response;
    }

    public Response<Card> getResponse() {
        return response;
    }
}
