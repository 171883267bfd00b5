/*
 * Shows the standard subscription offer: a list of products, texts describing the selected one,
 * and a pay button. SubscribeAdapter reports the chosen SkuDetails through a callback. That
 * callback always sets selectedSku and, for a non-null sku, fills the texts and button through
 * bindSkuDetails. The product list is reloaded from BillingCenter in onResume and refreshSkus. A
 * "continue" hint follows the scroll callbacks unless the FIRST_IN_SUBSCRIBER preference is set.
 * The companion picks one of several subscription screens and starts it for a result.
 */
package cc.lansadex.client.pro.ui.subscribe

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cc.cool.core.data.BillingCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.ProductState
import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.RuleTarget
import cc.cool.core.data.SpaceReporter
import cc.cool.core.data.SubscriptionPeriods
import cc.cool.core.data.enums.Space
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.widgets.SubscribeScrollView

import com.android.billingclient.api.SkuDetails

class SubscribeActivity : BaseSubActivity(), SubscribeScrollView.OnSubScrollChangedListener {

    private lateinit var list: RecyclerView
    private lateinit var desc: TextView
    private lateinit var pay: AppCompatButton
    private lateinit var adapter: SubscribeAdapter
    private lateinit var typeDesc: TextView
    private lateinit var typeFree: TextView
    private lateinit var scrollView: SubscribeScrollView
    private lateinit var subContinue: LinearLayout

    override fun initViews() {
        setContentView(R.layout.activity_subscribe)
        list = findViewById<RecyclerView>(R.id.subscribe_list)
        desc = findViewById<TextView>(R.id.subscribe_type_desc)
        typeDesc = findViewById<TextView>(R.id.subscribe_type_sub_desc)
        typeFree = findViewById<TextView>(R.id.subscribe_type_free)
        pay = findViewById<AppCompatButton>(R.id.subscribe_pay)
        scrollView = findViewById<SubscribeScrollView>(R.id.subscribe_scroll)
        subContinue = findViewById<LinearLayout>(R.id.sub_continue)

        // The callback gets the chosen SkuDetails or null. Null leaves the texts untouched but
        // still sets selectedSku to null, and a finishing activity is not rebound.
        adapter = SubscribeAdapter(
            this
        ) { skuDetails ->
            skuDetails?.let {
                if (!isFinishing) {
                    bindSkuDetails(it)
                }
            }
            selectedSku = skuDetails
        }.also {
            list.adapter = it
        }
        list.layoutManager = LinearLayoutManager(this)
        // When FIRST_IN_SUBSCRIBER is true, the hint is hidden and no scroll listener is attached.
        // When it is false or absent, the listener is set and SubscribeScrollTask is posted to run
        // on the UI thread after initViews returns.
        if (RuleTarget.getSp().getBoolean(
                "FIRST_IN_SUBSCRIBER", false
            )
        ) {
            subContinue.visibility = View.GONE
        } else {
            scrollView.onSubScrollChangedListener = this
            scrollView.post(SubscribeScrollTask(this, 0))
        }
    }

    /**
     * This override only creates a reporter tagged with Space.SUBSCRIBE.
     */
    override fun initBilling() {
        reporter = SpaceReporter(
            Space.SUBSCRIBE
        )
    }

    /**
     * Returns the first displayable sku, or null when BillingCenter's display list is empty.
     */
    override fun getFirstSkuDetails(): SkuDetails? {
        val billingService = BillingCenter.getInstance()
        val list = BillingCenter.getInstance().getDisPlaySkuDetails()
        return if (list.isEmpty()) null else list[0]
    }

    /**
     * Fills the pay button, free-trial label, main description and intro-price line from one sku,
     * deciding each part separately.
     */
    override fun bindSkuDetails(skuDetails: SkuDetails) {
        val descString: String
        val freeTrialPeriod = skuDetails.freeTrialPeriod
        // A null or empty free trial period means a plain purchase: the free label is hidden and
        // the second description template is used.
        if (freeTrialPeriod == null || freeTrialPeriod.isEmpty()) {
            pay.text = getString(R.string.subscribe_purchase)
            typeFree.visibility = View.GONE
            descString = getString(R.string.subscribe_desc_second)
        } else {
            pay.text = getString(R.string.subscribe_free_trial)
            typeFree.visibility = View.VISIBLE
            // The number of free days is periodToDays times parseCount of the trial period; for
            // example, if they return 7 and 2, the label is formatted with 14.
            typeFree.text = String.format(
                getString(R.string.subscribe_for_free), SubscriptionPeriods.periodToDays(
                    skuDetails.freeTrialPeriod
                ) * SubscriptionPeriods.parseCount(
                    skuDetails.freeTrialPeriod
                )
            )
            descString = getString(R.string.subscribe_desc)
        }
        // A label resource of 0 skips the formatting, so desc keeps its previous text.
        SubscriptionPeriods.periodLabelRes(skuDetails.subscriptionPeriod)
            .takeIf { it != 0 }
            ?.let {
                desc.text = String.format(
                    descString,
                    "${skuDetails.price} / ${getString(it)}"
                )
            }
        val subscribeFreeTypeDesc = skuDetails.introductoryPrice
        // With no introductory price the intro line is hidden. Otherwise it is formatted with the
        // intro price, the period label, and the regular price per period on a new line.
        if (subscribeFreeTypeDesc.isNullOrEmpty()) {
            typeDesc.visibility = View.GONE
        } else {
            typeDesc.visibility = View.VISIBLE
            val periodDesc =
                getString(SubscriptionPeriods.periodLabelRes(skuDetails.subscriptionPeriod)).toString()
            typeDesc.text = String.format(
                getString(R.string.price_first_month_desc),
                skuDetails.introductoryPrice.toString(),
                periodDesc,
                "\n${skuDetails.price}/$periodDesc"
            )
        }
    }

    /**
     * Reloads the adapter from the same display list that getFirstSkuDetails reads.
     */
    override fun refreshSkus() {
        adapter.setSkus(BillingCenter.getInstance().getDisPlaySkuDetails())
    }

    override fun onResume() {
        super.onResume()

        // Runs on every return to the screen, so changes to BillingCenter's display list since the
        // last visit are shown.
        adapter.setSkus(BillingCenter.getInstance().getDisPlaySkuDetails())
    }

    /**
     * Reaching either end or starting a scroll hides the hint; only onScrollEnd can show it again.
     */
    override fun onScrollToBottom() {
        subContinue.visibility = View.GONE
    }

    override fun onScrollToTop() {
        subContinue.visibility = View.GONE
    }

    override fun onScrollStart() {
        subContinue.visibility = View.GONE
    }

    override fun onScrollEnd() {
        // The hint reappears only when scrolling stops above the bottom, where more content
        // remains below.
        if (!scrollView.isScrollBottom()) {
            subContinue.visibility = View.VISIBLE
        } else {
            subContinue.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Opens this screen with "from" naming the caller; the result returns under request code 127.
         */
        fun startSubscribe(activity: Activity, from: String) {
            // The Telegram channel where subscriptionTag is set; a VIP user's subscription; the
            // new-user offer while the remote switch selects it and its sku is known.
            val page = when {
                // The first matching branch wins. A non-empty subscriptionTag opens
                // SubscribeXActivity even for a VIP user, and the new-user page needs both the
                // NewUser state and a non-null new-user sku.
                LocalConfig.subscriptionTag.isNotEmpty() -> SubscribeXActivity::class.java
                BillingCenter.getInstance().isVip() -> SubscribeEffectActivity::class.java
                RemoteConfig.instance.productState == ProductState.NewUser
                        && BillingCenter.getInstance().getNewUserSku() != null -> SubscribeNewUserActivity::class.java
                else -> SubscribeActivity::class.java
            }
            val intent = Intent(activity, page)
            intent.putExtra("from", from)
            // Every target page gets the same from extra and request code, so the caller handles
            // the result the same way whichever page opened.
            activity.startActivityForResult(intent, 127)
        }

        /**
         * launch and start are plain aliases of startSubscribe.
         */
        fun launch(activity: Activity, from: String) = startSubscribe(activity, from)

        fun start(activity: Activity, from: String) = startSubscribe(activity, from)

        /**
         * Returns the companion itself, so SubscribeActivity.launcher.startSubscribe is the same
         * call as SubscribeActivity.startSubscribe.
         */
        val launcher: Companion
            get() = this
    }

}
