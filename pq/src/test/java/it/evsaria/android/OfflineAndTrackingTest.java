/*
 * Builds one leaflet from JSON in setUp and uses it twice: once to save it for offline reading,
 * once to send its leaflet-read tracking event. Saving finishes in the background, so the test
 * polls until the saved list is filled before it opens the offline screen. The tracking test first
 * turns the remote config flag on and sets the country to Italy.
 */
package it.evsaria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import it.evsaria.android.activities.OfflineLeafletsActivity;
import it.evsaria.android.manager.LeafletDownloaderManager;
import it.evsaria.android.manager.NetworkManager;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.utils.CountryManager;
import it.evsaria.android.utils.PQTrackEvents;

/** E12 saving a leaflet for offline reading (and its screen), E15 the leaflet-read tracking event. */
@RunWith(RobolectricTestRunner.class)
public class OfflineAndTrackingTest {
    private final Map<String, String> bodies = new HashMap<>();
    private MockWebServer server;
    private Context context;
    private OfferContainer leaflet;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = Backend.start(context, bodies);
        // Parsed with the app's own Gson so field names map as they do in the app; the cover thumb
        // points at the mock server, which answers 404 because no body is registered for that
        // path.
        leaflet = NetworkManager.getGson().fromJson("{\"id\":3,\"slug\":\"week-1\",\"end_date\":\"2030-01-01T00:00:00Z\",\"retailer\":{\"id\":5,\"slug\":\"shop\"},"
                + "\"cover\":{\"number\":1,\"thumb\":\"" + server.url("/thumbs/1.jpg") + "\"}}", OfferContainer.class);
    }

    @After
    public void tearDown() throws Exception {
        // Resets the tracking flag to off so that it does not carry over to later tests.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap("internal_tracking_enabled", false));
        server.shutdown();
    }

    @Test
    public void savedLeafletIsListedForOfflineReading() throws Exception {
        LeafletDownloaderManager.save(context, leaflet);
        // Polls for up to about 5 seconds, idling the main looper, until the save shows up.
        Backend.await(() -> !LeafletDownloaderManager.getSaved(context).isEmpty());

        assertEquals("week-1", LeafletDownloaderManager.getSaved(context).get(0).getOfferContainer().getSlug());
        OfflineLeafletsActivity screen = Robolectric.buildActivity(OfflineLeafletsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv);
        // The offline screen's list must show exactly the one saved leaflet.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void leafletReadIsTrackedInItaly() throws Exception {
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap("internal_tracking_enabled", true));
        // 380 is Italy's numeric country code in CountryManager.
        CountryManager.setCurrentCountry(context, 380);
        new PQTrackEvents(context).trackLeafletRead(leaflet);

        // The path joins the "/tracking/" end point set by Backend with "tracking/trackEvent".
        String body = Backend.request(server, "/tracking/tracking/trackEvent").getBody().readUtf8();
        assertTrue(body, body.contains("\"eventType\":\"leafletRead\""));
        assertTrue(body, body.contains("\"retailerSlug\":\"shop\""));
    }
}
