package it.evsaria.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockWebServer;

import it.evsaria.android.utils.PreferenceHelper;

/** Points the app's end points (settings) at a local mock server, and waits for callbacks posted to the main thread. */
final class Backend {
    private Backend() {
    }

    static void pointAt(Context context, MockWebServer server) {
        new PreferenceHelper(context).getPreferenceManager().edit()
                .putString("server_end_point", server.url("/").toString())
                .putString("api_end_point", server.url("/api/").toString())
                .putString("tracking_end_point", server.url("/tracking/").toString())
                .commit();
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
