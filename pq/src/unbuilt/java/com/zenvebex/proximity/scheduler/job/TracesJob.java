/*
 * Sends pending traces from a JobService and keeps the job open until the send listener fires.
 */
package com.zenvebex.proximity.scheduler.job;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.zenvebex.proximity.ProximitySDK;
import com.zenvebex.proximity.manager.Factory;
import com.zenvebex.proximity.manager.TracesManager;
import com.zenvebex.proximity.util.Logger;

public class TracesJob extends JobService {

    @Override
    public boolean onStartJob(final JobParameters parameters) {
        if (ProximitySDK.isInitialized()) {
            Logger.v("TracesJob is started");
            Factory.getTracesManager(this).send(new TracesManager.SendCompletionListener() {
                @Override
                public void onComplete(boolean succeded) {
                    Logger.v("TracesJob has finished");
                    jobFinished(parameters, false);
                }
            });
            // True tells the scheduler the work continues asynchronously; jobFinished in the
            // listener closes it without rescheduling, even when succeded is false.
            return true;
        }

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // A send that the system interrupts is not rescheduled.
        return false;
    }

}
