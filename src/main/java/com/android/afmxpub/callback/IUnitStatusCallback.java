package com.android.afmxpub.callback;

/**
 * State values match XUnitState, where OK is 1 and VIP_CLOSED is 2.
 */
public interface IUnitStatusCallback {

    /**
     * 广告位状态回调
     * @param state 广告位状态：
     *              ok 1:         一切正常
     *              vip_closed 2: VIP用户屏蔽广告
     */
    void onNotify(int state);
}
