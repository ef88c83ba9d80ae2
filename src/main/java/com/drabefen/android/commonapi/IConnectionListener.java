/*
 * Callback interface through which a connection manager reports session, audio connection and
 * remote display changes to an app; its Stub returns itself from asBinder, so an app object can be
 * passed as the listener.
 */
package com.drabefen.android.commonapi;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IConnectionListener extends IInterface
{
  public abstract void onDrabeFenSessionChanged(boolean sessionEstablished)
    throws RemoteException;

  public abstract void onAudioConnectionsChanged(Bundle audioConnections)
    throws RemoteException;

  public abstract void onRemoteDisplayConnectionChanged(int remoteDisplayConnection)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IConnectionListener
  {
    public IBinder asBinder()
    {
      return this;
    }
  }
}
