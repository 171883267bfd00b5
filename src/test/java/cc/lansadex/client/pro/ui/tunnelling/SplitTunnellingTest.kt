/*
 * Drives the split-tunnelling screen the way a user would and checks the chosen apps reach the VPN
 * builder. DeviceHost installs two fake apps, opens home and then this screen on top, presses
 * back, and polls with waitFor until each asynchronous step has landed. The steps must run in
 * order: proxy-all is switched off, an empty back is refused, one app is ticked, back returns to
 * home, and only then does connect read the saved choice.
 */
package cc.lansadex.client.pro.ui.tunnelling

import android.content.Intent
import android.view.View
import android.widget.TextView
import cc.cool.core.data.LocalConfig
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.DeviceHost
import cc.lansadex.client.pro.DeviceHost.waitFor
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.Served
import cc.lansadex.client.pro.ui.subscribe.SubscribeLimitedTimeActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class SplitTunnellingTest {
    /**
     * Read through DeviceHost on every use rather than kept in the test instance.
     */
    private val app get() = DeviceHost.app

    @get:Rule
    val served = Served()

    /**
     * Opened over home: with all apps off, leaving with none ticked keeps the screen with its toast; with Maps ticked,
     * back saves it and closes the screen; home, shown again, opens its gift offer, and the next connect's VPN
     * builder allows Maps, not Game.
     */
    @Test
    fun appsPickedBeforeBackReachTheVpnBuilder() {
        // Start with proxy-all on and an empty app list, so the click below leaves proxy-all off
        // with no app chosen.
        LocalConfig.getSp().edit().putBoolean("ProxyAllApp", true).putString("ProxyApps", "").commit()
        DeviceHost.installApp("com.example.maps", "Maps")
        DeviceHost.installApp("com.example.game", "Game")
        val home = DeviceHost.openHome()
        val screen = DeviceHost.open(Intent(app, SplitTunnellingActivity::class.java)) as SplitTunnellingActivity
        // The list adapter can be set after open returns, so the test polls before touching the
        // rows.
        waitFor { screen.binding.appList.adapter != null }
        screen.binding.proxyAllLayout.performClick()
        waitFor { !LocalConfig.isProxyAllApp() && screen.packages.none { it.selected } }

        DeviceHost.back()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.empty_tunnelling_toast) }
        // The empty choice is refused: the toast shows and the screen stays open.
        assertFalse(screen.isFinishing)

        // The RecyclerView only creates its row children during layout; a tall layout makes both
        // fake apps' rows exist before they are searched by name.
        screen.binding.appList.measure(0, 0)
        screen.binding.appList.layout(0, 0, 1080, 5000)
        val row = (0 until screen.binding.appList.childCount).map { screen.binding.appList.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.app_name)?.text == "Maps" }
        row.findViewById<View>(R.id.disable_switch).performClick()
        DeviceHost.back()
        // Back with Maps ticked closes the screen, leaving home as the top entry of
        // DeviceHost.screens.
        waitFor { DeviceHost.screens.last().get() === home }

        waitFor { home.findViewById<View>(R.id.home_gift).visibility == View.VISIBLE }
        home.findViewById<View>(R.id.gift).performClick()
        assertTrue(SubscribeLimitedTimeActivity::class.java.name in DeviceHost.startedActivities())

        DeviceHost.connect(home)
        // Set by the connect above; it holds the package names the VPN builder was told to allow.
        val allowed = DeviceHost.lastBuilder!!.allowedApps
        assertTrue(allowed.toString(), "com.example.maps" in allowed)
        assertFalse("com.example.game" in allowed)
    }
}
