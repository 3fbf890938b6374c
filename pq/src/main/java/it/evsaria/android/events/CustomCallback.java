/*
 * Base Retrofit Callback: subclasses write onResponse, and all of them share this one failure
 * path.
 */
package it.evsaria.android.events;

import com.google.gson.JsonSyntaxException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class CustomCallback<T> implements Callback<T> {

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
        // A JsonSyntaxException only prints its stack trace; any other failure posts a
        // NetworkErrorEvent on the default EventBus.
        if (t instanceof JsonSyntaxException) {
            t.printStackTrace();
        } else {
            EventBus.getDefault().post(new NetworkErrorEvent());
        }
    }
}
