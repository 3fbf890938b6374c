/*
 * Holds the process-wide SDK instance with the API credentials and device identifiers, runs the
 * configuration and places downloads, and passes each result on to the managers that Factory
 * supplies. init must run first: it stores the application context, builds the instance, restores
 * identifiers from shared preferences, makes every local location-update broadcast call
 * updatePlaces, and starts a background advertising-id lookup whose result schedules jobs and
 * refreshes the managers. updateConfiguration and updatePlaces share the updateInProgress flag, so
 * only one of the two requests is in flight at a time, and each completion callback clears it.
 * onStart and onStop act as session hooks: they rotate the session id, save preferences and trace
 * session start and end.
 */
package com.zenvebex.proximity;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.zenvebex.proximity.listener.CustomActionListener;
import com.zenvebex.proximity.manager.AdvManager;
import com.zenvebex.proximity.manager.BeaconareaManager;
import com.zenvebex.proximity.manager.BeaconsManager;
import com.zenvebex.proximity.manager.Factory;
import com.zenvebex.proximity.manager.GeofenceManager;
import com.zenvebex.proximity.manager.PlacesManager;
import com.zenvebex.proximity.manager.StorageManager;
import com.zenvebex.proximity.manager.TracesManager;
import com.zenvebex.proximity.manager.WifinetworkManager;
import com.zenvebex.proximity.model.RemoteObject;
import com.zenvebex.proximity.model.appmanager.Configurations;
import com.zenvebex.proximity.remote.Client;
import com.zenvebex.proximity.scheduler.Scheduler;
import com.zenvebex.proximity.util.CompatUtils;
import com.zenvebex.proximity.util.Logger;
import com.zenvebex.proximity.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ProximitySDK {

  // region Constants
  private static final String VERSION = "1.7.0-beta.1";
  /**
   * The preference file name embeds VERSION, giving
   * "com.zenvebex.proximity-1.7.0-beta.1.preferences" for the current value, so a version change
   * yields a different name.
   */
  public static final String VERSIONED_PREFIX = "com.zenvebex.proximity-"
    + VERSION + ".preferences";
  // endregion

  // region Fields

  private static ProximitySDK instance;

  /**
   * Static and set only by init; every Factory lookup in this class passes it, so instance methods
   * depend on init having run.
   */
  private static Context applicationContext;

  /**
   * Set at the end of init, after the advertising-id lookup has only been started, so true does
   * not mean that lookup or the first refresh has finished.
   */
  private static boolean initialized = false;

  /**
   * Sent to the configuration request as sandbox=1 or 0, so setDebug must be called before
   * updateConfiguration to take effect on that request.
   */
  private static boolean debug = false;

  private final String apiKey, secret;

  /**
   * installationId and sessionId are either restored or freshly generated in loadPreferences;
   * advertisingId may stay null when none is stored or tracking is limited.
   */
  private String
    installationId,
    sessionId,
    advertisingId;

  private boolean limitAdTracking;

  /**
   * Set under the instance lock by whichever of updateConfiguration or updatePlaces starts first,
   * and cleared in that request's completion callback; while true, the other request is dropped.
   */
  boolean
    updateInProgress;

  /**
   * Already a synchronized list, yet add and remove also lock it explicitly so the contains check
   * and the change happen as one step.
   */
  private final List<CustomActionListener> customActionListeners
    = Collections.synchronizedList(new ArrayList<CustomActionListener>());

  /**
   * Lets the first configuration response trace a session start once; later responses skip that
   * branch.
   */
  boolean sessionStartPending = true;

  /**
   * Position used by the last places request; updatePlaces compares new locations against it to
   * skip requests after small moves.
   */
  Location lastPlacesLocation;
  // endregion

  // region Initialization
  private interface AdvertisingIdListener {
    void onAdvertisingIdResult(String advertisingId, boolean limited);
  }

  /**
   * doInBackground runs the identifier lookup off the main thread, and onPostExecute delivers the
   * result on the main thread, where init's listener refreshes the managers.
   */
  private static final class AdvertisingIdTask extends AsyncTask<Void, Void, CompatUtils.AdInfo> {

    private final Context context;
    private final AdvertisingIdListener listener;

    static void fetch(Context context, AdvertisingIdListener listener) {
      new AdvertisingIdTask(context, listener).execute();
    }

    AdvertisingIdTask(Context context, AdvertisingIdListener listener) {
      this.context = context;
      this.listener = listener;
    }

    @Override
    protected CompatUtils.AdInfo doInBackground(Void... params) {
      return CompatUtils.getIDFA(context);
    }

    @Override
    protected void onPostExecute(CompatUtils.AdInfo adInfo) {
      super.onPostExecute(adInfo);
      // A null lookup result is reported as no identifier with tracking not limited.
      if (adInfo != null) {
        listener.onAdvertisingIdResult(adInfo.getId(), adInfo.isLimited());
      } else {
        listener.onAdvertisingIdResult(null, false);
      }
    }
  }

  /**
   * Initialises the SDK.
   *
   * @param application The Application
   * @param apiKey Your API Key
   * @param secret Your secret
   */
  public static void init(final Application application, String apiKey, String secret) {
    Logger.v("ProximitySDK.init()");

    // Keeps the application-wide context rather than the Application argument; every later Factory
    // call uses it.
    applicationContext = application.getApplicationContext();

    instance = new ProximitySDK(apiKey, secret);
    // Must follow the assignment of applicationContext, because loadPreferences reads shared
    // preferences through it.
    instance.loadPreferences();

    // The receiver reads the static instance when a broadcast arrives, so it always targets the
    // instance from the latest init.
    LocalBroadcastManager
      .getInstance(application)
      .registerReceiver(new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          instance.updatePlaces();
        }
      }, new IntentFilter("com.zenvebex.proximity.manager.GeofenceManager.LOCATION_UPDATED"));

    AdvertisingIdTask.fetch(application, new AdvertisingIdListener() {
      @Override
      public void onAdvertisingIdResult(String advertisingId, boolean limited) {
        // Order matters: the identifier is stored before the scheduled jobs and the manager
        // refresh, so anything they read sees the new value.
        ProximitySDK.instance.updateAdvertisingId(advertisingId, limited);
        Scheduler.scheduleConfigurationUpdate(applicationContext);
        Scheduler.scheduleDatabaseCleanup(applicationContext);
        ProximitySDK.instance.refreshManagers();
      }
    });

    application.registerActivityLifecycleCallbacks(Factory.getLifecycleManager());

    initialized = true;
  }

  /**
   * Throws IllegalStateException until init has assigned the instance; it does not check
   * isInitialized.
   */
  public static ProximitySDK getInstance() {
    if (instance == null) {
      throw new IllegalStateException(
        "ProximitySDK.init() must be called before accessing ProximitySDK.getInstance()");
    } else {
      return instance;
    }
  }

  public static boolean isInitialized() {
    return initialized;
  }

  private ProximitySDK(String apiKey, String secret) {
    this.apiKey = apiKey;
    this.secret = secret;
  }
  // endregion

  // region Internal Functions
  private void loadPreferences() {
    Logger.v("ProximitySDK.load()");

    SharedPreferences sharedPreferences = Factory.getSharedPreferences(applicationContext);

    // region Installation ID
    installationId = sharedPreferences.getString(
      "com.zenvebex.proximity.preferences.INSTALLATION_UUID",
      UUID.randomUUID().toString());
    // getString only falls back to the freshly generated UUID when no value is stored. That UUID
    // is written back only by savePreferences, which onStop calls.
    if (sharedPreferences.contains("com.zenvebex.proximity.preferences.INSTALLATION_UUID")) {
      Logger.d("Restored saved installationId value " + installationId);
    }
    // endregion

    // region Session ID
    sessionId = sharedPreferences.getString(
      "com.zenvebex.proximity.preferences.SESSION_UUID",
      UUID.randomUUID().toString());
    if (sharedPreferences.contains("com.zenvebex.proximity.preferences.SESSION_UUID")) {
      Logger.d("Restored saved sessionId value " + sessionId);
    }
    // endregion

    // region Advertising Id
    advertisingId = sharedPreferences.getString(
      "com.zenvebex.proximity.preferences.ADVERTISING_ID", null);
    // Defaults to null, so a device with no stored identifier keeps advertisingId null until the
    // background lookup completes.
    if (sharedPreferences.contains("com.zenvebex.proximity.preferences.ADVERTISING_ID")) {
      Logger.d("Restored saved advertisingId value " + advertisingId);
    }
    // endregion

    // region Lat Ad Tracking
    limitAdTracking = sharedPreferences.getBoolean(
      "com.zenvebex.proximity.preferences.LIMITED_AD_TRACKING", false);
    if (sharedPreferences.contains("com.zenvebex.proximity.preferences.LIMITED_AD_TRACKING")) {
      Logger.d("Restored saved isLimitAdTrackingEnabled value " + String.valueOf(limitAdTracking));
    }
    // endregion
  }

  /**
   * putString with a null value removes the key in SharedPreferences, so a limited or missing
   * advertising id clears the stored one; apply writes asynchronously.
   */
  private void savePreferences() {
    Logger.v("ProximitySDK.save()");

    SharedPreferences.Editor editor = Factory.getSharedPreferences(applicationContext).edit();

    // region Installation ID
    editor.putString(
      "com.zenvebex.proximity.preferences.INSTALLATION_UUID",
      installationId);
    // endregion

    // region Session ID
    editor.putString(
      "com.zenvebex.proximity.preferences.SESSION_UUID",
      sessionId);
    // endregion

    // region Advertising ID
    editor.putString(
      "com.zenvebex.proximity.preferences.ADVERTISING_ID",
      advertisingId);
    // endregion

    // region Lat Ad Tracking
    editor.putBoolean(
      "com.zenvebex.proximity.preferences.LIMITED_AD_TRACKING",
      limitAdTracking);
    // endregion

    editor.apply();
  }
  // endregion

  public void checkPendingPermissions() {
    // Managers are refreshed only when the stored configuration is enabled and location permission
    // has been granted; otherwise nothing happens.
    if (Factory.getStorageManager(applicationContext).getConfigurations().isEnabled() &&
      CompatUtils.hasLocationPermissions(applicationContext))
    {
      refreshManagers();
    }
  }

  /**
   * Each manager is refreshed and its started state logged, in a fixed order: traces, places,
   * wifi, beacons, beacon areas, geofences, then adv.
   */
  final void refreshManagers() {
    Logger.v("Refreshing managers");

    TracesManager tracesManager = Factory.getTracesManager(applicationContext);
    tracesManager.refresh();
    Logger.v(String.format("TracesManager => %s", (tracesManager.isStarted() ? "started" : "not started")));

    PlacesManager placesManager = Factory.getPlacesManager(applicationContext);
    placesManager.refresh();
    Logger.v(String.format("PlacesManager => %s", (placesManager.isStarted() ? "started" : "not started")));

    WifinetworkManager wifiManager = Factory.getWifiManager(applicationContext);
    wifiManager.refresh();
    Logger.v(String.format("WifinetworkManager => %s", (wifiManager.isStarted() ? "started" : "not started")));

    BeaconsManager beaconsManager = Factory.getBeaconsManager(applicationContext);
    beaconsManager.refresh();
    Logger.v(String.format("BeaconsManager => %s", (beaconsManager.isStarted() ? "started" : "not started")));

    BeaconareaManager beaconareaManager = Factory.getBeaconareaManager(applicationContext);
    beaconareaManager.refresh();
    Logger.v(String.format("BeaconareaManager => %s", (beaconareaManager.isStarted() ? "started" : "not started")));

    GeofenceManager geofenceManager = Factory.getGeofenceManager(applicationContext);
    geofenceManager.refresh();
    Logger.v(String.format("GeofenceManager => %s", (geofenceManager.isStarted() ? "started" : "not started")));

    AdvManager advManager = Factory.getAdvManager(applicationContext);
    advManager.refresh();
    Logger.v(String.format("AdvManager => %s", (advManager.isStarted() ? "started" : "not started")));
  }

  void updateAdvertisingId(String advertisingId, boolean limitAdTracking) {
    this.limitAdTracking = limitAdTracking;
    // When tracking is limited, the identifier is dropped: ("abc", true) stores null with
    // limitAdTracking true, while ("abc", false) stores "abc".
    this.advertisingId = limitAdTracking ? null : advertisingId;
  }

  public interface UpdateConfigurationListener {
    void onConfigurationUpdate(boolean success);
  }

  public void updateConfiguration(final UpdateConfigurationListener listener) {
    Logger.v("ProximitySDK.updateConfiguration()");

    // Check-and-set under the instance lock, so two callers cannot both start a request. A caller
    // that finds one running gets false at once, and the request is not retried.
    synchronized (this) {
      if (this.updateInProgress) {
        Logger.v("ProximitySDK.updateConfiguration delayed : another update is in progress");
        if (listener != null) listener.onConfigurationUpdate(false);
        return;
      } else {
        this.updateInProgress = true;
      }
    }

    final Client client = Client.newInstance();
    client.setEndpoint("https://config-api.example/api/v1.0/");
    client.setApiKey(apiKey);
    client.setSecret(secret);
    client.setAuthorization(Client.Authorization.SIGNATURE);
    client.setParallelExecution(true);

    // Request parameters describe the host app, platform level, SDK version and device model;
    // sandbox comes from the static debug flag.
    HashMap<String, String> params = new HashMap<>();
    params.put("bundleId", applicationContext.getPackageName());
    params.put("platformName", "android");
    params.put("platformVersion", String.valueOf(android.os.Build.VERSION.SDK_INT));
    params.put("sdkVersion", VERSION);
    params.put("deviceModel", Build.MODEL);
    params.put("sandbox", String.valueOf(debug ? 1 : 0));

    final ProximitySDK sdk = this;

    client.get("application/configuration", params, new Client.CompletionListener() {
      @Override
      public void onComplete(int responseCode, RemoteObject response, Error error) {
        // The flag is cleared before the response is handled, so another update may start while
        // this callback is still running.
        sdk.updateInProgress = false;

        StringBuilder status = new StringBuilder();
        status.append("ProximitySDK.updateConfiguration() = ");
        status.append(responseCode == 200 ? "success" : "failed ("+responseCode+")");
        Logger.v(status.toString());

        StorageManager storageManager = Factory.getStorageManager(applicationContext);
        // Data is parsed only for a 200 response with a body; otherwise the previously stored
        // configuration stays. The managers are refreshed in both cases.
        if (responseCode == 200 && response != null) {
          storageManager.parseAppManagerData(response.getRemoteObject("data"));
        }

        sdk.refreshManagers();

        synchronized (this) {
          // The pending flag is cleared even when the app is in the background, so this path
          // traces no session start then; onStart traces sessions on later foreground entries.
          if (sdk.sessionStartPending) {
            sdk.sessionStartPending = false;
            if (!Factory.getLifecycleManager().inBackground()) {
              Logger.v("Session Started");
              Factory.getTracesManager(applicationContext).traceSessionStart();
            }
          }
        }

        if (listener != null) listener.onConfigurationUpdate(true);
      }
    });
  }

  /**
   * Returns without a request when the configuration is disabled, there is no network, no last
   * known location exists, or the device moved less than the configured minimum since the last
   * places request. With a 500 m minimum and a 320 m move, it returns early.
   */
  public void updatePlaces() {
    if (!Factory.getStorageManager(applicationContext).getConfigurations().isEnabled())
      return;

    if (!NetworkUtils.isNetworkAvailable(applicationContext))
      return;

    final Location location = Factory.getGeofenceManager(applicationContext).getLastKnownLocation();
    if (location == null) return;

    final Configurations cfg =
      Factory.getStorageManager(applicationContext).getConfigurations();

    if ((lastPlacesLocation != null)
        && (lastPlacesLocation.distanceTo(location)) < cfg.getMinimumPlacesUpdateDistance())
    {
      return;
    }

    // Shares updateInProgress with updateConfiguration, so a places update is dropped while a
    // configuration update runs, and the reverse.
    synchronized (this) {
      if (updateInProgress) {
        Logger.v("ProximitySDK.updatePlaces delayed : another update is in progress");
        return;
      } else
        updateInProgress = true;
    }

    final Client client = Client.newInstance();
    // The places endpoint comes from the stored configuration rather than a fixed address, so it
    // follows whatever the last configuration response provided.
    client.setEndpoint(Factory.getStorageManager(applicationContext).getEndpoints().getPlaces());
    client.setApiKey(apiKey);
    client.setSecret(secret);
    client.setAuthorization(Client.Authorization.SIGNATURE);
    client.setParallelExecution(true);

    HashMap<String, String> params = new HashMap<>();
    params.put("lat", String.valueOf(location.getLatitude()));
    params.put("lon", String.valueOf(location.getLongitude()));
    // Lat, lon and radius are sent as strings from the location and the configured update radius.
    params.put("radius", String.valueOf(cfg.getPlacesUpdateRadius()));

    StringBuilder msg = new StringBuilder();
    msg.append("ProximitySDK.updatePlaces(");
    msg.append("coordinates = [" + location.getLatitude() + "," + location.getLongitude() + "], ");
    msg.append("radius = " + cfg.getPlacesUpdateRadius() + ")");
    Logger.v(msg.toString());

    final ProximitySDK sdk = this;

    client.get("application/places", params, new Client.CompletionListener() {
      @Override
      public void onComplete(int responseCode, RemoteObject response, Error error) {
        StringBuilder status = new StringBuilder();
        status.append("ProximitySDK.updatePlaces() = ");
        status.append(responseCode == 200 ? "success" : "failed ("+responseCode+")");
        Logger.v(status.toString());

        // Recorded whatever the response code, so after any completed attempt the next request
        // waits until the device has moved the minimum distance again.
        sdk.lastPlacesLocation = location;

        sdk.updateInProgress = false;
        // Proximity data is parsed only for a 200 response with a body. The beacon and geofence
        // refreshes below run either way, using whatever data is stored.
        if (responseCode == 200 && response != null) {
          Factory.getStorageManager(applicationContext).parseProximityData(response.getRemoteObject("data"));
        }

        // refresh the beacons manager after the response
        BeaconsManager beaconsManager = Factory.getBeaconsManager(applicationContext);
        // The beacon manager alone of the scan managers is refreshed here, because this response
        // is where new proximity data arrives.
        beaconsManager.refresh();
        Logger.v(String.format("BeaconsManager => %s", (beaconsManager.isStarted() ? "started" : "not started")));

        // refresh geofence after response
        Factory.getGeofenceManager(applicationContext).refreshGeofences();
        // then refresh the geofence status
        Factory.getGeofenceManager(applicationContext).refreshGeofencesStatus();
      }
    });
  }

  /**
   * Each foreground start gets a new random session id. Tracing and background-mode updates happen
   * only while the configuration is enabled.
   */
  public void onStart() {
    // refresh session id
    sessionId = UUID.randomUUID().toString();

    if (Factory.getStorageManager(applicationContext).getConfigurations().isEnabled()) {
      Factory.getBeaconsManager(applicationContext).updateBackgroundMode();
      Factory.getBeaconareaManager(applicationContext).updateBackgroundMode();

      Factory.getTracesManager(applicationContext).traceSessionStart();
      Logger.v("Session Started");
    }
  }

  public void onStop() {
    // Preferences are saved before the enabled check, so identifiers persist even when the SDK is
    // disabled.
    savePreferences();

    if (Factory.getStorageManager(applicationContext).getConfigurations().isEnabled()) {
      Factory.getBeaconsManager(applicationContext).updateBackgroundMode();
      Factory.getBeaconareaManager(applicationContext).updateBackgroundMode();

      Factory.getTracesManager(applicationContext).traceSessionEnd();
      Logger.v("Session Stopped");
    }
  }

  // region Getters && Setters
  public static Context getApplicationContext() {
    return applicationContext;
  }

  public static boolean isDebug() {
    return debug;
  }

  public static void setDebug(boolean debug) {
    ProximitySDK.debug = debug;
  }

  public String getApiKey() {
    return apiKey;
  }
  public String getSecret() {
    return secret;
  }
  public String getInstallationId() {
    return installationId;
  }
  public String getSessionId() {
    return sessionId;
  }

  public String getAdvertisingIdentifier() {
    return advertisingId;
  }
  public boolean isLimitAdTrackingEnabled() {
    return limitAdTracking;
  }

  // endregion

  // region Custom Action Listeners
  public void addCustomActionListener(CustomActionListener listener) {
    // Duplicates are ignored: a listener already present is not added a second time.
    synchronized (customActionListeners) {
      if (!customActionListeners.contains(listener)) {
        customActionListeners.add(listener);
      }
    }
  }

  /**
   * Removing a listener that is not registered does nothing.
   */
  public void removeCustomActionListener(CustomActionListener listener) {
    synchronized (customActionListeners) {
      if (customActionListeners.contains(listener)) {
        customActionListeners.remove(listener);
      }
    }
  }

  /**
   * Returns a copy, so callers can iterate without holding the list lock, and later additions or
   * removals do not affect a returned list.
   */
  public synchronized List<CustomActionListener> getCustomActionListeners() {
    synchronized (customActionListeners) {
      return new ArrayList<>(customActionListeners);
    }
  }
  // endregion
}
