/*
 * Receives scheduled intents on the IntentService worker thread and turns each recognized action
 * string into one call on the SDK or one of its managers. Nothing runs until ProximitySDK reports
 * it is initialized, and a null intent is only logged. Actions are compared with equals against
 * the constants below, so an unknown or null action falls through every branch and does nothing.
 * The cleanup action calls cleanup on four managers in sequence, and the forced foreground stop
 * clears the flag on two managers before stopping ForegroundService.
 */
package com.zenvebex.proximity.scheduler.alarm;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.zenvebex.proximity.ProximitySDK;
import com.zenvebex.proximity.manager.Factory;
import com.zenvebex.proximity.service.ForegroundService;
import com.zenvebex.proximity.util.Logger;

public class ScheduledService extends IntentService {

    /**
     * Wifi scan
     */
    public static final String ACTION_WIFISCAN_START = "com.zenvebex.proximity.intent.action.WIFISCAN_START";

    /**
     * Traces sending
     */
    public static final String ACTION_TRACES_SEND = "com.zenvebex.proximity.intent.action.TRACES_SEND";

    /**
     * Places status detection
     */
    public static final String ACTION_PLACESTATUS_START = "com.zenvebex.proximity.intent.action.PLACESTATUS_START";

    /**
     * Configuration update
     */
    public static final String ACTION_CONFIGURATION_UPDATE = "com.zenvebex.proximity.intent.action.CONFIGURATION_UPDATE";

    /**
     * Cleanup of the sdk database
     */
    public static final String ACTION_DATABASE_CLEANUP_START = "com.zenvebex.proximity.intent.action.DATABASE_CLEANUP_START";

    /**
     * Force the stopping of the foreground service
     */
    public static final String ACTION_FORCED_FOREGROUND_STOP = "com.zenvebex.proximity.intent.action.FORCED_FOREGROUND_STOP";

    public ScheduledService() {
        // The name passed to super is used to name the IntentService worker thread.
        super("ScheduledService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // This check comes before logging, so intents that arrive before initialization leave
        // nothing in the log.
        if (!ProximitySDK.isInitialized()) {
            return;
        }

        // A null intent is still logged here, which is why the null check comes only after this
        // line.
        Logger.d("ScheduledService.onHandleIntent : " + (intent != null ? intent.getAction() : " null"));

        if (intent == null) {
            return;
        }

        String action = intent.getAction();

        // The constant is the receiver of equals, so a null action gives false in every branch
        // instead of throwing.
        if (ACTION_CONFIGURATION_UPDATE.equals(action)) {
            // Update the configuration
            ProximitySDK.getInstance().updateConfiguration(null);
        }
        else if (ACTION_TRACES_SEND.equals(action)) {
            // Sends the pending traces
            Factory.getTracesManager(getApplicationContext()).send(null);
        }
        else if (ACTION_WIFISCAN_START.equals(action)) {
            // Scan for wifis
            Factory.getWifiManager(getApplicationContext()).startScan();
        }
        else if (ACTION_PLACESTATUS_START.equals(action)) {
            // Refresh places status
            Factory.getPlacesManager(getApplicationContext()).refreshPlacesStatus();
        }
        else if (ACTION_DATABASE_CLEANUP_START.equals(action)) {
            // Cleanup the database
            Factory.getAdvManager(getApplicationContext()).cleanup();
            Factory.getBeaconareaManager(getApplicationContext()).cleanup();
            Factory.getBeaconsManager(getApplicationContext()).cleanup();
            Factory.getTracesManager(getApplicationContext()).cleanup();
        }
        else if (ACTION_FORCED_FOREGROUND_STOP.equals(action)) {
            // Leave the forced foreground mode and stop the foreground service
            Factory.getBeaconsManager(getApplicationContext()).forceForeground(false);
            // Forced foreground is turned off on both managers before stopService is called.
            Factory.getBeaconareaManager(getApplicationContext()).forceForeground(false);

            Intent foregroundService = new Intent(this, ForegroundService.class);
            stopService(foregroundService);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is driven only by started intents.
        return null;
    }

}
