/*
 * Sending side of ShadowsocksService: each method writes the interface token and its arguments to
 * a pooled Parcel and sends them to the remote Binder with a fixed code from 1 to 6 that
 * ShadowsocksServiceStub.onTransact dispatches on. getState, getProfileName, registerCallback and
 * start2 wait for a reply and call readException first, so an exception the service wrote comes
 * back to the caller; unregisterCallback and detachCallback are one-way and return at once.
 * Callbacks travel as their Binder, which is how the service later reaches the client.
 */
package cc.lansadex.core.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Shadowsocks 服务的远程代理
 **/
public final class ShadowsocksServiceProxy implements ShadowsocksService {

    /**
     * 远程 Binder
     */
    public IBinder remote;


    /**
     * 创建代理
     *
     * @param remote 远程 Binder
     */
    public ShadowsocksServiceProxy(IBinder remote) {
        this.remote = remote;
    }


    /**
     * 注销回调（单向调用）
     *
     * @param callback 回调
     * @throws RemoteException 远程异常
     */
    @Override
    public final void unregisterCallback(ShadowsocksServiceCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("cc.lansadex.core.aidl.IShadowsocksService");
            // A null callback is sent as a null binder, which the stub turns back into null.
            data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            // Code 5 with FLAG_ONEWAY: there is no reply Parcel, so errors raised inside the
            // service do not reach this caller.
            boolean _status = remote.transact(5, data, null, IBinder.FLAG_ONEWAY);
            if (!_status) {
                int flag = ShadowsocksServiceStub.FLAG_NONE;
            }
            return;
        } finally {
            data.recycle();
        }

    }

    /**
     * 返回远程 Binder
     *
     * @return {@link IBinder}
     */
    @Override
    public final IBinder asBinder() {
        return remote;
    }


    /**
     * 注册回调
     *
     * @param callback 回调
     * @throws RemoteException 远程异常
     */
    @Override
    public final void registerCallback(ShadowsocksServiceCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cc.lansadex.core.aidl.IShadowsocksService");
            _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            // Flags 0 makes this call block until the service has run registerCallback and written
            // its reply.
            boolean _status = remote.transact(3, _data, _reply, 0);
            if (!_status) {
                int flag = ShadowsocksServiceStub.FLAG_NONE;
            }
            // Rethrows any exception the service wrote into the reply; the stub writes a
            // no-exception header after registerCallback returns.
            _reply.readException();

        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * 开始2
     *
     * @param callback 回调
     * @param id       编号
     * @throws RemoteException 远程异常
     */
    @Override
    public final void start2(ShadowsocksServiceCallback callback, long id) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cc.lansadex.core.aidl.IShadowsocksService");
            _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            // The stub reads the binder first and the long second, so this order must stay.
            _data.writeLong(id);
            boolean _status = remote.transact(4, _data, _reply, 0);
            if (!_status) {
                int flag = ShadowsocksServiceStub.FLAG_NONE;
            }
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Profile name of the running service (code 2); the reply carries the string after the
     * exception header.
     */
    @Override
    public final String getProfileName() {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cc.lansadex.core.aidl.IShadowsocksService");
            // The boolean result of transact is not checked here; readException then consumes the
            // header the stub wrote before the string.
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
            return _reply.readString();
        } catch (RemoteException e) {
            // A RemoteException, for example when the service process has died, yields null
            // instead of propagating.
            return null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * 获取状态
     *
     * @return 状态
     * @throws RemoteException 远程异常
     */
    @Override
    public final int getState() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try {
            _data.writeInterfaceToken("cc.lansadex.core.aidl.IShadowsocksService");
            boolean _status = remote.transact(1, _data, _reply, 0);
            if (!_status) {
                int flag = ShadowsocksServiceStub.FLAG_NONE;
            }
            _reply.readException();
            // The int is read only after readException has consumed the header; its value is
            // whatever getState returns on the service side.
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        // Returned after the finally block, which recycles both Parcels even when a read throws.
        return _result;
    }

    /**
     * 分离回调（单向调用）
     *
     * @param callback 回调
     * @throws RemoteException 远程异常
     */
    @Override
    public final void detachCallback(ShadowsocksServiceCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cc.lansadex.core.aidl.IShadowsocksService");
            _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            // Code 6, one-way like unregisterCallback, so nothing is read back.
            boolean _status = remote.transact(6, _data, null, IBinder.FLAG_ONEWAY);
            if (!_status) {
                int flag = ShadowsocksServiceStub.FLAG_NONE;
            }
            return;
        } finally {
            _data.recycle();
        }
    }


}
