/*
 * Carries one Retrofit offer-container result from the HomeLeafletsFragment callback to its
 * main-thread EventBus handler, with success false and a null response when the request failed.
 */
package it.evsaria.android.fragments;

import it.evsaria.android.models.OfferContainer;

import java.util.List;

import retrofit2.Response;

class OfferContainersReadyEvent  {
    final HomeLeafletsFragment fragment;
    final Response<List<OfferContainer>> response;
    private final boolean success;

    public OfferContainersReadyEvent(HomeLeafletsFragment fragment, Response<List<OfferContainer>> response, boolean success) {
        this.fragment = fragment;
        this.response = response;
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public Response<List<OfferContainer>> getResponse() {
        return response;
    }

}
