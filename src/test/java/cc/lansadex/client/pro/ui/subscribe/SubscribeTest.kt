package cc.lansadex.client.pro.ui.subscribe

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cc.cool.core.data.AppConfig
import cc.cool.core.data.AppStyleController
import cc.cool.core.data.BillingCenter
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.CoreBackImpl
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.Product
import cc.cool.core.data.RemoteConfig
import cc.cool.core.utils.md5
import cc.lansadex.client.pro.AppTestRunner
import cc.lansadex.client.pro.R
import cc.lansadex.core.Core
import com.android.billingclient.api.PaidStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.ServerSocket
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

@RunWith(AppTestRunner::class)
class SubscribeTest {

    @Before
    fun freeUserWithProducts() {
        // two of the bundled products offered, as the fetched remote config sets them
        val config = File.createTempFile("remote", ".json").apply { deleteOnExit() }
        config.writeText("""{"product_ids": {"purchase_ids": ["vip_month", "vip_year"], "selected_id": "vip_year"}}""")
        System.setProperty("remote.config", config.path)
        AppConfig.syncRemoteConfig()
        idle()
        // the app's singletons outlive one test: a signed-out free user
        LocalConfig.subscriptionTag = ""
        LocalConfig.cachedString = ""
        LocalConfig.setExpiryTime(0)
        LocalConfig.setLocalPurchase(JSONObject())
        BusinessCenter.hosts.clear()
        BillingCenter.getInstance().resetToNoraml()
        // the app's clock is the time (s) a node answered with, written after the first ping
        CoreBackImpl.writeRealTime(System.currentTimeMillis() / 1000)
        val deadline = System.currentTimeMillis() + 5_000
        while (Core.currentTime() == 0L && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    private fun idle(seconds: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    private fun open(): Activity =
        Robolectric.buildActivity(SubscribeActivity::class.java, Intent().putExtra("from", "test")).setup().get().also { idle() }

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.subscribe_list).adapter!!

    /** The rows' texts, once the list is laid out. */
    private fun rows(activity: Activity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.subscribe_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.subscribe_item).text.toString() }
    }

    /**
     * The subscribe screen lists the products the app asks the store for, with the price and period the store gives
     * each (stubs/billing/products.json); buying ends cancelled, the user stays free.
     */
    @Test
    fun subscribeListsProductsAndPurchaseEndsUnpaid() {
        val activity = open()
        assertEquals(listOf("$29.99 / Year", "$4.99 / Month"), rows(activity))

        activity.findViewById<View>(R.id.subscribe_pay).performClick()
        idle(6)

        assertFalse(BillingCenter.getInstance().isVip())
        assertFalse(AppStyleController.isAvailable(AppStyleController.noAds))
        assertEquals(0L, LocalConfig.getExpiryTime())
        // backing out of the store is no payment failure: no dialog, the screen stays
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        assertFalse(activity.isFinishing)
    }

    /** A paid purchase (store set to paid by the test) is saved, reported to the business server, and makes the user VIP. */
    @Test
    fun paidPurchaseIsSavedReportedAndMakesVip() {
        val server = ServerSocket(0)
        val calls = AtomicInteger()
        thread(isDaemon = true) {
            while (!server.isClosed) runCatching { server.accept().use { calls.incrementAndGet() } }
        }
        PaidStore(listOf(PaidStore.sku("vip_month", "P1M", "$4.99", 4_990_000), PaidStore.sku("vip_year", "P1Y", "$29.99", 29_990_000))).use {
            val activity = open()
            assertEquals(2, list(activity).itemCount)
            // signed in before buying, so the purchase is reported
            LocalConfig.cachedString = "user-1"
            BusinessCenter.hosts.add("127.0.0.1:${server.localPort}")

            activity.findViewById<View>(R.id.subscribe_pay).performClick()
            idle(1)
            val deadline = System.currentTimeMillis() + 10_000
            while (calls.get() == 0 && System.currentTimeMillis() < deadline) Thread.sleep(50)
            idle(1)

            assertTrue(calls.get() > 0)
            assertTrue(LocalConfig.getLocalPurchase()!!.has("token-0".md5()))
            assertTrue(BillingCenter.getInstance().isVip())
            assertTrue(AppStyleController.isAvailable(AppStyleController.vipNode))
            // a VIP asking to subscribe is shown the subscription instead
            SubscribeActivity.launch(activity, "test")
            assertEquals(SubscribeEffectActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            // the success dialog leads back to the caller with RESULT_OK
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.sub_ok).performClick()
            assertTrue(activity.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        }
        server.close()
    }

    /**
     * Owned subscriptions: a month adds a calendar month to the purchase time, a week seven days; an expired one leaves
     * the user free. The subscription page shows the expiry of that state.
     */
    @Test
    fun expiryFollowsThePeriodOfTheOwnedSubscription() {
        val bought = System.currentTimeMillis() - 10 * 86_400_000L
        val month = PaidStore.purchase("vip_month", bought, "t-month")
        PaidStore(listOf(PaidStore.sku("vip_month", "P1M", "$4.99", 4_990_000)), mutableListOf(month)).use {
            val effect = Robolectric.buildActivity(SubscribeEffectActivity::class.java).setup().get()
            idle()
            val expiry = Calendar.getInstance().apply { timeInMillis = bought; add(Calendar.MONTH, 1) }.timeInMillis
            assertEquals(expiry, BillingCenter.getInstance().getExpiryTime())
            assertTrue(BillingCenter.getInstance().isVip())
            assertEquals(
                SimpleDateFormat("yyyy-MM-dd hh:mm").format(expiry),
                effect.findViewById<TextView>(R.id.effect_expiry_time).text.toString()
            )
        }

        val threeDaysAgo = System.currentTimeMillis() - 3 * 86_400_000L
        RemoteConfig.instance.remoteProducts["vip_week"] = Product("vip_week", "subs")
        PaidStore(listOf(PaidStore.sku("vip_week", "P1W", "$1.99", 1_990_000)), mutableListOf(PaidStore.purchase("vip_week", threeDaysAgo, "t-week"))).use {
            BillingCenter.getInstance().connectSever(withLoading = false)
            idle()
            assertEquals(threeDaysAgo + 7 * 86_400_000L, BillingCenter.getInstance().getExpiryTime())
            assertTrue(BillingCenter.getInstance().isVip())
        }

        val twoMonthsAgo = System.currentTimeMillis() - 62 * 86_400_000L
        PaidStore(listOf(PaidStore.sku("vip_month", "P1M", "$4.99", 4_990_000)), mutableListOf(PaidStore.purchase("vip_month", twoMonthsAgo, "t-old"))).use {
            BillingCenter.getInstance().connectSever(withLoading = false)
            idle()
            assertFalse(BillingCenter.getInstance().isVip())
            assertEquals(0L, BillingCenter.getInstance().getExpiryTime())
        }
    }

    /** A signed-in user whose VIP check gets no server answer keeps VIP only while the stored expiry lasts. */
    @Test
    fun unansweredUserStateFallsBackToTheStoredExpiry() {
        LocalConfig.cachedString = "user-1"
        LocalConfig.setExpiryTime(System.currentTimeMillis() + 86_400_000L)
        var result: Pair<Boolean, Int>? = null
        BillingCenter.getInstance().connectSever(withLoading = false) { vip, code -> result = vip to code }
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(20) }
        assertEquals(true to 10011, result)

        LocalConfig.setExpiryTime(System.currentTimeMillis() - 86_400_000L)
        result = null
        BillingCenter.getInstance().connectSever(withLoading = false) { vip, code -> result = vip to code }
        while (result == null && System.currentTimeMillis() < deadline + 10_000) { idle(); Thread.sleep(20) }
        assertEquals(false to 10087, result)
    }
}
