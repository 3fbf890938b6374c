package it.evsaria.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import it.evsaria.android.utils.PreferenceHelper;

/**
 * A backend on this machine: answers by path (others get 404) on one fixed loopback port, since the legacy
 * server.Service keeps the first base URL it was built with. The app's end points (settings) point at it.
 */
final class Backend {
    private static final int PORT = 18931;

    private Backend() {
    }

    static MockWebServer start(Context context, Map<String, String> bodies) throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = bodies.get(request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start(InetAddress.getLoopbackAddress(), PORT);
        new PreferenceHelper(context).getPreferenceManager().edit()
                .putString("server_end_point", server.url("/").toString())
                .putString("api_end_point", server.url("/api/").toString())
                .putString("tracking_end_point", server.url("/tracking/").toString())
                .commit();
        return server;
    }

    /** The next request to the path, skipping the others. */
    static RecordedRequest request(MockWebServer server, String path) throws Exception {
        for (RecordedRequest r; (r = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if (r.getRequestUrl().encodedPath().equals(path)) return r;
        }
        throw new AssertionError("no request to " + path);
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
