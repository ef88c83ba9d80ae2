/*
 * Schedules and cancels one JobScheduler job that runs SPTServiceRelauncherJob. A fixed job id
 * ties the two methods together.
 */
package com.lorveria;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

/**
 * JobScheduler variant of the Restart Job
 */
class Oreo {

    public static void addJob(Context context) {
        ComponentName serviceComponent = new ComponentName(context.getApplicationContext(), SPTServiceRelauncherJob.class);
        // Both methods use id 4096, so cancel can find the job that addJob scheduled.
        JobInfo.Builder builder = new JobInfo.Builder(4096, serviceComponent);

        // The job waits until any network connection is available. setPersisted keeps it scheduled
        // across a device reboot.
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setPersisted(true);

        JobInfo jobInfo = builder.build();

        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        if(scheduler != null) {
            // Cancelling first makes a repeated call replace the pending job instead of adding
            // another one.
            scheduler.cancel(4096);
            scheduler.schedule(jobInfo);
        }
    }

    public static void canceledJob(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        if(scheduler != null) {
            scheduler.cancel(4096);
        }
    }
}
