package com.melmerio.engage;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.melmerio.sdk.internal.configuration.ConfigUpdateWorker;

import java.util.concurrent.TimeUnit;

/**
 * Registers with WorkManager a periodic job that runs ConfigUpdateWorker once a day, and only
 * while a network connection is available.
 */
public abstract class ConfigUpdateScheduler {

    /**
     * Schedules a daily configuration update that runs only while the network is connected.
     */
    public static void scheduleConfigUpdate(Context context) {
        Constraints constraints = new Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build();
        PeriodicWorkRequest configWorkRequest = new PeriodicWorkRequest
            .Builder(ConfigUpdateWorker.class, 1L, TimeUnit.DAYS)
            .setConstraints(constraints)
            .build();
        // The unique name combined with KEEP means a repeated call leaves an already enqueued job
        // and its schedule as they are instead of replacing them, so calling this again does not
        // restart the one-day period.
        WorkManager
            .getInstance(context)
            .enqueueUniquePeriodicWork("ConfigUpdateWorker", ExistingPeriodicWorkPolicy.KEEP, configWorkRequest);
    }
}
