/*
 * Retrofit callback for the open-pixel requests from PQAnalytics that only logs under
 * PQAnalytics.TAG. Any HTTP response, including an error status, is logged as success, because
 * only network or conversion failures reach onFailure.
 */
package it.evsaria.android.utils;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PQAnalyticsCustomUrlCallback implements Callback<Void> {

    final PQAnalytics analytics;

    PQAnalyticsCustomUrlCallback(PQAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        Log.i(PQAnalytics.TAG, "customUrlRequest() success.");
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        Log.e(PQAnalytics.TAG, "customUrlRequest() failure.");
    }

}
