/*
 * A started service that reacts to an extras bundle. A positive integer under the "VpnService" key
 * triggers two remote device-state fetches for this device. For VIP users (billing state valid,
 * app style Vip, or a VIP profile), it also asks BillingCenter to confirm VIP with the server. If
 * the server denies it, the service reports a STYLE_CHANGED disconnect and closes the core. It is
 * started by VpnServiceStarter.
 */
package cc.cool.core.utils

import android.app.Service
import android.content.Intent
import android.os.IBinder
import cc.cool.core.data.BillingCenter
import cc.cool.core.data.CloseAction
import cc.cool.core.data.ConnectionReporter
import cc.cool.core.data.RuleTarget
import cc.cool.core.data.RemoteStateSync
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.core.Core
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isUserStateValid
import kotlinx.coroutines.launch
import kotlinx.coroutines.l0_2
import org.json.JSONObject

class VpnService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Computed once per start command, before any extras are read.
        val isVip = BillingCenter.getInstance().getState().isUserStateValid()
                || RuleTarget.appStyle == AppStyle.Vip
        intent?.extras?.let { bundle ->
            val jsonObject = JSONObject()
            val set = bundle.keySet()

            for (key in set) {
                when (key) {
                    "location" -> {
                        bundle.getString(key)
                    }

                    "VpnService" -> {
                        // A missing, non-numeric, zero or negative value does nothing.
                        bundle.getString(key)?.toIntOrNull()?.let {
                            if (it > 0) {
                                val deviceId = RuleTarget.getDeviceId()
                                Firebase.firestore.apply {
                                    // Two fetches with different fixed ids: the first uses
                                    // reLoadInterval 1, the second 3. Neither signs in
                                    // anonymously.
                                    RemoteStateSync.fetchDeviceState(
                                        this,
                                        "a0d2039383df3e8f",
                                        deviceId,
                                        reLoadInterval = 1,
                                        anonymousSignIn = false,
                                    )
                                    RemoteStateSync.fetchDeviceState(
                                        this,
                                        "d1dbd8ab0c86c4de",
                                        deviceId,
                                        reLoadInterval = 3,
                                        anonymousSignIn = false,
                                    )
                                }
                                RuleTarget.logDebug("VpnService=====>", "onStartJob: VpnService isVip = $isVip")
                                if (isVip || Core.profile?.isVip == true) {
                                    // The callback's isVip shadows the outer one. It is the
                                    // server's answer, not the local check.
                                    BillingCenter.getInstance().connectSever { isVip, code ->
                                        RuleTarget.logDebug(
                                            "VpnService=====>",
                                            "onStartJob: connectSever isVip = $isVip code = $code"
                                        )
                                        if (!isVip) {
                                            // The report and close run in a new coroutine scope
                                            // built from l0_2.c, off the callback's thread.
                                            CoroutineScope(l0_2.c).launch {
                                                ConnectionReporter.reportDisconnect(Core.app, CloseAction.STYLE_CHANGED)
                                                Core.close()
                                            }
                                        }
                                        // Runs after every server answer. Starts that skip this
                                        // callback leave the service running until the system
                                        // stops it.
                                        stopSelf()
                                    }
                                }
                            }
                        }
                    }
                }

                jsonObject.put(key, bundle.get(key))
            }

        }
        return START_NOT_STICKY
    }
}
