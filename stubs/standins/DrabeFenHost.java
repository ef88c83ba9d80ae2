/*
 * Stand-in for the DrabeFen car host: the head unit's connectivity service that the DrabeFen app
 * binds with the action com.drabefen.android.service.BIND, a host program that cannot be had here.
 * It is a plain binder in the app's process: it keeps the listeners of the apps that register, and
 * reports to them the car session, drive or park mode and night mode that a run or a test sets.
 */
package standins;

import android.os.IBinder;
import android.os.RemoteException;

import com.drabefen.android.commonapi.ICommonAPIService;
import com.drabefen.android.commonapi.IConnectionListener;
import com.drabefen.android.commonapi.IConnectionManager;
import com.drabefen.android.commonapi.IDeviceStatusListener;
import com.drabefen.android.commonapi.IDeviceStatusManager;

import java.util.ArrayList;
import java.util.List;

public final class DrabeFenHost extends ICommonAPIService.Stub {
    public static final String BIND = "com.drabefen.android.service.BIND";
    private static final int API_LEVEL = 1;

    private final List<IDeviceStatusListener> deviceListeners = new ArrayList<>();
    private final List<IConnectionListener> connectionListeners = new ArrayList<>();
    private boolean driving;

    @Override
    public int getCommonAPIServiceApiLevel() {
        return API_LEVEL;
    }

    /** The host shows nothing of its own, so an app's start changes nothing here. */
    @Override
    public void applicationStarted(String packageName, int commonApiLevel) {
    }

    @Override
    public synchronized IDeviceStatusManager getDeviceStatusManager(String packageName, final IDeviceStatusListener listener) {
        if (listener != null) {
            deviceListeners.add(listener);
        }
        return new IDeviceStatusManager.Stub() {
            @Override
            public boolean isInDriveMode() {
                synchronized (DrabeFenHost.this) {
                    return driving;
                }
            }

            @Override
            public void unregister() {
                synchronized (DrabeFenHost.this) {
                    deviceListeners.remove(listener);
                }
            }
        };
    }

    @Override
    public synchronized IConnectionManager getConnectionManager(String packageName, final IConnectionListener listener) {
        connectionListeners.add(listener);
        return new IConnectionManager.Stub() {
            @Override
            public IBinder asBinder() {
                return this;
            }

            @Override
            public void unregister() {
                synchronized (DrabeFenHost.this) {
                    connectionListeners.remove(listener);
                }
            }
        };
    }

    /** The car starts driving (true) or parks (false). */
    public synchronized void setDriveMode(boolean driveMode) throws RemoteException {
        driving = driveMode;
        for (IDeviceStatusListener listener : new ArrayList<>(deviceListeners)) {
            listener.onDriveModeChange(driveMode);
        }
    }

    public synchronized void setNightMode(boolean nightMode) throws RemoteException {
        for (IDeviceStatusListener listener : new ArrayList<>(deviceListeners)) {
            listener.onNightModeChanged(nightMode);
        }
    }

    /** The car session starts (true) or ends (false), as when the phone is plugged in or out. */
    public synchronized void setSession(boolean established) throws RemoteException {
        for (IConnectionListener listener : new ArrayList<>(connectionListeners)) {
            listener.onDrabeFenSessionChanged(established);
        }
    }
}
