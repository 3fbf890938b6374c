/*
 * Carries a Retrofit AccessToken response or, when built from a boolean, no response and a
 * knownError flag instead.
 */
package it.evsaria.android.events;

import it.evsaria.android.models.v2.AccessToken;

import retrofit2.Response;

public class SignupResponseEvent {

    private Response<AccessToken> response;
    private boolean knownError;

    public SignupResponseEvent(Response<AccessToken> response) {
        this.response = response;
    }

    public SignupResponseEvent(boolean knownError) {
        this.response = null;
        this.knownError = knownError;
    }

    public Response<AccessToken> getResponse() {
        return response;
    }

    /**
     * Returns false both for a non-2xx response and for the boolean-built form, because response
     * is null there.
     */
    public boolean isSuccessful() {
        return response != null && response.isSuccessful();
    }

    public boolean isKnownError() {
        return knownError;
    }
}
