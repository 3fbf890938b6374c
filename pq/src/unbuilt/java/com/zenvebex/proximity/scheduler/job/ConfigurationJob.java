/*
 * Runs a configuration update as a JobService and reports completion to the scheduler from the
 * update listener.
 */
package com.zenvebex.proximity.scheduler.job;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.zenvebex.proximity.ProximitySDK;
import com.zenvebex.proximity.util.Logger;

public class ConfigurationJob extends JobService {

    @Override
    public boolean onStartJob(final JobParameters parameters) {

        if (ProximitySDK.isInitialized()) {
            Logger.v("ConfigurationJob is started");
            ProximitySDK.getInstance().updateConfiguration(new ProximitySDK.UpdateConfigurationListener() {
                @Override
                public void onConfigurationUpdate(boolean succeded) {
                    Logger.v("ConfigurationJob has finished");
                    jobFinished(parameters, false);
                }
            });
            // True keeps the job open until the listener calls jobFinished; its false argument
            // asks for no reschedule, whatever succeded holds.
            return true;
        }

        // Without an initialized SDK the job ends at once with no work.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
