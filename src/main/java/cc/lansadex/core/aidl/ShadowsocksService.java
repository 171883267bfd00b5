/*
 * Declares the Binder interface of the service: reading its state and profile name, registering,
 * detaching and unregistering callbacks, and start2 with a callback and an id;
 * ShadowsocksServiceProxy marshals these calls and ShadowsocksServiceStub unpacks them.
 */
package cc.lansadex.core.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Shadowsocks 服务接口
 **/
public interface ShadowsocksService extends IInterface {

    void unregisterCallback(ShadowsocksServiceCallback callback) throws RemoteException;

    String getProfileName();

    void registerCallback(ShadowsocksServiceCallback callback) throws RemoteException;

    void start2(ShadowsocksServiceCallback callback, long id) throws RemoteException;

    int getState() throws RemoteException;

    void detachCallback(ShadowsocksServiceCallback callback) throws RemoteException;

}
