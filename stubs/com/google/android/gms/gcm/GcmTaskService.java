/*
 * Stand-in for Google Cloud Messaging network tasks (com.google.android.gms:play-services-gcm), which no
 * registry here serves. A service that runs the task named in a start intent: an
 * initialize intent calls onInitializeTasks(), a task intent (extra "tag", optional bundle "extras") runs
 * onRunTask() off the main thread; the service stops itself once no started task is left.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GcmTaskService extends Service {

    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";
    public static final String SERVICE_ACTION_INITIALIZE = "com.google.android.gms.gcm.SERVICE_ACTION_INITIALIZE";

    private ExecutorService executor;
    private int lastStartId;
    private int running;

    public abstract int onRunTask(TaskParams params);

    public void onInitializeTasks() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (this) {
            lastStartId = startId;
        }
        if (intent == null) {
            stopWhenIdle();
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        if (SERVICE_ACTION_INITIALIZE.equals(action)) {
            onInitializeTasks();
            stopWhenIdle();
        } else if (SERVICE_ACTION_EXECUTE_TASK.equals(action)) {
            final String tag = intent.getStringExtra("tag");
            final Bundle extras = intent.getBundleExtra("extras");
            synchronized (this) {
                running++;
            }
            executor.execute(() -> {
                try {
                    onRunTask(new TaskParams(tag, extras));
                } finally {
                    synchronized (GcmTaskService.this) {
                        running--;
                    }
                    stopWhenIdle();
                }
            });
        } else {
            stopWhenIdle();
        }
        return START_NOT_STICKY;
    }

    private synchronized void stopWhenIdle() {
        if (running == 0) stopSelf(lastStartId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
