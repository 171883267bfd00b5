/*
 * Declares what a client is told about a running service: connection, traffic, stop and state
 * changes, and the service handle through setService.
 */
package cc.lansadex.core.aidl;

import cc.lansadex.core.bg.BaseService;

/**
 * 基本服务侦听器
 **/
public interface BaseServiceListener {



    void onConnected();

    void onDisconnected();

    void onTrafficUpdated(TrafficStats trafficStats);

    void onStopped();

    void setService(ShadowsocksService shadowsocksService);

    void onStateChanged(BaseService.State state,String  msg);
}
