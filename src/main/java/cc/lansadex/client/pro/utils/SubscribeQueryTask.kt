/*
 * Compares a VIP flag read up front with the one a callback later reports, and logs both.
 */
package cc.lansadex.client.pro.utils

import cc.cool.core.data.enums.AppStyle
import com.github.shadowsocks.Core
import f.a.a.h.m_2
import f.a.a.h.t

/**
 * 查询订阅状态，VIP 到期时调用 Core.J()
 */
class SubscribeQueryTask : Runnable {
    companion object

    override fun run() {
        val manager = m_2
        val isVip = manager.a().p()
        t.F("SubscribeQueryTask", "onStartJob: SubscribeQueryService isVip = $isVip")
        manager.a().i { isVip2, _ ->
            t.F("SubscribeQueryTask","onStartJob: connectSever isVip = $isVip2")
            // Fires only on a drop: the callback reports false while the earlier read, or the
            // AppStyle check, said Vip.
            if (!isVip2 && (isVip || t.b() == AppStyle.Vip)) Core.J()
        }
    }
}
