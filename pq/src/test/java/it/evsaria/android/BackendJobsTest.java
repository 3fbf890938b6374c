/*
 * Runs four backend-bound jobs under Robolectric against the local mock server: registering an FCM
 * token, refining a real location, logging in and fetching retailers with cards. Each test first
 * fills the shared bodies map with the JSON the server should answer for a path. It then triggers
 * the job and checks both the recorded request and what the app stored or posted on the EventBus.
 */
package it.evsaria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import it.evsaria.android.events.CardsReadyEvent;
import it.evsaria.android.events.LoginResponseEvent;
import it.evsaria.android.manager.CardManager;
import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.models.v2.Location;
import it.evsaria.android.service.LoginService;
import it.evsaria.android.utils.PrefUtils;
import it.evsaria.android.utils.PreferenceHelper;

/** Jobs that talk to the backend, against a local mock server: E6 location, E7 FCM device, E10 login, E11 cards. */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {
    /**
     * The dispatcher reads this map at request time, so entries added after the server starts
     * still count; paths left out get a 404.
     */
    private final Map<String, String> bodies = new HashMap<>();
    private MockWebServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = Backend.start(context, bodies);
    }

    @After
    public void tearDown() throws Exception {
        // Login and cards post sticky events; clearing them keeps one test's event from passing
        // another test's assertion.
        EventBus.getDefault().removeAllStickyEvents();
        // Frees the fixed port so that the next test's Backend.start can bind it again.
        server.shutdown();
    }

    @Test
    public void fcmTokenRegistersTheDeviceAndKeepsItsId() throws Exception {
        bodies.put("/api/v2/users/create_or_get_device", "{\"device_id\":\"dev-1\"}");
        PQApplication.getFirebaseManager().processToken("tok-1");

        RecordedRequest request = Backend.request(server, "/api/v2/users/create_or_get_device");
        // The app version 219 goes both into the query and into the app-version header checked
        // next.
        assertTrue(request.getPath(), request.getPath().contains("firebase_token=tok-1&app_version=219"));
        assertEquals("219", request.getHeader("app-version"));
        // The device id is stored after the response arrives, so the test polls up to 100 times at
        // 50 ms each, about 5 seconds, idling the main looper between checks.
        Backend.await(() -> context.getSharedPreferences("pq_firebase", 0).getString("pq_device_id", null) != null);
        assertEquals("dev-1", context.getSharedPreferences("pq_firebase", 0).getString("pq_device_id", null));
    }

    @Test
    public void realLocationIsMadeFineFromLocationDetails() throws Exception {
        bodies.put("/api/v2/users/me/location_details", "{\"city_slug\":\"milano\",\"zip\":\"20121\",\"province_code\":\"MI\"}");
        Location location = new Location("Milano", 45.4642, 9.19);
        location.setReal(true);
        LocationManager.updateLocationSync(context, location);

        // The position is sent with six decimals, so 45.4642 and 9.19 become "45.464200,9.190000".
        assertEquals("45.464200,9.190000", Backend.request(server, "/api/v2/users/me/location_details").getRequestUrl().queryParameter("near"));
        Location stored = LocationManager.getCurrentLocation(context);
        assertTrue(stored.isFine());
        assertEquals("milano", stored.getCity());
        assertEquals("20121", stored.getPostalCode());
    }

    @Test
    public void loginStoresTokenAndUserId() throws Exception {
        bodies.put("/api/v2/sessions", "{\"token\":\"abc\"}");
        bodies.put("/api/v2/users/me", "{\"id\":\"42\"}");
        Intent intent = LoginService.createIntent(context, LoginService.ACTION_LOGIN, "a@b.c", "pw");
        Robolectric.buildIntentService(LoginService.class, intent).create().handleIntent();

        // Backend.request discards requests to other paths while it searches, so the session call
        // must be consumed before the profile call, in the order they are sent.
        Backend.request(server, "/api/v2/sessions");
        RecordedRequest me = Backend.request(server, "/api/v2/users/me");
        assertEquals("Bearer abc", me.getHeader("Authorization"));
        assertEquals("abc", PrefUtils.getAccessToken(context));
        // The id arrives as the string "42" but is kept as the int 42.
        assertEquals(42, new PreferenceHelper(context).getPQToken());
        assertTrue(EventBus.getDefault().getStickyEvent(LoginResponseEvent.class).isSuccessful());
    }

    @Test
    public void retailersWithCardsAreCachedAndAnnounced() throws Exception {
        bodies.put("/api/v2/retailers/with_cards", "[{\"id\":7,\"name\":\"Shop\",\"cards\":[{\"id\":\"c1\",\"name\":\"Club\"}]}]");
        assertTrue(CardManager.requestAll(context));

        Backend.request(server, "/api/v2/retailers/with_cards");
        assertEquals("Shop", CardManager.getAllCached(context).get(0).getName());
        assertEquals("c1", CardManager.getFirstCard(CardManager.getAllCached(context).get(0)).getId());
        assertEquals(1, EventBus.getDefault().getStickyEvent(CardsReadyEvent.class).getResponse().size());
    }
}
