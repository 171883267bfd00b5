package cc.lansadex.client.pro.ui.home

import cc.cool.core.data.RuleTarget
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.DeviceHost
import cc.lansadex.client.pro.DeviceHost.connect
import cc.lansadex.client.pro.DeviceHost.openHome
import cc.lansadex.client.pro.DeviceHost.waitFor
import cc.lansadex.client.pro.Served
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.utils.ServiceStateHolder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Job 20: the VIP re-check service, started by the connected VPN service's traffic reports. */
@RunWith(AppTestRunner::class)
class VipRecheckTest {
    private val app get() = DeviceHost.app

    @get:Rule
    val served = Served()

    /** Job 20: a session the app took for VIP is checked again with billing, which owns no purchase, and is closed. */
    @Test
    fun vipRecheckClosesASessionNoLongerPaid() {
        // a dev build checks every minute instead of every 30 minutes
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0-dev"
        connect(openHome())
        // the app has since taken the user for VIP (its cached style)
        RuleTarget.appStyle = AppStyle.Vip
        // the first interval's report carries count 0, which the re-check skips; the second one checks
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        waitFor { DeviceHost.service(cc.cool.core.utils.VpnService::class.java) != null }
        assertEquals(BaseService.State.Connected, ServiceStateHolder.state)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        waitFor { ServiceStateHolder.state == BaseService.State.Stopped }
    }
}
