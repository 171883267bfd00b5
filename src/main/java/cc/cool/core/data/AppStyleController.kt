package cc.cool.core.data

import cc.cool.core.data.enums.AppStyle
import java.util.concurrent.ConcurrentHashMap

object AppStyleController {
    var appStyle  : AppStyle
        get() : AppStyle = LocalConfig.getAppStyle() ?: DefaultStyle
        private set(value) { LocalConfig.appStyle = value }

    private val TAG = "StyleController"

    /**
     * The concurrent map lets listeners register and unregister from different threads without
     * extra locking, and it rejects null keys and values.
     */
    private val listeners = ConcurrentHashMap<String, OnStyleChanged>()

    private val DefaultStyle = AppStyle.Green

    val defaultStyle: AppStyle get() = DefaultStyle
    
    val isVip : Boolean
        get() = appStyle == AppStyle.Vip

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
     * Every capability above is a VIP one, so each is available exactly while the style is Vip.
     */
    fun isAvailable(state : Int): Boolean = isVip

    /**
     * Applies the VIP state through AppStyleManager (style, traffic rules, re-ping, its listeners)
     * and tells this controller's listeners when the style changed.
     */
    fun vipChanged(isVip : Boolean) {
        val before = appStyle
        AppStyleManager.setVip(isVip)
        val after = appStyle
        if (before != after) listeners.values.forEach { it.onStyleChanged(after) }
    }

    fun registerOnStyleChangedListener(onStyleChanged : OnStyleChanged) {
        listeners[key(onStyleChanged)] = onStyleChanged
    }

    fun unRegisterOnStyleChangedListener(onStyleChanged : OnStyleChanged) {
        listeners.remove(key(onStyleChanged))
    }

    private fun key(listener: OnStyleChanged) = "${listener.javaClass.name}@${System.identityHashCode(listener)}"

}
