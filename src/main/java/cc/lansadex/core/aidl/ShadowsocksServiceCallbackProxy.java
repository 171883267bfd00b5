/*
 * Sending side of ShadowsocksServiceCallback: each method writes the interface token and its
 * arguments into a pooled Parcel and sends it to the remote Binder as a one-way transaction, so
 * the caller does not wait and no reply is read. Codes 1, 2 and 3 and the argument order must
 * match what ShadowsocksServiceCallbackStub.onTransact reads. Checked exceptions from transact are
 * rethrown unchanged through sneakyThrow, because the interface methods declare none.
 */
package cc.lansadex.core.aidl;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Shadowsocks 服务回调代理
 **/
public final class ShadowsocksServiceCallbackProxy implements ShadowsocksServiceCallback {
    /**
     * The Binder every transaction goes to; asBinder hands back this same object.
     */
    public IBinder remote;

    public ShadowsocksServiceCallbackProxy(IBinder remote) {
        this.remote = remote;
    }


    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * 发送 onTick（单向调用）
     *
     * @param time 时间
     */
    @Override
    public final void onTick(long time) {
        try {
            Parcel _data = Parcel.obtain();
            try {
                _data.writeInterfaceToken("cc.lansadex.core.aidl.IShadowsocksServiceCallback");
                _data.writeLong(time);
                // Code 3 is dispatched to onTick by the stub; with FLAG_ONEWAY the reply Parcel is
                // null.
                boolean _status = remote.transact(3, _data, null, IBinder.FLAG_ONEWAY);
                if (!_status) {
                    int flag = ShadowsocksServiceCallbackStub.FLAG_NONE;
                }
                return;
            } finally {
                // Recycled in finally so the pooled Parcel is returned even when transact throws.
                _data.recycle();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 发送流量更新（单向调用）
     *
     * @param timestamp 时间戳
     * @param stats     stats
     */
    @Override
    public final void onTrafficUpdate(long timestamp, TrafficStats stats) {
        try {
            Parcel _data = Parcel.obtain();
            try {
                _data.writeInterfaceToken("cc.lansadex.core.aidl.IShadowsocksServiceCallback");
                _data.writeLong(timestamp);
                // A 1 or 0 presence flag precedes the stats so the receiver knows whether a
                // TrafficStats follows; a null stats arrives as null.
                if (stats != null) {
                    _data.writeInt(1);
                    stats.writeToParcel(_data, 0);
                } else {
                    _data.writeInt(0);
                }
                boolean _status = remote.transact(2, _data, null, IBinder.FLAG_ONEWAY);
                if (!_status) {
                    int flag = ShadowsocksServiceCallbackStub.FLAG_NONE;
                }
                return;
            } finally {
                _data.recycle();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }

    }

    @Override
    public final void onStateChanged(int state, String profileName, String msg) {
        try {
            Parcel _data = Parcel.obtain();
            try {
                _data.writeInterfaceToken("cc.lansadex.core.aidl.IShadowsocksServiceCallback");
                // Written as int, string, string; the stub reads them back in this same order
                // under code 1.
                _data.writeInt(state);
                _data.writeString(profileName);
                _data.writeString(msg);
                boolean _status = remote.transact(1, _data, null, IBinder.FLAG_ONEWAY);
                if (!_status) {
                    int flag = ShadowsocksServiceCallbackStub.FLAG_NONE;
                }
                return;
            } finally {
                _data.recycle();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 不经声明地重新抛出受检异常（如 RemoteException）
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as RuntimeException at the call site, so the
        // original Throwable, such as a RemoteException, is thrown unchanged without being
        // declared; the method never returns normally.
        throw (T) thrown;
    }

}
