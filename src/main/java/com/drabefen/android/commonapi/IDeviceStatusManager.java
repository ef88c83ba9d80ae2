/*
 * Handle returned by getDeviceStatusManager that answers whether drive mode is on and offers
 * unregister to end the registration.
 */
package com.drabefen.android.commonapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IDeviceStatusManager extends IInterface
{
  public abstract boolean isInDriveMode()
    throws RemoteException;

  public abstract void unregister()
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IDeviceStatusManager
  {
    public IBinder asBinder()
    {
      return this;
    }
  }
}
