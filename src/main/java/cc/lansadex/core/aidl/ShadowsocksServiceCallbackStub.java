/*
 * Receiving side of ShadowsocksServiceCallback: a subclass implements the three event methods, and
 * onTransact unpacks each incoming Parcel and calls the matching one. asInterface turns a received
 * IBinder into a callback, giving the local object itself when it lives in the same process and a
 * ShadowsocksServiceCallbackProxy otherwise.
 */
package cc.lansadex.core.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Shadowsocks 服务回调存根
 **/
public abstract class ShadowsocksServiceCallbackStub extends Binder implements ShadowsocksServiceCallback {
    public static final int FLAG_NONE = 0;

    public ShadowsocksServiceCallbackStub() {
        // Registers this object under the descriptor so queryLocalInterface in asInterface finds
        // it within the same process.
        attachInterface(this, "cc.lansadex.core.aidl.IShadowsocksServiceCallback");
    }

    /**
     * 转换为接口
     *
     * @param binder Binder 对象
     * @return {@link ShadowsocksServiceCallback}
     */
    public static ShadowsocksServiceCallback asInterface(IBinder binder) {
        // A null binder gives a null callback, for example when the sender passed none.
        if ((binder == null)) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("cc.lansadex.core.aidl.IShadowsocksServiceCallback");
        if (((iInterface != null) && (iInterface instanceof ShadowsocksServiceCallback))) {
            return ((ShadowsocksServiceCallback) iInterface);
        }
        return new ShadowsocksServiceCallbackProxy(binder);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * 处理事务
     *
     * @param code  事务代码
     * @param data  数据
     * @param reply 回复
     * @param flags 标志
     * @return boolean
     * @throws RemoteException 远程异常
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

        switch (code) {
            case 1: {
                // enforceInterface checks the token written by the proxy and throws
                // SecurityException on a mismatch before any argument is read.
                data.enforceInterface("cc.lansadex.core.aidl.IShadowsocksServiceCallback");
                int _arg0;
                String _arg1;
                String _arg2;
                _arg0 = data.readInt();
                _arg1 = data.readString();
                _arg2 = data.readString();
                this.onStateChanged(_arg0, _arg1, _arg2);
                return true;
            }
            case 2: {
                data.enforceInterface("cc.lansadex.core.aidl.IShadowsocksServiceCallback");
                long _arg0;
                TrafficStats _arg1;
                _arg0 = data.readLong();
                // Reads the presence flag written by the proxy: nonzero means a TrafficStats
                // follows, zero gives a null argument.
                if ((0 != data.readInt())) {
                    _arg1 = TrafficStats.CREATOR.createFromParcel(data);
                } else {
                    _arg1 = null;
                }
                this.onTrafficUpdate(_arg0, _arg1);
                return true;
            }
            case 3: {
                data.enforceInterface("cc.lansadex.core.aidl.IShadowsocksServiceCallback");
                long _arg0;
                _arg0 = data.readLong();
                this.onTick(_arg0);
                return true;
            }
            // Answers the framework's descriptor query; codes this switch does not know go on to
            // Binder.onTransact.
            case INTERFACE_TRANSACTION: {
                reply.writeString("cc.lansadex.core.aidl.IShadowsocksServiceCallback");
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }


}
