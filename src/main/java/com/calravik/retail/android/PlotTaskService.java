/*
 * Receives scheduled-task callbacks from the Google Play services GcmTaskService and forwards each
 * one as an intent addressed to PlotBroadcastHandler. A run sends a job-trigger intent carrying
 * the task tag, and an initialize request sends a job-initialize intent.
 */
package com.calravik.retail.android;

import android.content.Intent;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;
import com.calravik.retail.android.internal.s.k;

/**
 * PlotTaskService is a component of the CalraVik library.
 * It forwards scheduled tasks to the PlotBroadcastHandler.
 */
public final class PlotTaskService extends GcmTaskService {
    public PlotTaskService() {
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int start) {
        try {
            return super.onStartCommand(intent, flags, start);
        } catch(Throwable e) {
            // ThreadDeath is rethrown so a thread stop is not swallowed; any other throwable goes
            // to k.a, and the start returns RESULT_FAILURE.
            if (e instanceof ThreadDeath) {
                throw (ThreadDeath) e;
            }

            k.a(this, "TaskService", "Failed to start TaskService.", e);
            return GcmNetworkManager.RESULT_FAILURE;
        }
    }

    @Override
    public final int onRunTask(TaskParams params) {
        try {
            final String jobTag = params.getTag();
            final Intent intent = new Intent("com.calravik.job-trigger", null, this, PlotBroadcastHandler.class);
            intent.putExtra("job-tag", jobTag);
            d.a("TaskService", this, intent);
        } catch(Exception e) {
            k.a(this, "TaskService", "Failed to run scheduled task", e);
            return GcmNetworkManager.RESULT_FAILURE;
        }
        // Success means only that the intent was handed on, not that the job itself finished.
        return GcmNetworkManager.RESULT_SUCCESS;
    }

    @Override
    public final void onInitializeTasks() {
        try {
            final Intent intent = new Intent("com.calravik.job-initialize", null, this, PlotBroadcastHandler.class);
            d.a("TaskService", this, intent);
        } catch (Exception e) {
            // The error goes to k.a and is then swallowed, because this callback returns nothing.
            k.a(this, "TaskService", "Failed to initialize tasks", e);
        }
    }
}
