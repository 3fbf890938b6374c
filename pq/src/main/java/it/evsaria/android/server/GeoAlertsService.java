/*
 * Turns nearby store geofences into offer notifications in two steps, both run on the
 * IntentService worker thread. A download intent, or one with no action, fetches geo alerts for
 * the current location and registers one proximity alert per store with the system
 * LocationManager; it then schedules the next download with AlarmManager. A fired proximity alert
 * comes back as an alert intent. The service then fetches pushable offers for the current location
 * and drops containers already recorded in NotificationCache. It posts one notification for the
 * rest, sends an analytics event per container and records their ids.
 */
package it.evsaria.android.server;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.evsaria.android.PQApplication;
import it.evsaria.android.R;
import it.evsaria.android.activities.PushableOffersActivity;
import it.evsaria.android.manager.LocationManager;
import it.evsaria.android.models.GeoAlert;
import it.evsaria.android.models.GeoFencesResponse;
import it.evsaria.android.models.OfferContainer;
import it.evsaria.android.models.PushableOffersResponse;
import it.evsaria.android.models.User;
import it.evsaria.android.models.v2.Location;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class GeoAlertsService extends IntentService {

    public static final String ACTION_DOWNLOAD = "download";

    private static final String ACTION_ALERT = "alert";

    /**
     * 1000 ms × 60 × 60 × 3 = 10,800,000 ms, so downloads repeat every three hours after a
     * success; the error interval below is 3,600,000 ms, one hour.
     */
    public static final long SUCCESS_SCHEDULE_INTERVAL = 1000 * 60 * 60 * 3;

    public static final long ERROR_SCHEDULE_INTERVAL = 1000 * 60 * 60;

    private NotificationCache cache;

    public static PendingIntent getUpdatePendingIntent(Context c) {
        Intent intent = new Intent(c, GeoAlertsService.class);
        intent.setAction(GeoAlertsService.ACTION_DOWNLOAD);
        // Request code 0 and an intent matched by component and action give the same PendingIntent
        // on every call, so setting the alarm again replaces the previous alarm instead of adding
        // another.
        return PendingIntent.getService(c, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public GeoAlertsService() {
        super("GeoAlertsService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The cache is loaded once per service instance from preferences, so ids saved by an
        // earlier run are already known when an alert arrives.
        cache = new NotificationCache(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null action is handled as a download, which covers intents started without an action.
        if (ACTION_DOWNLOAD.equals(intent.getAction()) || intent.getAction() == null) {
            onDownloadFences();
        } else if (ACTION_ALERT.equals(intent.getAction())) {
            onAlert();
        }
    }

    private void onDownloadFences() {
        Location location = LocationManager.getCurrentLocation(this);
        // Becomes true only when a response body with a non-null alert list arrived and the alerts
        // were registered; a missing location, an I/O error or an empty body leaves it false.
        boolean codeServerOk = false;
        if (location != null) {
            EvsaRiaService service = Service.from(getApplication()).getEvsaRiaService();
            try {
                Call<GeoFencesResponse> call = service.getGeoFences(
                        location.getLatitude(),
                        location.getLongitude(),
                        null,
                        null
                );
                Response<GeoFencesResponse> response = call.execute();
                if (response != null) {
                    GeoFencesResponse geFencesResponse = response.body();
                    if (geFencesResponse != null) {
                        List<GeoAlert> geoAlerts = geFencesResponse.getAlerts();
                        if (geoAlerts != null) {
                            saveAlerts(geoAlerts);
                            codeServerOk = true;
                        }
                    }
                }

            } catch (IOException e) {

            }
        }

        // Reached even when no location was available, so the periodic download chain continues
        // after failures, retrying after one hour instead of three.
        scheduleNextUpdate(codeServerOk);

    }

    // Retries sooner when the fences could not be downloaded.
    private void scheduleNextUpdate(boolean codeServerOk) {
        long interval = codeServerOk ? SUCCESS_SCHEDULE_INTERVAL : ERROR_SCHEDULE_INTERVAL;
        long nextUpdate = interval + System.currentTimeMillis();
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, nextUpdate, getUpdatePendingIntent(this));
    }

    public PendingIntent getAlertPendingIntent(GeoAlert geoAlert) {
        Intent intent = new Intent(this, GeoAlertsService.class);
        intent.setAction(GeoAlertsService.ACTION_ALERT);
        intent.setData(Uri.parse(String.format("store://%d", geoAlert.getStoreId())));
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
    }

    private void saveAlerts(List<GeoAlert> geoAlerts) {
        android.location.LocationManager locationManager = (android.location.LocationManager) getSystemService(LOCATION_SERVICE);
        for (GeoAlert geoAlert : geoAlerts) {
            PendingIntent pi = getAlertPendingIntent(geoAlert);
            float radius = (float) geoAlert.getRadius();
            // A radius of zero or below falls back to 1000 meters.
            if (radius <= 0) radius = 1000;
            // Each alert expires after 1000 × 60 × 60 × 24 = 86,400,000 ms (24 hours); the next
            // successful download registers the alerts again three hours later.
            locationManager.addProximityAlert(
                    geoAlert.getLatitude(),
                    geoAlert.getLongitude(),
                    radius,
                    1000 * 60 * 60 * 24,
                    pi
            );
        }
    }

    private void onAlert() {
        EvsaRiaService service = Service.from(getApplication()).getEvsaRiaService();
        Location location = LocationManager.getCurrentLocation(this);
        if (location != null) {
            try {
                Call<PushableOffersResponse> call = service.getPushableOffers(
                location.getLatitude(),
                location.getLongitude(),
                null,
                null
        );
                Response<PushableOffersResponse> response = call.execute();
                PushableOffersResponse pod = response.body();
                if (pod != null && pod.isAndroidEnabled()) {
                    // filterAlert must run first: it removes already-notified containers from the
                    // same list that notifyAlert reads. If every container was notified before,
                    // that list is empty and nothing is posted.
                    filterAlert(pod);
                    notifyAlert(pod);
                }
            } catch (IOException e) {
                Crashlytics.logException(e);
            }
        }
    }

    private PendingIntent getNotificationIntent(PushableOffersResponse offers) {
        Intent resultIntent = new Intent(this, PushableOffersActivity.class);
        // The cast requires getOfferContainers() to return an ArrayList, otherwise it throws
        // ClassCastException; the list passed here is the already filtered one.
        resultIntent.putParcelableArrayListExtra(
                "offerContainers",
                (ArrayList<? extends Parcelable>) offers.getOfferContainers()
        );

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        // Puts PushableOffersActivity's declared parent activities beneath it, so Back from the
        // opened screen goes to a parent instead of leaving the app.
        stackBuilder.addParentStack(PushableOffersActivity.class);

        stackBuilder.addNextIntent(resultIntent);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so the notification opens the latest offer list.
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void notifyAlert(PushableOffersResponse offers) {
        List<OfferContainer> offerContainers = offers.getOfferContainers();
        if (offerContainers != null && offerContainers.size() > 0) {

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.icon_white)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentIntent(getNotificationIntent(offers))
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL);

            mBuilder.setContentText(getString(R.string.text_geo_alert_notification));

            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // A fixed notification id replaces any earlier geo alert notification instead of
            // stacking a second one.
            mNotifyMgr.notify(R.id.notification_id_alert, mBuilder.build());

            emitNotifiedEvent(offerContainers);
            saveNotified(offerContainers);

        }
    }

    // Drops offer containers that were already notified.
    private void filterAlert(PushableOffersResponse offers) {
        List<OfferContainer> offerContainers = offers.getOfferContainers();
        if (offerContainers != null && offerContainers.size() > 0) {
            // Removes through the iterator, which edits the response's own list in place; removing
            // through the list inside the loop would throw ConcurrentModificationException.
            ListIterator<OfferContainer> iterator = offers.getOfferContainers().listIterator();
            while (iterator.hasNext()) {
                OfferContainer offerContainer = iterator.next();
                if (cache.isNotified(String.valueOf(offerContainer.getId()))) {
                    iterator.remove();
                }
            }
        }
    }

    private void saveNotified(List<OfferContainer> offerContainers) {
        for (OfferContainer offerContainer : offerContainers) {
            cache.notified(String.valueOf(offerContainer.getId()));
        }
        cache.save();
    }

    private void emitNotifiedEvent(List<OfferContainer> offerContainers) {
        Tracker tracker = ((PQApplication) getApplication()).getDefaultTracker();
        for (OfferContainer offerContainer : offerContainers) {
            // getEventLabel reads the user and the location again for each container; when either
            // is missing, that container's event is skipped.
            if (getEventLabel() != null) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("push_received")
                        .setAction(Integer.toString(offerContainer.getId()))
                        .setLabel(getEventLabel())
                        .build());
            }
        }
    }

    private String getEventLabel() {
        String coordinate = getEventCoordinateValue();
        User user = AutoSessionService.getUser(this);
        if (user != null && coordinate != null) {
            // Joins the user id and coordinates with a pipe; for example, user 42 gives "42|"
            // followed by the location's coordinate string.
            return String.format("%d|%s", user.getId(), coordinate);
        }
        return null;
    }

    private String getEventCoordinateValue() {
        Location location = LocationManager.getCurrentLocation(this);
        if (location != null) {
            return location.toCoordinatesString();
        }
        return null;
    }

    // Persists the ids of already notified offer containers with their notification time.
    public static class NotificationCache {

        public static final String PREF = "GEO_ALERTS_SERVICE_CACHE";

        public static final String PREF_CACHE_KEY = "cache";

        /**
         * Keys are offer container ids as decimal strings and values are their notification times
         * in epoch milliseconds. Only the keys are consulted, and the class has no way to remove
         * entries, so an id stays notified once saved.
         */
        private Map<String, Long> cache;

        private SharedPreferences pref;

        private final Gson gson;

        public NotificationCache(Context c) {
            pref = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
            gson = new GsonBuilder().enableComplexMapKeySerialization().create();
            load();
        }

        private void load() {
            String json = pref.getString(PREF_CACHE_KEY, null);
            if (json == null) {
                cache = new HashMap<>();
            } else {
                cache = gson.fromJson(json, Map.class);
            }
        }

        public boolean isNotified(String id) {
            return cache.containsKey(id);
        }

        public void notified(String id) {
            long now = Calendar.getInstance().getTimeInMillis();
            cache.put(id, now);
        }

        public void save() {
            String json = gson.toJson(cache);
            pref.edit().putString(PREF_CACHE_KEY, json).commit();
        }

    }
}
