/*
 * Retrofit callback for PQAnalytics event posts that holds the PQAnalytics reference but only
 * logs. Every HTTP response, even one with an error status, is logged as success, because Retrofit
 * reports only network or conversion failures through onFailure.
 */
package it.evsaria.android.utils;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PQAnalyticsLeafletOpenCallback  implements Callback<Void> {

    final PQAnalytics analytics;

    PQAnalyticsLeafletOpenCallback(PQAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        Log.i(PQAnalytics.TAG, "PQAnalytics leaflet open success.");
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        Log.e(PQAnalytics.TAG, "PQAnalytics leaflet open failure.");
    }

}
