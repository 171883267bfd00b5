package cc.cool.core.data

import cc.cool.core.data.enums.AppStyle
import java.util.concurrent.ConcurrentHashMap

object AppStyleController {
    var appStyle  : AppStyle
        get() : AppStyle = LocalConfig.getAppStyle() ?: DefaultStyle
        private set(value) {
            LocalConfig.appStyle = value
        }

    private val TAG = "StyleController"

    /**
     * The concurrent map lets listeners register and unregister from different threads without
     * extra locking, and it rejects null keys and values.
     */
    private val listeners = ConcurrentHashMap<String, OnStyleChanged>()

    private val DefaultStyle = AppStyle.Green

    val defaultStyle: AppStyle get() = DefaultStyle
    
    val isVip : Boolean
        get() = AppStyleManager.isVip()

    /**
     * These ids run 0 to 8 and must stay distinct, since each stands for one capability.
     */
    const val vipUI = 0          // VIP UI
    const val noAds = 1          // 是否有广告
    const val vipNode = 2             // VIP 节点
    const val continuousConnection = 3    // 是否可以联网
    const val lockedNode = 4              // 是否可以连接置顶的节点
    const val protocolSelection = 5       // 是否支持选协议
    const val favoriteNodes = 6           // 是否可以收藏节点
    const val unLimitSpeed = 7            // 不限速
    const val limitDiscounts = 8          // 满减！

    /**
     * Every capability above is a VIP one: available while the app shows the VIP style.
     */
    fun isAvailable(state : Int): Boolean = isVip

    /**
     * The VIP state changed (BillingCenter): the style follows it, and the listeners here hear of
     * a change of style.
     */
    fun vipChanged(isVip : Boolean) {
        val last = appStyle
        AppStyleManager.setVip(isVip)
        val style = appStyle
        if (style != last) {
            listeners.values.forEach { it.onStyleChanged(style) }
        }
    }

    fun registerOnStyleChangedListener(onStyleChanged : OnStyleChanged) {
        listeners[onStyleChanged.toString()] = onStyleChanged
    }

    fun unRegisterOnStyleChangedListener(onStyleChanged : OnStyleChanged) {
        listeners.remove(onStyleChanged.toString())
    }

}
