/*
 * Runs the geo-alert download once through the intent service, then checks the position it asked
 * about and the alarm it set for the next run.
 */
package it.evsaria.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockWebServer;

import it.evsaria.android.server.GeoAlertsService;

/** E9: geo-alerts are downloaded for the current position, and the next refresh is set 3 hours on. */
@RunWith(RobolectricTestRunner.class)
public class GeoAlertsTest {

    @Test
    public void alertsAreDownloadedAndRefreshScheduled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MockWebServer server = Backend.start(context, Collections.singletonMap("/api/v1/alerts.json",
                "{\"alerts\":[{\"store_id\":5,\"latitude\":41.9,\"longitude\":12.5,\"radius\":300}]}"));
        // Taken before the service runs, so next minus before equals the interval plus the short
        // time the service took.
        long before = System.currentTimeMillis();

        Intent intent = new Intent(context, GeoAlertsService.class).setAction(GeoAlertsService.ACTION_DOWNLOAD);
        Robolectric.buildIntentService(GeoAlertsService.class, intent).create().handleIntent();

        // No position is stored, so the latitude matches CountryManager's default for Italy, the
        // country assumed when none was chosen.
        assertEquals("41.9028", Backend.request(server, "/api/v1/alerts.json").getRequestUrl().queryParameter("latitude"));
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long next = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime;
        // A 60-second tolerance covers the time between taking before and the alarm being set.
        assertEquals(GeoAlertsService.SUCCESS_SCHEDULE_INTERVAL, next - before, 60_000);
        server.shutdown();
    }
}
