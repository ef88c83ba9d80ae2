/*
 * Callback interface for drive mode, night mode and microphone changes, passed to
 * getDeviceStatusManager; its Stub is a Binder that returns itself from asBinder.
 */
package com.drabefen.android.commonapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IDeviceStatusListener extends IInterface
{
  public abstract void onDriveModeChange(boolean driveMode)
    throws RemoteException;

  public abstract void onNightModeChanged(boolean nightMode)
    throws RemoteException;

  public abstract void onMicrophoneStatusChanged(boolean micInput)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IDeviceStatusListener
  {
    public IBinder asBinder()
    {
      return this;
    }
  }
}
