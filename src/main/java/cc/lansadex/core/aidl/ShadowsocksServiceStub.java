/*
 * Receiving side of ShadowsocksService: a subclass implements the six methods, and onTransact
 * checks the interface token, reads the arguments in the order ShadowsocksServiceProxy wrote them,
 * calls the matching method and, for two-way calls, writes the reply. Callback binders are turned
 * back into callback objects through ShadowsocksServiceCallbackStub.asInterface, giving the
 * caller's own object in the same process and a proxy otherwise.
 */
package cc.lansadex.core.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Shadowsocks 服务存根
 **/
public abstract class ShadowsocksServiceStub extends Binder implements ShadowsocksService {
    public static final int FLAG_NONE = 0;

    public ShadowsocksServiceStub() {
        // Lets queryLocalInterface on this Binder return the object itself for callers in the same
        // process.
        attachInterface(this, "cc.lansadex.core.aidl.IShadowsocksService");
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
        // Descriptor queries are answered before the switch, so they never reach enforceInterface.
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("cc.lansadex.core.aidl.IShadowsocksService");
            return true;
        }

        switch (code) {
            case 1: {
                data.enforceInterface("cc.lansadex.core.aidl.IShadowsocksService");
                int _arg0;
                _arg0 = getState();
                // writeNoException must come before the result because the proxy calls
                // readException before readInt.
                reply.writeNoException();
                reply.writeInt(_arg0);
                return true;
            }
            case 2: {
                data.enforceInterface("cc.lansadex.core.aidl.IShadowsocksService");
                String _arg0;
                _arg0 = getProfileName();
                reply.writeNoException();
                reply.writeString(_arg0);
                return true;
            }
            case 3: {
                data.enforceInterface("cc.lansadex.core.aidl.IShadowsocksService");
                ShadowsocksServiceCallback _arg0;

                // A null binder from the proxy becomes a null callback passed to registerCallback.
                _arg0 = ShadowsocksServiceCallbackStub.asInterface(data.readStrongBinder());

                registerCallback(_arg0);
                reply.writeNoException();
                return true;
            }
            case 4: {
                data.enforceInterface("cc.lansadex.core.aidl.IShadowsocksService");
                ShadowsocksServiceCallback _arg0;

                _arg0 = ShadowsocksServiceCallbackStub.asInterface(data.readStrongBinder());

                long _arg1;
                _arg1 = data.readLong();

                start2(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 5: {
                data.enforceInterface("cc.lansadex.core.aidl.IShadowsocksService");
                ShadowsocksServiceCallback _arg0;

                _arg0 = ShadowsocksServiceCallbackStub.asInterface(data.readStrongBinder());
                // Codes 5 and 6 arrive one-way, so nothing is written to the reply.
                unregisterCallback(_arg0);
                return true;
            }
            case 6: {
                data.enforceInterface("cc.lansadex.core.aidl.IShadowsocksService");
                ShadowsocksServiceCallback _arg0;
                _arg0 = ShadowsocksServiceCallbackStub.asInterface(data.readStrongBinder());
                detachCallback(_arg0);
                return true;
            }
        }
        // Unknown codes go to Binder.onTransact, which handles framework codes and returns false
        // for the rest.
        return super.onTransact(code, data, reply, flags);
    }


}
