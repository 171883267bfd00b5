/*
 * On each start, calls VpnController.onDisconnectVpn when a cached flag parses to 1. It then runs
 * a BillingCenter connect with needVpn = false; the callback calls Core.F() on a false status if
 * the user was VIP before the call or the app style is Vip, then stops the service.
 */
package cc.lansadex.client.pro.utils

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.common.base.util.AppRuntime
import app.common.base.util.VpnController
import cc.cool.core.data.BillingCenter
import cc.cool.core.data.enums.AppStyle
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.readCache

class VpnService : Service() {

    companion object {
        private const val TAG = "VpnService"
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            // A missing file gives "0". A non-numeric value makes toInt throw, and the empty catch
            // lets the billing check still run.
            val state = readCache("VpnService", "0").toInt()
            AppRuntime.log(TAG, "onStartJob: VpnService cache = $state")
            if (state == 1) {
                VpnController.onDisconnectVpn(AppRuntime.currentState())
            }
        } catch (e: Exception) {
        }

        val isVip = BillingCenter.instance.isVip()
        AppRuntime.log(TAG, "onStartJob: VpnService isVip = $isVip")
        BillingCenter.instance.connectSever(needVpn = false) { status, _ ->
            AppRuntime.log(TAG, "onStartJob: connectSever isVip = $status")
            // Stop the service once VIP access has been lost
            if (!status && (isVip || AppRuntime.appStyle() == AppStyle.Vip)) {
                Core.F()
            }
            stopSelf()
        }
        return START_NOT_STICKY
    }
}
