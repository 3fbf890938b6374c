/*
 * Wraps a Retrofit response carrying a list of Suggestion models; getResponse returns it without
 * checking success or body.
 */
package it.evsaria.android.events;

import it.evsaria.android.models.Suggestion;

import java.util.List;

import retrofit2.Response;

public class SearchEventReady {

    private Response<List<Suggestion>> response;

    public SearchEventReady(Response<List<Suggestion>> response) {
        this.response = response;
    }

    public Response<List<Suggestion>> getResponse() {
        return response;
    }
}
