/*
 * Keeps one process-wide link to the remote common API service and turns its binder callbacks into
 * listener calls on the main thread. connect binds through a ServerApiServiceConnection; once
 * bound, onServiceConnected announces the app, registers one device status manager and one
 * connection manager, and fans their events out to the listener lists. getDeviceStatus either
 * registers an extra remote manager under a caller token or, before a connection exists, queues a
 * one-shot listener that the next device event serves and then drops. cancel releases what a token
 * holds; onServiceDisconnected and disconnect release the two shared managers.
 */
package com.selvara.petrol.drabefen.service;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Pair;

import com.drabefen.android.commonapi.ICommonAPIService;
import com.drabefen.android.commonapi.IConnectionListener;
import com.drabefen.android.commonapi.IConnectionManager;
import com.drabefen.android.commonapi.IDeviceStatusListener;
import com.drabefen.android.commonapi.IDeviceStatusManager;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DrabeFenManager implements ServerApiServiceConnection.Callback {
    public interface DeviceStatusListener {
        void onNightModeChanged(boolean isNightMode);

        void onMicrophoneStatusChanged(boolean isMicrophoneInput);

        void onDriveModeChange(boolean isDriving);
    }

    public interface ConnectionListener {
        void onDrabeFenSessionChanged(boolean mirrolinkSessionIsEstablished);

        void onAudioConnectionsChanged(Bundle connectionList);

        void onRemoteDisplayConnectionChanged(int screenId);
    }

    public interface ServiceStatusListener {
        void onServiceConnected();

        void onServiceDisconnected();
    }

    private final static Logger logger = LoggerFactory.getLogger(DrabeFenManager.class);

    public final static DrabeFenManager instance = new DrabeFenManager();

    private ICommonAPIService service = null;

    /**
     * Bound to the main looper so every remote callback, which arrives on a binder thread, is
     * replayed on the main thread where the listener lists are read.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private List<DeviceStatusListener> deviceStatusListeners = new ArrayList<DeviceStatusListener>();

    // One-shot listeners keyed by a caller token, served on the next device status change
    private List<Pair<Object, DeviceStatusListener>> deviceStatusOnces = new ArrayList<Pair<Object, DeviceStatusListener>>();

    private List<ServiceStatusListener> serviceStatusListeners = new ArrayList<ServiceStatusListener>();

    // Remote device status managers registered by getDeviceStatus, keyed by the caller token
    private List<Pair<Object, IDeviceStatusManager>> deviceStatusTokens = new ArrayList<Pair<Object, IDeviceStatusManager>>();

    private List<ConnectionListener> connectionListeners = new ArrayList<ConnectionListener>();

    /**
     * Shared manager registered in onServiceConnected; null before a connection and after any
     * unregister, which is what hasDriveMode and isInDriveMode test.
     */
    private IDeviceStatusManager deviceStatusManager;

    private IConnectionManager connectionManager;

    private boolean driveMode = false;

    private ServerApiServiceConnection apiServiceConnection;

    private boolean hasDriveMode = false;

    private DrabeFenManager() {
    }

    public static DrabeFenManager getInstance() {
        return instance;
    }

    public void connect(Application application) {
        // The check is on service, which is set only when the binding reports back, so each call
        // made before that builds and binds a new connection object.
        if (service == null) {
            apiServiceConnection = new ServerApiServiceConnection(application, this);
            apiServiceConnection.connectService();
        } else {
            logger.info("already connected");
        }
    }

    @Override
    public void onServiceConnected(final ICommonAPIService iCommonAPIService) {
        // Releases managers left from an earlier binding so a reconnect does not keep two
        // registrations; failures there are logged or ignored, not thrown.
        unregisterDeviceStatusManager();
        unregisterConnectionManager();
        service = iCommonAPIService;

        try {
            iCommonAPIService.applicationStarted(apiServiceConnection.getApplicationContext().getPackageName(),
                    iCommonAPIService.getCommonAPIServiceApiLevel());
            logger.info("send application started message");

            // The stub methods run on a binder thread, so each one only captures its argument and
            // posts the real work to handler.
            deviceStatusManager = service.getDeviceStatusManager(apiServiceConnection.getApplicationContext().getPackageName(), new IDeviceStatusListener.Stub() {
                @Override
                public void onDriveModeChange(final boolean driveMode) throws RemoteException {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            logger.info(String.format("hasDriveMode, drive mode is %s", driveMode));

                            hasDriveMode = true;

                            DrabeFenManager.this.driveMode = driveMode;

                            // Iterates a copy so a listener may add or remove listeners during its
                            // own callback without a ConcurrentModificationException.
                            for (DeviceStatusListener listener : new ArrayList<DeviceStatusListener>(deviceStatusListeners)) {
                                listener.onDriveModeChange(driveMode);
                            }
                            // Each queued one-shot sees only whichever event comes first, then the
                            // whole queue is cleared; if night mode changes first, a one-shot gets
                            // onNightModeChanged and never hears the drive mode value.
                            for (Pair<Object, DeviceStatusListener> pair : new ArrayList<Pair<Object, DeviceStatusListener>>(deviceStatusOnces)) {
                                pair.second.onDriveModeChange(driveMode);
                            }
                            deviceStatusOnces.clear();
                        }
                    });
                }

                @Override
                public void onNightModeChanged(final boolean nightMode) throws RemoteException {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (DeviceStatusListener listener : new ArrayList<DeviceStatusListener>(deviceStatusListeners)) {
                                listener.onNightModeChanged(nightMode);
                            }
                            for (Pair<Object, DeviceStatusListener> pair : new ArrayList<Pair<Object, DeviceStatusListener>>(deviceStatusOnces)) {
                                pair.second.onNightModeChanged(nightMode);
                            }
                            deviceStatusOnces.clear();
                        }
                    });
                }

                @Override
                public void onMicrophoneStatusChanged(final boolean micInput) throws RemoteException {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (DeviceStatusListener listener : new ArrayList<DeviceStatusListener>(deviceStatusListeners)) {
                                listener.onMicrophoneStatusChanged(micInput);
                            }
                            for (Pair<Object, DeviceStatusListener> pair : new ArrayList<Pair<Object, DeviceStatusListener>>(deviceStatusOnces)) {
                                pair.second.onMicrophoneStatusChanged(micInput);
                            }
                            deviceStatusOnces.clear();
                        }
                    });
                }
            });

            hasDriveMode = true;
            // Seeds the state by asking the manager directly instead of waiting for the first
            // change event.
            driveMode = deviceStatusManager.isInDriveMode();

        } catch (RemoteException e) {
            // A remote failure here leaves the method as an unchecked exception, so service stays
            // set but service listeners are not told and the connection manager is never
            // requested.
            throw new RuntimeException(e);
        }

        // When called from the binding callback, which Android delivers on the main thread, this
        // runnable runs only after the method returns, so connectionManager is already set when
        // listeners hear onServiceConnected.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ServiceStatusListener listener : serviceStatusListeners) {
                    listener.onServiceConnected();
                }
            }
        });

        try {
            connectionManager = service.getConnectionManager(apiServiceConnection.getApplicationContext().getPackageName(), new IConnectionListener.Stub() {
                @Override
                public void onDrabeFenSessionChanged(final boolean mirrolinkSessionIsEstablished) throws RemoteException {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Iterates the live list, unlike the device status loops, so a
                            // connection callback must not add or remove connection listeners.
                            for (ConnectionListener listener : connectionListeners) {
                                listener.onDrabeFenSessionChanged(mirrolinkSessionIsEstablished);
                            }
                        }
                    });
                }

                @Override
                public void onAudioConnectionsChanged(final Bundle audioConnections) throws RemoteException {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (ConnectionListener listener : connectionListeners) {
                                listener.onAudioConnectionsChanged(audioConnections);
                            }
                        }
                    });

                }

                @Override
                public void onRemoteDisplayConnectionChanged(final int remoteDisplayConnection) throws RemoteException {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (ConnectionListener listener : connectionListeners) {
                                listener.onRemoteDisplayConnectionChanged(remoteDisplayConnection);
                            }
                        }
                    });

                }
            });

        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * The finally clears the field even when unregister fails, so a dead remote manager is dropped
     * rather than retried.
     */
    private void unregisterDeviceStatusManager() {
        if (deviceStatusManager != null) {
            try {
                deviceStatusManager.unregister();
                logger.info("unregister device status manager");
            } catch (RemoteException e) {
                logger.error("error while unregistering", e);
            } finally {
                deviceStatusManager = null;
            }
        }
    }

    private void unregisterConnectionManager() {
        if (connectionManager != null) {
            try {
                // A RemoteException here is swallowed without logging; the field is cleared either
                // way.
                connectionManager.unregister();
            } catch (RemoteException e) {

            } finally {
                connectionManager = null;
            }
        }
    }

    @Override
    public void onServiceDisconnected() {
        unregisterDeviceStatusManager();
        unregisterConnectionManager();

        // Cleared before posting, so isConnected already returns false inside the listeners'
        // onServiceDisconnected.
        service = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ServiceStatusListener listener : serviceStatusListeners) {
                    listener.onServiceDisconnected();
                }
            }
        });
    }

    /**
     * Listeners are plain list entries: adding one twice makes it fire twice, and remove drops
     * only one occurrence.
     */
    public void addDeviceStatusListener(DeviceStatusListener deviceStatusListener) {
        deviceStatusListeners.add(deviceStatusListener);
    }

    public void removeDeviceStatusListener(DeviceStatusListener deviceStatusListener) {
        deviceStatusListeners.remove(deviceStatusListener);
    }

    public void addServiceStatusListener(ServiceStatusListener serviceStatusListener) {
        serviceStatusListeners.add(serviceStatusListener);
    }

    public void removeServiceStatusListener(ServiceStatusListener serviceStatusListener) {
        serviceStatusListeners.remove(serviceStatusListener);
    }

    public void addConnectionListener(ConnectionListener connectionListener) {
        connectionListeners.add(connectionListener);
    }

    public void removeConnectionListener(ConnectionListener connectionListener) {
        connectionListeners.remove(connectionListener);
    }

    /**
     * When connected, each call registers a fresh remote listener under the token, released by
     * cancel. When not
     * connected, a non-null listener is queued under the token and served by the main listener
     * once the service connects and reports a change. A null listener while not connected does
     * nothing.
     */
    public void getDeviceStatus(final DeviceStatusListener deviceStatusListener, Object token) throws RemoteException {
        if (service != null) {
            // With a null listener the manager is requested with no callback, yet it is still
            // stored under the token below so cancel can release it.
            IDeviceStatusManager manager = service.getDeviceStatusManager(apiServiceConnection.getApplicationContext().getPackageName(),
                    deviceStatusListener == null ? null : new IDeviceStatusListener.Stub() {
                        @Override
                        public void onDriveModeChange(final boolean driveMode) throws RemoteException {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Unlike the shared one-shot queue, this listener keeps firing
                                    // for every event until cancel unregisters its manager.
                                    deviceStatusListener.onDriveModeChange(driveMode);
                                }
                            });
                        }

                        @Override
                        public void onNightModeChanged(final boolean nightMode) throws RemoteException {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    deviceStatusListener.onNightModeChanged(nightMode);
                                }
                            });
                        }

                        @Override
                        public void onMicrophoneStatusChanged(final boolean micInput) throws RemoteException {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    deviceStatusListener.onMicrophoneStatusChanged(micInput);
                                }
                            });
                        }
                    });
            deviceStatusTokens.add(new Pair<Object, IDeviceStatusManager>(token, manager));
        } else if (deviceStatusListener != null) {
            deviceStatusOnces.add(new Pair<Object, DeviceStatusListener>(token, deviceStatusListener));
        }
    }

    public void cancel(Object token) {
        // Tokens are matched by identity, not equals, and null matches everything; with managers
        // under A, A and B, cancel(A) unregisters both A managers and leaves B, while cancel(null)
        // unregisters all three and empties the one-shot queue.
        unregisterDeviceStatusTokens(token);
        if (token != null) {
            List<Pair<Object, DeviceStatusListener>> pairs = new ArrayList<Pair<Object, DeviceStatusListener>>();
            // Matches are collected first and removed after the loop, since removing inside a
            // for-each would throw ConcurrentModificationException.
            for (Pair<Object, DeviceStatusListener> deviceStatusOnce : deviceStatusOnces) {
                if (deviceStatusOnce.first == token) {
                    pairs.add(deviceStatusOnce);
                }
            }
            deviceStatusOnces.removeAll(pairs);
        } else {
            deviceStatusOnces.clear();
        }
    }

    private void unregisterDeviceStatusTokens(Object token) {
        List<Pair<Object, IDeviceStatusManager>> pairs = new ArrayList<Pair<Object, IDeviceStatusManager>>();
        for (Pair<Object, IDeviceStatusManager> pair : deviceStatusTokens) {
            if (token == null || pair.first == token) {
                pairs.add(pair);
                try {
                    // A failed unregister is logged but the pair is still removed below, so it is
                    // not retried.
                    pair.second.unregister();
                } catch (RemoteException e) {
                    logger.error("error while unregistering", e);
                }
            }
        }
        deviceStatusTokens.removeAll(pairs);
    }

    public void disconnect() {
        // Releases only the two shared managers; service and the binding are left alone, so
        // isConnected still returns true while hasDriveMode returns false.
        unregisterDeviceStatusManager();
        unregisterConnectionManager();
    }

    public boolean isConnected() {
        return service != null;
    }

    public boolean isInDriveMode() {
        try {
            // Asks the remote manager on every call instead of using a stored value; returns false
            // when no manager is registered, and a remote failure surfaces as a RuntimeException.
            return deviceStatusManager != null && deviceStatusManager.isInDriveMode();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean hasDriveMode() {
        // True only while the shared device status manager is registered, not whether drive mode
        // is currently on.
        return deviceStatusManager != null;
    }
}
