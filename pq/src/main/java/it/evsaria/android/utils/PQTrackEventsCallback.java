/*
 * Retrofit callback for PQTrackEvents requests that only logs the outcome. A send counts as a
 * success only when isSuccessful is true, meaning HTTP status 200 to 299. Other statuses and
 * network or conversion failures both log FAILED.
 */
package it.evsaria.android.utils;

import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PQTrackEventsCallback implements Callback<Void> {

    final PQTrackEvents events;

    PQTrackEventsCallback(PQTrackEvents events) {
        this.events = events;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            Logger.i("SEND Event: SUCCESS.");
        } else {
            Logger.e("SEND Event: FAILED.");
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        Logger.e("SEND Event: FAILED.");
    }
}
