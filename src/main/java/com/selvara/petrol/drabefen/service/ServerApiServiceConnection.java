/*
 * Wraps Android service binding for the common API: connectService looks up the one service
 * answering the bind action and binds to it explicitly, and the ServiceConnection callbacks
 * convert the binder with Stub.asInterface and pass it on to the Callback. disconnectService
 * unbinds and reports the disconnection itself.
 */
package com.selvara.petrol.drabefen.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.util.Log;

import com.drabefen.android.commonapi.ICommonAPIService;

import java.util.List;

public class ServerApiServiceConnection implements ServiceConnection {
    private static final String LOG_TAG = "com.selvara.petrol.drabefen.service.ServerApiServiceConnection";
    private final Callback connectionCallback;
    private final Application applicationContext;

    public interface Callback {
        void onServiceConnected(ICommonAPIService service);

        void onServiceDisconnected();
    }

    public ServerApiServiceConnection(final Application applicationContext, Callback connectionCallback) {
        this.applicationContext = applicationContext;
        this.connectionCallback = connectionCallback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d(LOG_TAG, "onServiceConnected Called");
        ICommonAPIService myService = ICommonAPIService.Stub.asInterface(service);
        // A null callback is allowed; binding events are then only logged.
        if (connectionCallback != null) {
            connectionCallback.onServiceConnected(myService);
        }
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
        Log.d(LOG_TAG, "onServiceDisconnected Called");
        if (connectionCallback != null) {
            connectionCallback.onServiceDisconnected();
        }
    }

    public void disconnectService() {
        Log.d(LOG_TAG, "disconnectService Called");
        // Android does not call onServiceDisconnected after a deliberate unbind, so the callback
        // is invoked directly here to keep its state in step.
        applicationContext.unbindService(this);
        if (connectionCallback != null) {
            connectionCallback.onServiceDisconnected();
        }
    }

    public void connectService() {
        Log.d(LOG_TAG, "connectService Called");

        final Intent intent = new Intent("com.drabefen.android.service.BIND");
        final PackageManager packageManager = applicationContext.getPackageManager();
        final List<ResolveInfo> resList = packageManager.queryIntentServices(intent, 0);

        // Binding happens only when exactly one service answers; with none or several, nothing is
        // bound and the callback never fires.
        if (resList != null && resList.size() == 1) {
            ServiceInfo serviceInfo = resList.get(0).serviceInfo;
            // An explicit component is set because Android requires an explicit intent for
            // bindService.
            intent.setComponent(new ComponentName(
                    serviceInfo.packageName,
                    serviceInfo.name));
            applicationContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } else {
            Log.e(LOG_TAG, "can't find a single responder for bind intent");
        }
    }

    public Application getApplicationContext() {
        return applicationContext;
    }
}
