/*
 * Declares the events sent back to a client: state changes with profile name and message, traffic
 * updates, and ticks.
 */
package cc.lansadex.core.aidl;

import android.os.IInterface;

/**
 * Shadowsocks 服务回调
 **/
public interface ShadowsocksServiceCallback extends IInterface {


    void onStateChanged(int state, String profileName, String msg);

    void onTrafficUpdate(long txRate, TrafficStats stats);


    void onTick(long time);
}
