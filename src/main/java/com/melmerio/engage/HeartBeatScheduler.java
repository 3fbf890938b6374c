/*
 * Schedules HeartBeatWorker as unique periodic work that runs once a day, only while a network
 * connection is available. The work is enqueued under a fixed unique name with the KEEP policy, so
 * calling schedule again while the work exists leaves the existing schedule and its timing
 * unchanged.
 */
package com.melmerio.engage;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.melmerio.sdk.internal.heartbeat.HeartBeatWorker;

import java.util.concurrent.TimeUnit;

/**
 * Helper to schedule the [HeartBeatWorker] to be executed at regular interval.
 */
public abstract class HeartBeatScheduler {

    public static void schedule(Context context) {
        final Constraints constraints = new Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build();

        // The one-day repeat interval is well above WorkManager's minimum periodic interval.
        final PeriodicWorkRequest heartBeatRequest =
            new PeriodicWorkRequest.Builder(HeartBeatWorker.class, 1L, TimeUnit.DAYS)
                .setConstraints(constraints)
                .build();

        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                HEARTBEAT_TAG,
                ExistingPeriodicWorkPolicy.KEEP,
                heartBeatRequest
            );
    }

    /**
     * The unique work name; changing it would enqueue a second periodic job next to one already
     * registered under the old name.
     */
    private static final String HEARTBEAT_TAG = "HeartBeatWorker";
}
