package cc.lansadex.client.pro.presents

import cc.cool.core.data.LocalConfig
import cc.cool.core.data.RequestManager

internal suspend fun touchURL() {
    // The proxy ping completes before connectTouchUrl is touched with the RelConnected tag.
    RequestManager.proxyPing("10.0.0.1", 30L, 100, true)
    RequestManager.touchURL(
        LocalConfig.connectTouchUrl,
        30L,
        ProConnectAction.RelConnected.toString()
    )
}
