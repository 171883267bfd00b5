/*
 * Callback registry that reacts when the client holding a registered callback dies.
 * RemoteCallbackList calls onCallbackDied in that case, which forwards to handleCallbackDied; that
 * runs the base handling first and then, in mode 0, hands the dead callback to the owner's
 * unregisterCallback.
 */
package cc.lansadex.core.background;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import cc.lansadex.core.aidl.ShadowsocksServiceCallback;
import cc.lansadex.core.aidl.ShadowsocksServiceStub;
import cc.lansadex.core.wireguard.WgServiceBinder;

/**
 * 服务回调列表
 **/
public final class ServiceCallbackList extends RemoteCallbackList {

    /**
     * Selects the death handling: 0 treats owner as a TrafficBinder, any other value casts owner
     * to WgServiceBinder.
     */
    public final int mode;
    public final ShadowsocksServiceStub owner;

    public ServiceCallbackList(ShadowsocksServiceStub shadowsocksServiceStub, int i) {
        this.mode = i;
        this.owner = shadowsocksServiceStub;
    }

    public final void handleCallbackDied(ShadowsocksServiceCallback callback, Object cookie) {


        switch (this.mode) {
            case 0:
                super.onCallbackDied(callback, cookie);
                // Mode 0 requires owner to be a TrafficBinder, otherwise the cast throws
                // ClassCastException; a null callback skips the owner entirely.
                if (callback != null) {
                    ((TrafficBinder) owner).unregisterCallback(callback);
                    return;
                }
                return;

            default:
                super.onCallbackDied(callback, cookie);
                if (callback != null) {
                    ((WgServiceBinder) owner).getClass();
                }
        }
    }


    @Override
    public final void onCallbackDied(IInterface p0, Object p1) {
        switch (this.mode) {
            case 0:
                // The element is cast to ShadowsocksServiceCallback, so every entry in this list
                // must implement it.
                handleCallbackDied((ShadowsocksServiceCallback) p0, p1);
                return;
            default:
                handleCallbackDied((ShadowsocksServiceCallback) p0, p1);
                return;
        }


    }
}
