/*
 * Shows a feedback form with a title, a text, a list of reasons and close and submit buttons. It
 * serves as a subscription-cancel survey or, when launched with fromRate true, as rating feedback
 * with its own title. initViews checks every required child view, stores them in a binding, and
 * wires the list adapter, divider, layout manager and two click listeners that are told apart by
 * the integer they receive. The back key does nothing, so leaving depends on those listeners or on
 * code calling finish. launch and finish pair scale and fade animations for entering and leaving.
 */
package cc.lansadex.client.pro.ui.subscribe

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.viewbinding.RatingDialogBinding

import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.BaseActivity

import ui.about.adapter.FeedBacksAdapter

class FeedBacksActivity : BaseActivity() {

    /**
     * 取消订阅原因或联系开发者反馈原因
     */
    var isRateFeedback = false

    /**
     * These hold string resource ids rather than strings, so getString is needed to display them.
     */
    val costReasons = arrayOf(
        R.string.costly,
        R.string.payment_channel,
        R.string.dont_want,
        R.string.wrong_subscription
    )
    val cancelReasons = arrayOf(
        R.string.cannot_connect,
        R.string.speed_slow,
        R.string.no_network,
        R.string.app_crash_a_lot,
        R.string.too_expensive
    )

    val feedbackItems = ArrayList<Any>()
    private lateinit var binding: RatingDialogBinding

    override fun initViews() {
        val view = layoutInflater.inflate(R.layout.activity_feed_backs, null, false)
        // Looks up every required child view; the id of the first missing one is reported
        var missingId = R.id.content
        val content = ViewBindings.findChildViewById<TextView>(view, R.id.content)
        if (content != null) {
            missingId = R.id.list
            val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list)
            if (list != null) {
                missingId = R.id.sub_close
                val subClose = ViewBindings.findChildViewById<ImageView>(view, R.id.sub_close)
                if (subClose != null) {
                    missingId = R.id.submit
                    val submit = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.submit)
                    if (submit != null) {
                        missingId = R.id.title
                        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                        if (title != null) {
                            // The root is cast to LinearLayout and passed with the five children.
                            // The later casts of firstChild, thirdChild, fourthChild and
                            // fifthChild depend on this argument order.
                            binding = RatingDialogBinding(view as LinearLayout, content, list, subClose, submit, title)
                            setContentView(binding.linearLayout)
                            // This is read after setContentView, and a missing extra counts as
                            // false.
                            isRateFeedback = intent.getBooleanExtra("isRateFeedback", false)
                            // Only the rating path replaces the title text; the cancel path leaves
                            // that view's text as the layout set it.
                            if (isRateFeedback) {
                                (binding.thirdChild as TextView).text = getString(R.string.feedback_title)
                            }
                            (binding.fourthChild as RecyclerView).adapter = FeedBacksAdapter(
                                this,
                                1
                            )
                            (binding.firstChild as ImageView).visibility = if (RemoteConfig.instance.showSubscribeCancelDialogCloseButton) View.VISIBLE else View.INVISIBLE
                            (binding.firstChild as ImageView).setOnClickListener(FeedBacksClickListener(this, 0))
                            (binding.fourthChild as RecyclerView).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL).also {
                                // Rows are separated with this drawable instead of the default
                                // divider, and it is set before the decoration is added to the
                                // list.
                                it.setDrawable(resources.getDrawable(R.drawable.bg_subscribe_cancel_item))
                            })
                            (binding.fourthChild as RecyclerView).layoutManager = LinearLayoutManager(this)
                            (binding.fifthChild as AppCompatButton).setOnClickListener(FeedBacksClickListener(this, 1))
                            // By here the close button uses INVISIBLE rather than GONE when the
                            // remote switch is off, so its space in the layout stays. Close and
                            // submit share FeedBacksClickListener, with 0 for close and 1 for
                            // submit.
                            return
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup failed; the message names the first missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Left empty, so style changes do not alter this screen.
     */
    override fun applyStyle(style: AppStyle) {

    }

    /**
     * Because super is not called, the system back action never finishes this activity.
     */
    override fun onBackPressed() {
        // Back press is ignored on this screen
    }

    override fun finish() {
        super.finish()

        // The exit transition is set after super.finish and mirrors launch: the screen enters with
        // scale_in and leaves with scale_out.
        overridePendingTransition(android.R.anim.fade_in, R.anim.scale_out)
    }

    companion object {

        var sFlag = false

        /**
         * fromRate becomes the isRateFeedback extra that initViews reads. The caller's transition
         * is replaced, with scale_in for this screen and fade_out for the caller.
         */
        fun launch(activity: Activity, fromRate: Boolean) {
            activity.startActivity(Intent(activity, FeedBacksActivity::class.java).putExtra("isRateFeedback", fromRate))
            activity.overridePendingTransition(R.anim.scale_in, android.R.anim.fade_out)
        }
    }
}
