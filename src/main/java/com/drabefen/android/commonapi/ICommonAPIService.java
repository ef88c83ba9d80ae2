/*
 * Defines the binder interface that an app uses to talk to the car host: an API level query, a
 * start notice, and factories for a device status manager and a connection manager, each tied to
 * the caller's package name and a listener. The nested Stub ties an implementation to its
 * descriptor, so that asInterface can find it through queryLocalInterface.
 */
package com.drabefen.android.commonapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public abstract interface ICommonAPIService extends IInterface
{
  public abstract int getCommonAPIServiceApiLevel()
    throws RemoteException;

  public abstract void applicationStarted(String packageName, int commonApiLevel)
    throws RemoteException;

  public abstract IDeviceStatusManager getDeviceStatusManager(String packageName, IDeviceStatusListener listener)
    throws RemoteException;

  public abstract IConnectionManager getConnectionManager(String packageName, IConnectionListener listener)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements ICommonAPIService
  {
    private static final String DESCRIPTOR = "com.drabefen.android.commonapi.ICommonAPIService";

    public Stub()
    {
      // Registering under DESCRIPTOR is what lets asInterface find this object again; without it,
      // queryLocalInterface returns null for this binder.
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder yields null. The car host answers in the same process, so its binder is used
     * directly; no proxy marshals calls to a host in another process.
     */
    public static ICommonAPIService asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      return (ICommonAPIService)binder.queryLocalInterface(DESCRIPTOR);
    }

    public IBinder asBinder()
    {
      return this;
    }
  }
}
