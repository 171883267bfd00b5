/*
 * Builds the disconnect result screen. initViews inflates activity_disconnect, wraps its required
 * children in a HomeLayoutBinding, fills the server icon, name and ping from the launching intent,
 * and records the session duration. applyStyle recolors views for the current AppStyle, then reads
 * a traffic total from a content provider to decide whether to show the inline rating card or
 * RateDialog. onCreate caches an exit interstitial, loads a native ad and posts a runnable. A
 * click logs the view id and finishes after the interstitial; finish reports the disconnect and
 * closes Core on an IO coroutine.
 */
package cc.lansadex.client.pro.ui.connect.result.disconnect

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.ActionRunnable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.viewbinding.HomeLayoutBinding
import app.viewbinding.RatingDialogBinding
import cc.cool.core.ads.AdController
import cc.cool.core.data.CloseAction
import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.SpaceReporter
import cc.cool.core.data.TrafficMonitor2
import cc.cool.core.data.enums.AppStyle
import cc.cool.core.data.enums.Space
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.home.dialog.RateDialog
import cc.lansadex.client.pro.widgets.AutoScaleTextView
import cc.lansadex.core.Core
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.CoroutineScope
import per.wsj.library.AndRatingBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.applyVipRatingStyle
import kotlinx.coroutines.getDrawableByStyle
import kotlinx.coroutines.getDrawableResId
import kotlinx.coroutines.recycleChildViews
import kotlinx.coroutines.setupRatingBar
import kotlinx.coroutines.launch
import kotlin.math.abs

// Names this screen reads for the slots of HomeLayoutBinding's activity_disconnect variant (0)
private val HomeLayoutBinding.footer get() = lowerFrame as ImageView
private val HomeLayoutBinding.gift get() = giftView as TextView
private val HomeLayoutBinding.leftFrame get() = upperFrame as TextView
private val HomeLayoutBinding.title get() = titleText as ImageView
private val HomeLayoutBinding.rtxView get() = connectButton
private val HomeLayoutBinding.rightPanel get() = homeSwitch as ImageView
private val HomeLayoutBinding.disconnectedNativeAd get() = container as FrameLayout
private val HomeLayoutBinding.rate get() = includedBinding as RatingDialogBinding
/**
 * The rating card's slots are cast the same way, so a layout whose children have other types fails
 * with ClassCastException on first access, not at bind time.
 */
private val RatingDialogBinding.ratingBar get() = firstChild as AndRatingBar
private val RatingDialogBinding.icFinger get() = thirdChild as SVGAImageView
private val RatingDialogBinding.rateTitle get() = fourthChild as AutoScaleTextView
private val RatingDialogBinding.rateBody get() = container as LinearLayout
private val RatingDialogBinding.ratingLayout get() = fifthChild as ScrollView

/**
 * Activity that is also the click listener for its buttons; events sent through eventLogger are
 * tagged with Space.DISCONNECT.
 */
class Disconnect : BaseActivity(), View.OnClickListener {
    lateinit var binding: HomeLayoutBinding
    /**
     * Stays 0 until the end of initViews sets it.
     */
    var duration: Long = 0L
    val eventLogger = SpaceReporter(Space.DISCONNECT)

    override fun initViews() {
        // Inflated without a parent so the root can be passed to setContentView unchanged.
        val view = layoutInflater.inflate(R.layout.activity_disconnect, null, false)

        // Looks up a required child view; a missing one is reported by its resource name.
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Each lookup throws at once if the layout lacks the id, so a missing view surfaces here
        // rather than later as a null.
        val centerLine = requireView<View>(R.id.center_line)
        val closeAnimator1 = requireView<ImageView>(R.id.close_animator1)
        val disconnectedAnimator1 = requireView<ImageView>(R.id.disconnected_animator1)
        val disconnectedAnimator2 = requireView<ImageView>(R.id.disconnected_animator2)
        val disconnectedAnimator3 = requireView<AppCompatTextView>(R.id.disconnected_animator3)
        val disconnectedAnimator4 = requireView<AutoScaleTextView>(R.id.disconnected_animator4)
        val disconnectedCloseAnimator2 = requireView<AppCompatButton>(R.id.disconnected_close_animator2)
        val disconnectedCountDown = requireView<AppCompatTextView>(R.id.disconnected_count_down)
        val disconnectedCountryIcon = requireView<AppCompatImageView>(R.id.disconnected_country_icon)
        val disconnectedCountryPing = requireView<AppCompatTextView>(R.id.disconnected_country_ping)
        val disconnectedCountryPingSignal =
            requireView<AppCompatImageView>(R.id.disconnected_country_ping_signal)
        val disconnectedCountryText = requireView<AppCompatTextView>(R.id.disconnected_country_text)
        val disconnectedLayout = requireView<LinearLayout>(R.id.disconnected_layout)
        val disconnectedNativeAd = requireView<FrameLayout>(R.id.disconnected_native_ad)
        val durationLayout = requireView<LinearLayout>(R.id.duration_layout)
        // The included rating layout gets its own RatingDialogBinding, reached later through
        // binding.rate.
        val rate = RatingDialogBinding.bind(requireView<View>(R.id.rate))
        // The cast assumes the layout root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        val root = view as ConstraintLayout
        // Argument order must match the HomeLayoutBinding constructor; swapping two views of
        // compatible types would still compile but put views in the wrong slots.
        binding = HomeLayoutBinding(
            root, centerLine, closeAnimator1, disconnectedAnimator1, disconnectedAnimator2,
            disconnectedAnimator3, disconnectedAnimator4, disconnectedCloseAnimator2,
            disconnectedCountDown, disconnectedCountryIcon, disconnectedCountryPing,
            disconnectedCountryPingSignal, disconnectedCountryText, disconnectedLayout,
            disconnectedNativeAd, durationLayout, rate
        )
        setContentView(root)
        // Logs that the screen opened, with no extra parameters.
        eventLogger.sendEvent(null)
        // With no intent, the header keeps the layout's defaults.
        intent?.let { intent ->
            val icon = intent.getIntExtra("icon", R.drawable.ic_country_automode)
            binding.footer.setImageResource(icon)

            // A missing country leaves the layout's own text in place.
            val country = intent.getStringExtra("country")
            if (country != null) {
                binding.gift.text = country
            }

            // A missing ping defaults to 0, which prints "0ms" and is green whenever speedSplitter
            // is at least 0.
            val ping = intent.getIntExtra("ping", 0)
            // 9999 is handled as "no reading" and prints "- -" instead of a number.
            if (ping != 9999) {
                binding.leftFrame.text = "${ping}ms"
            } else {
                binding.leftFrame.text = "- -"
            }

            // Example: with speedSplitter 150, ping 120 is green, 200 is yellow and 9999 is red; a
            // ping equal to the splitter is still green.
            val signalRes = when {
                ping == 9999 -> R.drawable.ic_signal_red
                ping <= RemoteConfig.instance.speedSplitter -> R.drawable.ic_signal_green
                else -> R.drawable.ic_signal_yellow
            }
            binding.title.setImageResource(signalRes)
        }
        // abs keeps the span non-negative even if the start time is later than the uptime; for
        // example, uptime 5000 and start 2000 give 3000.
        duration = abs(Core.getUptime() - Core.getStartTime())
    }

    /**
     * The report and Core.close run on an IO coroutine that is not tied to this activity, so
     * super.finish does not wait for them.
     */
    override fun finish() {
        CoroutineScope(Dispatchers.IO).launch {
            TrafficMonitor2.reportDisconnect(this@Disconnect,
                CloseAction.USER_DISCONNECT_FINISH)
            Core.close()
        }
        super.finish()
    }

    /**
     * Sends the same disconnect report with the animator-end action, but synchronously on the
     * caller's thread.
     */
    fun reportAnimatorEnd() {
        TrafficMonitor2.reportDisconnect(this, CloseAction.USER_DISCONNECT_ANIMATOR_END)
        Core.close()
    }

    /**
     * Drawables are looked up by base name for the given style.
     */
    override fun applyStyle(style: AppStyle) {
        binding.linearRoot.background =
            style.getDrawableByStyle(this, "bg_connect_result")
        binding.logoImage.setImageResource(
            style.getDrawableResId(this, "ic_disconnected_close")
        )
        // Vip hides rtxView and uses white header text; other styles show rtxView, use the green
        // palette and hide the rating card up front.
        if (style == AppStyle.Vip) {
            binding.rtxView.visibility = View.GONE
            binding.leftFrame.setTextColor(Color.WHITE)
            binding.gift.setTextColor(Color.WHITE)
            (binding.drawer as TextView).setTextColor(Color.WHITE)
        } else {
            binding.rtxView.visibility = View.VISIBLE
            binding.leftFrame.setTextColor(getColor(R.color.dialog_content_green))
            binding.gift.setTextColor(getColor(R.color.dialog_content_green))
            (binding.drawer as TextView).setTextColor(getColor(R.color.dialog_title_green))
            binding.rate.scrollView.visibility = View.GONE
        }
        // Queries this app's own provider for CONNECTING_RX_TOTAL; a null cursor and an empty
        // cursor both give 0.
        val path = String.format("content://%s.provider/CONNECTING_RX_TOTAL/1", Core.app.packageName)
        val uri = Uri.parse(path)
        // use closes the cursor even if reading fails; only the first column of the first row is
        // read.
        val total = Core.app.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToNext()) cursor.getLong(0) else 0L
        } ?: 0L
        // 100 shifted left by 20 is 104,857,600, which is 100 × 1024 × 1024.
        val minTraffic = 100L shl 20
        // A rating prompt is offered only above this threshold; a total exactly equal to it counts
        // as below. Vip shows and styles the inline card, and other styles open RateDialog
        // instead.
        if (total > minTraffic) {
            if (style == AppStyle.Vip) {
                binding.rate.scrollView.visibility = View.VISIBLE
                applyVipRatingStyle(
                    binding.rate.ratingBar,
                    this,
                    binding.rate.icFinger,
                    binding.rate.rateTitle,
                    binding.rate.rateBody
                )
                setupRatingBar(binding.rate.ratingBar, binding.rate.ratingLayout, this)
            } else {
                RateDialog.show(this)
            }
        } else {
            // Hidden again here because the non-Vip branch hid the card but the Vip branch left
            // its visibility unchanged.
            binding.rate.scrollView.visibility = View.GONE
        }
        binding.toolbar.background = style.getDrawableByStyle(this, "bg_dialog_button")
    }

    /**
     * The empty override swallows back presses; onClick is the exit path this class provides.
     */
    override fun onBackPressed() {
    }

    /**
     * With a null view the event reads "finish on null". finish runs from the interstitial
     * callback, so the screen stays open until AdController invokes it.
     */
    override fun onClick(view: View?) {
        eventLogger.sendEvent(mapOf("user_action" to "finish on ${view?.id}"))
        AdController.loadInterstitial(this, "inter_disconnect_exit", eventLogger) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same key that onClick later passes to loadInterstitial.
        AdController.cacheInterstitial(this, "inter_disconnect_exit")
        // Reads binding, so initViews must already have run inside super.onCreate; otherwise the
        // lateinit access throws.
        AdController.loadNativeAd(this, binding.disconnectedNativeAd, "native_disconnected", eventLogger)
        // Posting through the view makes the runnable run on the main thread once the view is
        // attached.
        binding.rightPanel.post(ActionRunnable(this, 7))
    }

    override fun onDestroy() {
        // Releases the ad container's child views before teardown.
        binding.disconnectedNativeAd.recycleChildViews()
        // Stops the finger animation only while it is running.
        if (binding.rate.icFinger.isAnimating) {
            binding.rate.icFinger.stopAnimation()
        }
        super.onDestroy()
    }


}
