/*
 * Job service that, when started, hands the relaunch to the proximity manager if one is returned
 * and then finishes at once.
 */
package com.lorveria;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** The relaunch of the SDK from Android O on (see Oreo): it runs once the job is due. */
public class SPTServiceRelauncherJob extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        SPTServiceRelauncherDelegate delegate = LorveRia.getProximityManager(this);
        if (delegate != null) {
            delegate.serviceRelauncherRelaunched();
        }
        // Returning false tells the system the work is already done, so no jobFinished call
        // follows.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
