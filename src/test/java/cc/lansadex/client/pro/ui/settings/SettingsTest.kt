/*
 * Checks the settings screen and its switch screens under Robolectric by clicking rows and reading
 * back the intent each click started. clickOpens is the shared step: it clicks, idles the main
 * looper, then takes the next started intent, and a click that starts nothing fails on
 * component!!. LocalConfig, the VIP state in AppStyleController and shared preferences persist
 * across tests in the process. For that reason each test sets them first, and switchesAreVipOnly
 * restores the free state in finally.
 */
package cc.lansadex.client.pro.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import cc.cool.core.data.AppStyleController
import cc.cool.core.data.LocalConfig
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.DeviceHost
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.boost.BoostActivity
import cc.lansadex.client.pro.ui.about.AboutActivity
import cc.lansadex.client.pro.ui.home.HomeActivity
import cc.lansadex.client.pro.ui.permissions.PermissionsActivity
import cc.lansadex.client.pro.ui.protocol.SelectProtocolActivity
import cc.lansadex.client.pro.ui.subscribe.SubscribeActivity
import cc.lansadex.client.pro.ui.switch_.auconnect.AutoConnectActivity
import cc.lansadex.client.pro.ui.switch_.killswitch.KillSwitchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class SettingsTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    /**
     * nextStartedActivity pops from a queue, so each call returns only the intent from this click
     * and not one left over from an earlier row.
     */
    private fun clickOpens(activity: Activity, id: Int): Intent {
        activity.findViewById<View>(id).performClick()
        idle()
        return shadowOf(activity).nextStartedActivity
    }

    /** Each settings row opens the screen the code gives it. */
    @Test
    fun settingsRowsOpenTheirScreens() {
        val settings = open(SettingsActivity::class.java)
        // The pairs are checked in insertion order; each row's click must start exactly the mapped
        // activity class.
        mapOf(
            R.id.kill_switch to KillSwitchActivity::class.java,
            R.id.auto_connect to AutoConnectActivity::class.java,
            R.id.alwayson to AlwaysOnActivity::class.java,
            R.id.boost to BoostActivity::class.java,
            R.id.protocol to SelectProtocolActivity::class.java,
            R.id.about to AboutActivity::class.java,
        ).forEach { (id, cls) -> assertEquals(cls.name, clickOpens(settings, id).component!!.className) }
        // notifications: the app's own settings page (no notification page resolves here)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, clickOpens(settings, R.id.notify).action)
        // The always-on screen is opened by itself, and its go_vpn button starts the system VPN
        // settings by action string.
        assertEquals("android.net.vpn.SETTINGS", clickOpens(open(AlwaysOnActivity::class.java), R.id.go_vpn).action)
    }

    /** Kill switch and auto-connect: a free user can't switch and is sent to subscribe; a VIP's choice is stored. */
    @Test
    fun switchesAreVipOnly() {
        // Both switches are reset and the user made free, so the checks start from off whatever
        // earlier tests left.
        LocalConfig.killSwitch = false
        LocalConfig.autoConnect = false
        AppStyleController.vipChanged(false)
        val free = open(KillSwitchActivity::class.java)
        // The switch is not clickable for a free user, which is why killSwitch is still false
        // after the upgrade click.
        assertFalse(free.findViewById<CheckBox>(R.id.switch_button).isClickable)
        assertEquals(View.VISIBLE, free.findViewById<View>(R.id.upgrade_vip).visibility)
        assertEquals(SubscribeActivity::class.java.name, clickOpens(free, R.id.upgrade_vip).component!!.className)
        assertFalse(LocalConfig.killSwitch)

        AppStyleController.vipChanged(true)
        try {
            // Each screen starts with its flag false, so one click turns it on; both flags are
            // checked after the loop.
            for (cls in listOf(KillSwitchActivity::class.java, AutoConnectActivity::class.java)) {
                val vip = open(cls)
                assertEquals(View.GONE, vip.findViewById<View>(R.id.upgrade_vip).visibility)
                vip.findViewById<CheckBox>(R.id.switch_button).performClick()
            }
            assertTrue(LocalConfig.killSwitch)
            assertTrue(LocalConfig.autoConnect)
        } finally {
            // Runs even when an assertion fails, so VIP is not left on for later tests.
            AppStyleController.vipChanged(false)
        }
    }

    /** After a first connect home asks for the permissions; "do not check" is stored so it asks no more. */
    @Test
    fun homeOpensPermissionsPrompt() {
        val app = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so home reads these values as soon as it is built; both
        // false is the state in which the prompt opens.
        LocalConfig.getSp().edit().putBoolean("firstClick", false).putBoolean("ignorePermissionsCheck", false).commit()
        DeviceHost.install(app)
        // With the time extra present, home does not open Repair as it does without it.
        val home = open(HomeActivity::class.java, Intent(app, HomeActivity::class.java).putExtra("time", 1765850000000L))
        // Component names are collected so that the failure message shows every activity home
        // started.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), PermissionsActivity::class.java.name in started)

        val prompt = open(PermissionsActivity::class.java)
        prompt.findViewById<View>(R.id.do_not_check).performClick()
        assertTrue(LocalConfig.getSp().getBoolean("ignorePermissionsCheck", false))
    }
}
