/*
 * Declares a Binder interface with one call, unregister, plus the Stub/Proxy pair used to reach
 * it. asInterface hands back the local object when the binder lives in this process; otherwise it
 * wraps the binder in a Proxy, which writes the interface token into a Parcel and sends
 * transaction code 4.
 */
package com.drabefen.android.commonapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IConnectionManager extends IInterface
{
  public abstract void unregister()
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IConnectionManager
  {
    public static IConnectionManager asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      // queryLocalInterface only returns an object when the binder was created in this process
      // under this descriptor, so the cast lets calls go straight to it without any IPC.
      IInterface localInterface = binder.queryLocalInterface("com.drabefen.android.commonapi.IConnectionManager");
      if ((localInterface != null) && ((localInterface instanceof IConnectionManager)))
        return (IConnectionManager)localInterface;
      return new Proxy(binder);
    }

    public static IConnectionManager getDefaultImpl()
    {
      return Proxy.sDefaultImpl;
    }

    private static class Proxy
      implements IConnectionManager
    {
      private IBinder mRemote;
      public static IConnectionManager sDefaultImpl;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public void unregister()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.drabefen.android.commonapi.IConnectionManager");
          // One-way call; falls back to the default implementation if the transaction was not handled.
          boolean handled = this.mRemote.transact(4, data, null, 1);
          if (handled)
            return;
          IConnectionManager defaultImpl = Stub.getDefaultImpl();
          if (defaultImpl != null)
          {
            Stub.getDefaultImpl().unregister();
            return;
          }
        }
        finally
        {
          // Recycling in finally returns the parcel to the pool even when transact throws
          // RemoteException.
          data.recycle();
        }
      }
    }
  }
}
