/*
 * Keeps the kit's service coming back after a reboot or after a charger is plugged in or out.
 * Those broadcasts re-run init and then ask the proximity manager to relaunch. init picks the
 * mechanism by platform level: a job through Oreo on Android 8.0 and later, otherwise this
 * manifest receiver left enabled. deinit undoes both.
 */
package com.lorveria;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

public class SPTServiceRelauncher extends BroadcastReceiver {
    /**
     * Guard for this process only, so after the process is killed the next init or broadcast sets
     * things up again; deinit clears it.
     */
    private static boolean isInit = false;

    public static void init(Context context){

        if (!isInit) {
            isInit = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android 8.0 the receiver component is switched off here, and scheduling is
                // left to Oreo.addJob.
                context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, SPTServiceRelauncher.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                Oreo.addJob(context);
            }else{
                context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, SPTServiceRelauncher.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            }
        }
    }

    public static void deinit(Context context){
        isInit = false;
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, SPTServiceRelauncher.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Oreo.canceledJob(context);
        }
    }

    private static void relaunch(Context context){
        SPTServiceRelauncherDelegate delegate = LorveRia.getProximityManager(context);

        // getProximityManager may give null, and then the broadcast does nothing beyond init.
        if(delegate != null){
            delegate.serviceRelauncherRelaunched();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null &&
            (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) ||
                intent.getAction().equals(Intent.ACTION_POWER_CONNECTED) ||
                intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED))) {
                init(context);
                relaunch(context);
        }
    }
}
