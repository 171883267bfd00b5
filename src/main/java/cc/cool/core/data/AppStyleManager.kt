/*
 * Switches the app between the Vip and Green styles by pushing the matching traffic limit rules to
 * TrafficMonitor2, saving the choice and pinging the servers again. setVip is the method that
 * changes the style. It submits the rules on every call. The cache write, the server ping and the
 * listener callbacks run only when the new style differs from LocalConfig.appStyle, so repeated
 * calls with the same value notify no one.
 */
package cc.cool.core.data

import cc.cool.core.CoreApp
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.core.utils.writeCache
import java.util.concurrent.ConcurrentHashMap
import org.bouncycastle.x509.k_2

object AppStyleManager {
    /**
     * Keyed by owner, so registering again under the same key replaces that owner's listener
     * instead of adding a second one.
     */
    val listeners = ConcurrentHashMap<Any?, AppStyleListener>()

    fun isVip(): Boolean = getAppStyle() == AppStyle.Vip

    fun getAppStyle(): AppStyle {
        // Read from the cached "app_style" on first use.
        return LocalConfig.getAppStyle()!!
    }

    fun setVip(isVip: Boolean) {
        k_2.l = isVip
        val newStyle = when (isVip) {
            true -> {
                TrafficMonitor2.submitRules(
                    rules = AppConfig.trafficSpeedLimitV,
                    type = 2
                )
                AppStyle.Vip
            }
            false -> {
                TrafficMonitor2.submitTask(2)
                TrafficMonitor2.submitRules(
                    rules = AppConfig.trafficSpeedLimit,
                    type = 4
                )
                AppStyle.Green
            }
        }

        if (LocalConfig.appStyle != newStyle) {
            if (newStyle != LocalConfig.appStyle) {
                CoreApp.app!!.writeCache("app_style", newStyle.toString())
            }
            LocalConfig.appStyle = newStyle
            ProfileWrapper.pingHosts(ProfileWrapper.instance, eventSession = BusinessCenter.serverListMode())
            listeners.values.forEach {
                it.onStyleChanged(newStyle)
            }
        }
    }
}
