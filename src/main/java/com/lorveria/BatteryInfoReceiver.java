package com.lorveria;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Permet de cacher la valeur de la batterie dès réception d'une modification.
 */

public class BatteryInfoReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // A missing level extra is stored as 0. The raw level is cached as is, without scaling by
        // EXTRA_SCALE.
        SPTSharedPrefHelper.storeInt("battery_status", level, context);
    }
}
