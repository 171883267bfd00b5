package cc.lansadex.client.pro.ui.home

import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import cc.cool.core.data.AppConfig
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.RemoteConfig
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.DeviceHost
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.feedback.FeedbackActivity
import cc.lansadex.client.pro.ui.settings.SettingsActivity
import cc.lansadex.client.pro.ui.subscribe.SubscribeLimitedTimeActivity
import cc.lansadex.client.pro.ui.subscribe.SubscribeXActivity
import cc.lansadex.client.pro.ui.subscribe.FeedBacksActivity
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import per.wsj.library.AndRatingBar
import java.io.File

@RunWith(AppTestRunner::class)
class HomeExtrasTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun device() {
        DeviceHost.install(app)
    }

    /** Home as splash opens it: with the time extra. */
    private fun home(): HomeActivity {
        val intent = Intent(app, HomeActivity::class.java).putExtra("time", 1765850000000L)
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).clearNextStartedActivities()
        return home
    }

    /** Clicks the drawer row showing [title]. */
    private fun clickDrawerRow(home: HomeActivity, title: Int) {
        val list = home.findViewById<RecyclerView>(R.id.drawer_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 4000)
        val text = home.getString(title)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { (it.findViewById<TextView>(R.id.title))?.text == text }
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Home's own toolbar is its bar; the drawer's settings row opens settings, its share row offers the share text to other apps, its footer the social links. */
    @Test
    fun drawerRowsOpenTheirScreens() {
        val home = home()
        // the screen's own toolbar is its bar: the window gives none
        assertNull(home.supportActionBar)
        clickDrawerRow(home, R.string.drawer_settings)
        assertEquals(SettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        clickDrawerRow(home, R.string.drawer_share)
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(home.getString(R.string.share_content), send.getStringExtra(Intent.EXTRA_TEXT))

        // the footer's Telegram link is the one remote config holds
        val list = home.findViewById<RecyclerView>(R.id.drawer_list)
        list.getChildAt(list.childCount - 1).findViewById<View>(R.id.drawer_telegram).performClick()
        assertEquals(RemoteConfig.instance.linkTelegram, shadowOf(app).nextStartedActivity.dataString)
    }

    /** A Telegram channel set in the fetched remote config (subscription_tg) is where the drawer's upgrade row leads. */
    @Test
    fun remoteConfigChannelReachesTheUpgradeRow() {
        val config = File.createTempFile("remote", ".json").apply { writeText("""{"subscription_tg": "lansadex_news"}"""); deleteOnExit() }
        System.setProperty("remote.config", config.path)
        try {
            AppConfig.syncRemoteConfig()
            val home = home()
            clickDrawerRow(home, R.string.drawer_vip_upgrade)
            val toChannel = shadowOf(app).nextStartedActivity
            assertEquals(SubscribeXActivity::class.java.name, toChannel.component!!.className)
            val screen = Robolectric.buildActivity(SubscribeXActivity::class.java, toChannel).setup().get()
            assertEquals("lansadex_news", screen.findViewById<TextView>(R.id.subscribe_telegram).text.toString())
        } finally {
            System.clearProperty("remote.config")
        }
    }

    /**
     * The gift the business server answers (active-gift-query) shows on home; tapping it opens the limited-time offer,
     * priced from the gift of this machine's remote config (activity_config).
     */
    @Test
    fun serverGiftOpensTheLimitedTimeOffer() {
        val gifts = JSONObject(File("stubs/server/remote_config.json").readText()).getJSONArray("activity_config")
        val port = DeviceHost.start(config = """, "activity_config": $gifts""")
        try {
            // home asks its gift once, at creation, of the api hosts known then: the fetched config names the server
            DeviceHost.waitFor { "http://127.0.0.1:$port" in BusinessCenter.hosts }
            val home = DeviceHost.openHome()
            val gift = home.findViewById<View>(R.id.home_gift)
            DeviceHost.waitFor { gift.visibility == View.VISIBLE }
            home.findViewById<View>(R.id.gift).performClick()
            val toOffer = shadowOf(app).nextStartedActivity
            assertEquals(SubscribeLimitedTimeActivity::class.java.name, toOffer.component!!.className)
            val offer = DeviceHost.open(toOffer)
            val price = offer.findViewById<TextView>(R.id.limited_time_price)
            DeviceHost.waitFor { price.text.isNotEmpty() }
            assertEquals("$29.99 / Year", price.text.toString())
        } finally {
            DeviceHost.stop()
        }
    }

    /** The feedback form from the drawer refuses a submit without a reason; a full one is logged and closes. */
    @Test
    fun feedbackWithoutReasonIsRefused() {
        val home = home()
        clickDrawerRow(home, R.string.drawer_feedback)
        val toForm = shadowOf(app).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, toForm.component!!.className)
        val form = Robolectric.buildActivity(FeedbackActivity::class.java, toForm).setup().get()
        val events = FirebaseAnalytics.getInstance(app).loggedEvents
        events.clear()

        form.findViewById<View>(R.id.feedback_submit).performClick()
        assertEquals(form.getString(R.string.feedback_please), ShadowToast.getTextOfLatestToast())
        assertFalse(form.isFinishing)
        assertTrue(events.none { it.first == "feedback_form" })

        form.findViewById<RadioButton>(R.id.feedback_reason_slow).performClick()
        form.findViewById<EditText>(R.id.feedback_email).setText("user@mail.example")
        form.findViewById<View>(R.id.feedback_submit).performClick()
        val sent = events.single { it.first == "feedback_form" }.second!!
        assertEquals(form.getString(R.string.speed_slow), sent.getString("reason"))
        assertEquals("user@mail.example", sent.getString("email"))
        assertTrue(form.isFinishing)
    }

    /** Rate us from the drawer once the rate time passed: two stars open the rate feedback, five stars the review flow. */
    @Test
    fun lowRatingOpensFeedback() {
        // the server's clock is known and the last rating is long ago
        app.contentResolver.insert(
            Uri.parse("content://${app.packageName}.provider/realTime/1"),
            ContentValues().apply { put("realTime", 1765850000000L) }
        )
        LocalConfig.getSp().edit().putLong("RateTime", 0L).commit()
        val home = home()

        clickDrawerRow(home, R.string.drawer_rate)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // its close button lies on the styled top picture, not on the window's plain white
        shadowOf(Looper.getMainLooper()).idle()
        val top = Rect().also { dialog.findViewById<View>(R.id.rate_top).getGlobalVisibleRect(it) }
        val close = Rect().also { dialog.findViewById<View>(R.id.close).getGlobalVisibleRect(it) }
        assertTrue("$close on $top", !close.isEmpty && top.contains(close))
        val bar = dialog.findViewById<AndRatingBar>(R.id.rating_bar)
        bar.onRatingBarChangeListener.onRatingChanged(bar, 2f, true)
        shadowOf(Looper.getMainLooper()).idle()
        val toFeedback = shadowOf(app).nextStartedActivity
        assertEquals(FeedBacksActivity::class.java.name, toFeedback.component!!.className)
        assertTrue(toFeedback.getBooleanExtra("isRateFeedback", false))
        assertFalse(dialog.isShowing)
        assertNotNull(Robolectric.buildActivity(FeedBacksActivity::class.java, toFeedback).setup().get())

        // the rate time passes again
        LocalConfig.getSp().edit().putLong("RateTime", 0L).commit()
        clickDrawerRow(home, R.string.drawer_rate)
        val again = ShadowDialog.getLatestDialog()
        val bar5 = again.findViewById<AndRatingBar>(R.id.rating_bar)
        bar5.onRatingBarChangeListener.onRatingChanged(bar5, 5f, true)
        shadowOf(Looper.getMainLooper()).idle()
        // the review flow completes in the app, neither feedback nor the store page opens
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
