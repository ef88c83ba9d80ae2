package com.google.android.gms.internal.firebase_dynamic_links;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Base for binder proxies. asBinder hands back exactly the binder given to the constructor,
 * unchanged.
 */
public class BaseDynamicLinksService implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    // The descriptor argument is ignored; the dynamic links service descriptor is always used.
    protected BaseDynamicLinksService(IBinder remote, String interfaceDescriptor) {
        this.binder = remote;
        this.descriptor = "com.google.firebase.dynamiclinks.internal.IDynamicLinksService";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
