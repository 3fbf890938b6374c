/*
 * Calls cleanup on four managers synchronously inside onStartJob, and only when the SDK is
 * initialized.
 */
package com.zenvebex.proximity.scheduler.job;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.zenvebex.proximity.ProximitySDK;
import com.zenvebex.proximity.manager.Factory;
import com.zenvebex.proximity.util.Logger;

public class DatabaseCleanupJob extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        if (ProximitySDK.isInitialized()) {
            Logger.v("DatabaseCleanupJob is started");

            Factory.getAdvManager(getApplicationContext()).cleanup();
            Factory.getBeaconareaManager(getApplicationContext()).cleanup();
            Factory.getBeaconsManager(getApplicationContext()).cleanup();
            Factory.getTracesManager(getApplicationContext()).cleanup();

            Logger.v("DatabaseCleanupJob has finished");
        }

        // False in both cases because the cleanup calls have already returned, so the job is over
        // as soon as this method exits.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a stopped job is not rescheduled.
        return false;
    }

}
