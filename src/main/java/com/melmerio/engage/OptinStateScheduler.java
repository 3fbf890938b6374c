/*
 * Schedules OptinStateWorker to run once a day through WorkManager.
 */
package com.melmerio.engage;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.melmerio.sdk.internal.optinState.OptinStateWorker;

import java.util.concurrent.TimeUnit;

public abstract class OptinStateScheduler {

    public static void scheduleOptinStateWork(Context context) {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(OptinStateWorker.class, 1L, TimeUnit.DAYS).build();
        // KEEP leaves an already enqueued work named "OptinStateWorker" in place, so repeated
        // calls neither reset its schedule nor add duplicates.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("OptinStateWorker", ExistingPeriodicWorkPolicy.KEEP, request);
    }
}
