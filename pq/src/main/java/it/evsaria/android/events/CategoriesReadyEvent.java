/*
 * Carries either a Retrofit category-list response or the Throwable of a failed call, depending on
 * which constructor is used.
 */
package it.evsaria.android.events;

import it.evsaria.android.models.Category;

import java.util.List;

import retrofit2.Response;

public class CategoriesReadyEvent {

    private Response<List<Category>> response;

    private Throwable throwable;

    public CategoriesReadyEvent(Response<List<Category>> response) {
        this.response = response;
    }

    public CategoriesReadyEvent(Throwable throwable) {
        this.throwable = throwable;
    }

    public Response<List<Category>> getResponse() {
        return response;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * True only for events built with a response; the Throwable constructor leaves response null,
     * so check this before calling getResponse.
     */
    public boolean hasResponse() {
        return response != null;
    }
}
