package cc.lansadex.client.pro.ui.tunnelling

import android.os.Looper
import android.view.View
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.ServerNode
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.DeviceHost
import cc.lansadex.client.pro.R
import cc.lansadex.core.Core
import cc.lansadex.core.database.Profile
import cc.lansadex.core.utils.AppUtils
import kotlinx.coroutines.fillProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class SplitTunnellingTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The start intent the next connect sends, from a profile filled the way home fills it. */
    private fun nextStartIntent(): android.content.Intent {
        val node = ServerNode("Test", "us", "203.0.113.5", 443, 7, "pw", true, 0, 443, "aes-256-gcm",
            0, 0, "", "", 1400, 0, "wg", "", -1)
        Core.switchProfile(Profile().apply { fillProfile(node) })
        while (shadowOf(app).nextStartedService != null) Unit
        AppUtils.startVpnService(null)
        // the service host may start the service too; the start command is the last one sent
        return generateSequence { shadowOf(app).nextStartedService }.last { it.action == "cc.evrofen.VpnService.START" }
    }

    /** Apps chosen on the screen are saved and reach the VPN start intent as its allowed apps. */
    @Test
    fun chosenAppsReachTheVpnStartIntent() {
        LocalConfig.getSp().edit().putBoolean("ProxyAllApp", true).putString("ProxyApps", "").commit()
        DeviceHost.installApp("com.example.maps", "Maps")
        DeviceHost.installApp("com.example.game", "Game")
        val activity = Robolectric.buildActivity(SplitTunnellingActivity::class.java).setup().get()
        idleUntil { activity.binding.appList.adapter != null }
        assertTrue(activity.packages.map { it.packageName }.containsAll(listOf("com.example.maps", "com.example.game")))

        // proxy all off, then only Maps ticked in the list
        activity.binding.proxyAllLayout.performClick()
        idleUntil { !LocalConfig.isProxyAllApp() && activity.packages.none { it.selected } }
        activity.binding.appList.measure(0, 0)
        activity.binding.appList.layout(0, 0, 1080, 5000)
        val row = (0 until activity.binding.appList.childCount).map { activity.binding.appList.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.app_name)?.text == "Maps" }
        row.findViewById<View>(R.id.disable_switch).performClick()
        activity.finish()
        idleUntil { activity.isFinishing }
        assertEquals("com.example.maps", LocalConfig.proxyApp)

        val intent = nextStartIntent()
        val allowed = intent.getStringArrayExtra("allowedApps")!!.toList()
        assertTrue(allowed.toString(), "com.example.maps" in allowed)
        assertFalse("com.example.game" in allowed)
        assertNull(intent.getStringArrayExtra("disallowedApps"))
    }
}
