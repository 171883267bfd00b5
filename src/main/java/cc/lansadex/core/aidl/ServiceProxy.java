/*
 * Each method starts a Parcel with the interface token, writes its arguments, and passes it to
 * call or oneway, which always recycle the data parcel. call runs a two-way transaction and
 * rethrows any exception the remote side recorded in the reply. On success the caller owns the
 * returned reply and must recycle it, as the getters do in their finally blocks and the void
 * methods do at once.
 */
package cc.lansadex.core.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IService for a binder in another process: each call is parceled in the order
 * IService.Stub.onTransact reads it. Calls the stub answers without a reply are sent one-way.
 */
public final class ServiceProxy implements IService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Recycles the reply only on failure, since on success it is handed to the caller; the data
     * parcel is recycled in every case.
     */
    private Parcel call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // Turns an exception written by the remote side into a local throw, before any value
            // is read.
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    private Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    @Override
    public int getState() throws RemoteException {
        Parcel reply = call(Stub.TRANSACTION_getState, start());
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public String getProfileName() throws RemoteException {
        Parcel reply = call(Stub.TRANSACTION_getProfileName, start());
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void reloadService() throws RemoteException {
        call(Stub.TRANSACTION_reloadService, start()).recycle();
    }

    @Override
    public void resetTraffic() throws RemoteException {
        call(Stub.TRANSACTION_resetTraffic, start()).recycle();
    }

    @Override
    public void stopIService() throws RemoteException {
        call(Stub.TRANSACTION_stopIService, start()).recycle();
    }

    @Override
    public void registerCallback(IServiceCallback cb) throws RemoteException {
        Parcel data = start();
        // A null callback is sent as a null binder.
        data.writeStrongBinder(cb != null ? cb.asBinder() : null);
        call(Stub.TRANSACTION_registerCallback, data).recycle();
    }

    @Override
    public void startListeningForBandwidth(IServiceCallback cb, long mode) throws RemoteException {
        Parcel data = start();
        data.writeStrongBinder(cb != null ? cb.asBinder() : null);
        data.writeLong(mode);
        call(Stub.TRANSACTION_startListeningForBandwidth, data).recycle();
    }

    @Override
    public void stopListeningForBandwidth(IServiceCallback cb) throws RemoteException {
        oneway(Stub.TRANSACTION_stopListeningForBandwidth, cb);
    }

    @Override
    public void unregisterCallback(IServiceCallback cb) throws RemoteException {
        oneway(Stub.TRANSACTION_unregisterCallback, cb);
    }

    /**
     * Sends with FLAG_ONEWAY and no reply parcel, so the call returns without waiting for the
     * remote side and no remote exception can come back.
     */
    private void oneway(int code, IServiceCallback cb) throws RemoteException {
        Parcel data = start();
        try {
            data.writeStrongBinder(cb != null ? cb.asBinder() : null);
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
