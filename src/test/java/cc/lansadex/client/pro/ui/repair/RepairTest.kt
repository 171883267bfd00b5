/*
 * Drives the repair, about, web-view and push-message screens under Robolectric by building each
 * activity or the messaging service directly, then reading what it starts, shows or broadcasts.
 * The open helper runs the activity through setup and then idles the main looper, so work posted
 * during start-up has finished before any assertion. The repair-flow test relies on DeviceHost,
 * whose start is always paired with stop in finally. Push handling is checked through
 * RemoteConfig.instance fields and the application's broadcast list, and that state is shared by
 * every test in the process.
 */
package cc.lansadex.client.pro.ui.repair

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cc.cool.core.data.NodeManager
import cc.cool.core.data.RemoteConfig
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.DeviceHost
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.services.MessagingService
import cc.lansadex.client.pro.ui.about.AboutActivity
import cc.lansadex.client.pro.ui.home.HomeActivity
import cc.lansadex.client.pro.ui.repair.fragments.RepairProgressFragment
import cc.lansadex.client.pro.ui.repair.fragments.RepairSuccessFragment
import cc.lansadex.client.pro.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Repair, about / web pages and push messages. */
@RunWith(AppTestRunner::class)
class RepairTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs every task queued on the paused main looper; without it, work posted from onCreate or
     * onResume would not yet have run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A null intent leaves Robolectric to build a default one; setup carries the activity through
     * create, start and resume before the looper is idled.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    /** Home opened without the splash's time opens Repair; repairing runs the check, back asks before quitting. */
    @Test
    fun homeWithoutTimeOpensRepair() {
        DeviceHost.install(app)
        val home = open(HomeActivity::class.java)
        // generateSequence stops at the first null, so this drains every activity home started, in
        // order; first() throws if none of them is RepairActivity.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.toList()
        val toRepair = started.first { it.component?.className == RepairActivity::class.java.name }
        // The default of 0 makes a missing extra fail here instead of passing.
        assertEquals(1, toRepair.getIntExtra("launch_mode", 0))

        val repair = open(RepairActivity::class.java, toRepair)
        assertEquals(app.getString(R.string.need_repair), repair.findViewById<TextView>(R.id.repair_text).text)
        repair.findViewById<View>(R.id.repair_execute).performClick()
        // Commits the fragment swap at once, so findFragmentById already sees the progress
        // fragment.
        repair.supportFragmentManager.executePendingTransactions()
        assertTrue(repair.supportFragmentManager.findFragmentById(R.id.repair_fragment) is RepairProgressFragment)
        repair.findViewById<View>(R.id.repair_close).performClick()
        // getLatestDialog is the confirmation that the close click just opened, and quit on it
        // finishes the activity.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.quit).performClick()
        assertTrue(repair.isFinishing)
    }

    /** With 10 nodes answering the check shows its result, which counts down and closes repair. */
    @Test
    fun repairEndsOnItsResultWhenNodesAnswer() {
        DeviceHost.start()
        try {
            val repair = DeviceHost.repairFromHome()
            DeviceHost.waitFor { repair.supportFragmentManager.findFragmentById(R.id.repair_fragment) is RepairSuccessFragment }
            // This is the countdown's first value, read as soon as the success fragment appears
            // and before it counts down to closing.
            assertEquals("3", repair.findViewById<TextView>(R.id.progress_index).text)
            DeviceHost.waitFor { repair.isFinishing }
        } finally {
            // Stopping in finally means a timed-out wait still shuts the host down for later
            // tests.
            DeviceHost.stop()
        }
    }

    /** About lists feedback and the privacy policy; the policy opens in the web view, which loads the url it is given. */
    @Test
    fun aboutOpensPrivacyPolicyInWebView() {
        val about = open(AboutActivity::class.java)
        val list = about.findViewById<RecyclerView>(R.id.listview)
        // RecyclerView creates no rows until it is measured and laid out; the 1080x2000 box leaves
        // room for both rows, so child 1 is the privacy policy.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        list.getChildAt(1).performClick()
        val toWeb = shadowOf(about).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, toWeb.component!!.className)
        assertEquals(app.getString(R.string.privacy_policy), toWeb.getStringExtra("title"))

        val url = "https://www.product.example/faq/index.html"
        // Built from its own intent instead of toWeb, so the url and title are values the test
        // chose.
        val web = open(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java).putExtra("url", url).putExtra("title", "FAQ"))
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.web)).lastLoadedUrl)
        assertEquals("FAQ", web.findViewById<TextView>(R.id.title).text)
    }

    /** Push messages reach the service the way FCM delivers them: a new token is kept, runnable=false closes the VPN. */
    @Test
    fun pushMessagesReachTheConfig() {
        RemoteConfig.instance.configStale = false
        // Only create is called; each startCommand then passes a rising startId of 1, 2 or 3.
        val service = Robolectric.buildService(MessagingService::class.java).create()
        // Message data travels as string extras, so flags arrive as "true" or "false".
        service.withIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("config_stale", "true")).startCommand(0, 1)
        service.withIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-1")).startCommand(0, 2)
        assertEquals("tok-1", RemoteConfig.instance.messageToken)

        // runnable=false: the session is reported closed and the VPN told to close
        shadowOf(app).clearBroadcastIntents()
        // The clear just above means any() only sees broadcasts caused by this message.
        service.withIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("runnable", "false")).startCommand(0, 3)
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "cc.lansadex.core.CLOSE" })
    }
}
