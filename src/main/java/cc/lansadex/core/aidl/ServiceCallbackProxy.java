/*
 * Writes the interface token and then each argument into a Parcel in the order the stub reads
 * them, and sends it as a one-way transaction with no reply parcel. send owns the data parcel and
 * recycles it whether or not transact succeeds, so callers must not touch it afterwards.
 */
package cc.lansadex.core.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IServiceCallback for a binder in another process. All three calls are one-way:
 * IServiceCallback.Stub.onTransact writes no reply.
 */
public final class ServiceCallbackProxy implements IServiceCallback {
    /**
     * Must be set before any call; every method transacts on it.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    private void send(int code, Parcel data) throws RemoteException {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    private Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    @Override
    public void stateChanged(int state, String profileName, String msg) throws RemoteException {
        Parcel data = start();
        data.writeInt(state);
        data.writeString(profileName);
        data.writeString(msg);
        send(Stub.TRANSACTION_stateChanged, data);
    }

    @Override
    public void trafficUpdated(long persisted, TrafficStats traffic) throws RemoteException {
        Parcel data = start();
        data.writeLong(persisted);
        _Parcel.writeTyped(data, traffic);
        send(Stub.TRANSACTION_trafficUpdated, data);
    }

    @Override
    public void trafficPersisted(long id) throws RemoteException {
        Parcel data = start();
        data.writeLong(id);
        send(Stub.TRANSACTION_trafficPersisted, data);
    }
}
