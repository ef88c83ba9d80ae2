/*
 * Runs at SDK init: it calls SPTServiceRelauncher.init on every call, then registers one
 * BatteryInfoReceiver for battery changes the first time only.
 */
package com.lorveria.setup;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorveria.BatteryInfoReceiver;
import com.lorveria.SPTServiceRelauncher;

/** What the SDK sets up on the device at init: its relaunch after a reboot, and the battery level it notes. */
public class SdkSetup {
    private static BatteryInfoReceiver batteryInfoReceiver;

    public static synchronized void setup(Context context) {
        SPTServiceRelauncher.init(context);
        // The static field and synchronized keep this to one registration across calls and
        // threads, and the application context lets the receiver outlive the caller.
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current state right away.
        if (batteryInfoReceiver == null) {
            batteryInfoReceiver = new BatteryInfoReceiver();
            context.getApplicationContext().registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }
}
