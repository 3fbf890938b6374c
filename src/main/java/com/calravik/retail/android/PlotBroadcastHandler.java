package com.calravik.retail.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Receives the scheduled tasks PlotTaskService forwards: "com.calravik.job-trigger" runs the job
 * registered under the "job-tag" extra, "com.calravik.job-initialize" asks every registered job to
 * set itself up again.
 */
public class PlotBroadcastHandler extends BroadcastReceiver {
    public static final String ACTION_JOB_TRIGGER = "com.calravik.job-trigger";
    public static final String ACTION_JOB_INITIALIZE = "com.calravik.job-initialize";
    public static final String EXTRA_JOB_TAG = "job-tag";

    private static final String TAG = "PlotBroadcastHandler";
    private static final Map<String, Job> jobs = new ConcurrentHashMap<>();

    /** A task the library schedules under a tag. */
    public interface Job {
        void run(Context context);

        void initialize(Context context);
    }

    public static void registerJob(String tag, Job job) {
        jobs.put(tag, job);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_JOB_TRIGGER.equals(intent.getAction())) {
            String jobTag = intent.getStringExtra(EXTRA_JOB_TAG);
            Job job = jobTag == null ? null : jobs.get(jobTag);
            if (job == null) {
                Log.w(TAG, "No job registered for tag " + jobTag);
                return;
            }
            job.run(context);
        } else if (ACTION_JOB_INITIALIZE.equals(intent.getAction())) {
            for (Job job : jobs.values()) {
                job.initialize(context);
            }
        }
    }
}
