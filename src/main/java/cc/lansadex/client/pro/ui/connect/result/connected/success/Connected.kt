/*
 * Shows the screen that follows a successful connection: the connected node with its ping, a
 * countdown of remaining time, a reward button that adds minutes, a speed-up offer, a rating bar
 * and a native ad. The views are bound in setUp and themed in applyStyle. onResume starts two
 * self-reposting runnables on a private handler thread, and they push view updates back through
 * runOnUiThread. remainingTime, timeExpired, adReady and renewMinutes are shared between that
 * thread and the UI thread. onPause stops the runnables, onDestroy quits the thread, and every
 * exit goes through finish, which sets result 130.
 */
package cc.lansadex.client.pro.ui.connect.result.connected.success

import android.animation.ObjectAnimator
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import cc.cool.core.ads.AdController
import cc.cool.core.data.ProfileWrapper
import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.enums.AppStyle
import cc.cool.core.data.enums.Space
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.noads.NoAdsActivity

import com.github.shadowsocks.Core
import com.github.shadowsocks.database.SpeedMode
import com.github.shadowsocks.utils.b
import com.github.shadowsocks.utils.r

import common.client.app.main.ui.connect.result.rating.RatingPrompt
import common.client.app.main.ui.connect.result.reward.time.dialog.TimeIncreaseDialog
import common.client.app.main.ui.speed.dialog.SpeedUnlockDialog
import common.client.app.main.ui.speed.dialog.SpeedUpDialog
import common.client.app.main.utils.PingUtils
import common.core.base.ads.NativeAdViews
import common.core.base.data.AdTracker
import common.core.base.data.NodeDefaults
import common.core.base.data.ServerNode
import common.core.base.data.SpeedUpListener
import common.core.base.data.SpeedUpManager
import common.core.base.data.StyleManager
import common.core.base.data.TimeManager
import common.core.base.data.style.StyleResources
import common.core.base.node.NodeRepository

import p.a.a.g_2

import per.wsj.library.AndRatingBar

class Connected : BaseActivity(), SpeedUpListener {

  companion object Launcher {
    /**
     * Opens the screen with a scale-in and fade-out pair; finish plays the reverse pair on the way
     * out.
     */
    fun start(context: AppCompatActivity) {
      val intent = Intent(context, Connected::class.java)
      val activityOptions =
        ActivityOptions.makeCustomAnimation(
          context, R.anim.scale_in, android.R.anim.fade_out
        )
      val bundle = activityOptions.toBundle()
      ContextCompat.startActivity(context, intent, bundle)
    }
  }

  private lateinit var descText: TextView
  private lateinit var speedUpText: TextView
  private lateinit var adOkText: TextView
  private lateinit var frame: View
  private lateinit var bodyLayout: LinearLayout
  private lateinit var rewardLayout: FrameLayout
  private lateinit var rewardPlayIcon: ImageView
  private lateinit var speedUpLayout: FrameLayout
  /**
   * Set only through setAdReady. It picks the reward button's background and its 60 or 50 dp
   * height, and decides whether onAdOk shows an ad or closes the screen.
   */
  private var adReady = false
  /**
   * Grace flag for the countdown. The first tick that finds no stored time sets it, and the next
   * such tick closes the screen. onResume clears it, and so does any tick that finds time again.
   */
  private var timeExpired = false
  private lateinit var countDownText: TextView
  /**
   * Milliseconds left, as a local copy that CountDownTask lowers by 1000 per tick. It is re-read
   * from TimeManager on resume, after added time, and when the local count runs out.
   */
  private var remainingTime = 0L
  private lateinit var ratingBar: AndRatingBar
  private lateinit var ratingLayout: ScrollView
  private lateinit var ratingLinear: LinearLayout
  private lateinit var nativeAdLayout: FrameLayout
  private lateinit var nodeIcon: ImageView
  private lateinit var nodeName: TextView
  private lateinit var nodePing: TextView
  private lateinit var renewTimeText: TextView
  private lateinit var headLayout: FrameLayout
  private lateinit var imageClose: ImageView
  private lateinit var descImage: ImageView

  /**
   * Reads the "RenewTime" minutes, defaulting to 0. They are added only for result code 1001 or
   * when a free renew is allowed, and addTime ignores 0, so a result without the extra changes
   * nothing.
   */
  private val renewLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) {
    it.data?.let { intent ->
      val minutes = intent.getIntExtra("RenewTime", 0)
      if (it.resultCode == 1001 || TimeManager.allowsFreeRenew()) {
        addTime(minutes)
      }
    }
  }
  /**
   * Any returned data starts the speed-up; the result code is not checked.
   */
  private val speedUpLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) { if (it.data != null) startSpeedUp() }
  /**
   * The thread starts on first access of the handler. Both runnables run on it rather than the UI
   * thread, so they touch views only through runOnUiThread.
   */
  private val handler: Handler by lazy {
    val handlerThread = HandlerThread("CooLIO")
    handlerThread.start()
    Handler(handlerThread.looper)
  }
  private val countDownTask = CountDownTask()
  private val pingTask = PingTask()
  /**
   * Read once at construction, then again in onResume and whenever the countdown finds fresh
   * stored time.
   */
  private var renewMinutes = RemoteConfig.getInstance().rewardMinutes()
  private var nodeAddress = ""
  private var androidId: String = ""
  private val adSpace = AdTracker(Space.CONNECTED, autoReport = true)

  /**
   * Binds every view before any text is set. remainingTime is loaded from TimeManager so the first
   * countdown text shows the stored value, not 0.
   */
  override fun setUp() {
    androidId = Settings.Secure.getString(
      contentResolver,
      Settings.Secure.ANDROID_ID
    ) ?: ""
    setContentView(R.layout.activity_connected)
    adSpace.reportShow()
    countDownText = findViewById(R.id.connected_count_down_text)
    nodeIcon = findViewById(R.id.connected_node_icon)
    nodeName = findViewById(R.id.connected_node_name)
    nodePing = findViewById(R.id.connected_node_ping)
    ratingBar = findViewById(R.id.rating_bar)
    ratingLayout = findViewById(R.id.rating_layout)
    ratingLinear = findViewById(R.id.rating_linear)
    nativeAdLayout = findViewById(R.id.connected_native_ad)
    speedUpText = findViewById(R.id.connected_speed_up_text)
    adOkText = findViewById(R.id.connected_ad_ok)
    renewTimeText = findViewById(R.id.connected_get_more_time)
    headLayout = findViewById(R.id.connected_head_layout)
    imageClose = findViewById(R.id.connected_image_close)
    descImage = findViewById(R.id.connected_desc_image)
    descText = findViewById(R.id.connected_desc_text)
    frame = findViewById(R.id.connected_frame)
    bodyLayout = findViewById(R.id.connected_body_layout)
    rewardLayout = findViewById(R.id.connected_reward_layout)
    rewardPlayIcon = findViewById(R.id.connected_reward_play_icon)
    speedUpLayout = findViewById(R.id.connected_speed_up_layout)
    renewTimeText.text = String.format(
      getString(R.string.connected_get_more_time),
      renewMinutes
    )
    remainingTime = TimeManager.remainingTime()
    countDownText.text = remainingTime.r()
    refreshNode()
    RatingPrompt.bind(ratingBar, ratingLayout)
  }

  /**
   * Each asset is looked up by key for the given style. The reward button's background follows
   * adReady here too, so a restyle keeps it in step with setAdReady.
   */
  override fun applyStyle(appStyle: AppStyle) {
    headLayout.background = StyleResources.drawable(appStyle, this, "bg_connected_head")
    imageClose.setImageResource(
      StyleResources.drawableId(appStyle, this, "ic_connected_close")
    )
    descImage.setImageResource(
      StyleResources.drawableId(
        appStyle, this, "ic_connected"
      )
    )
    descText.setShadowLayer(
      3F, -6F, 8F, StyleResources.color(
        appStyle, this, "connected_shadow"
      )
    )
    nodeName.setShadowLayer(
      2F, -6F, 8F, StyleResources.color(
        appStyle, this, "connected_shadow"
      )
    )
    nodePing.setShadowLayer(
      2F, -6F, 8F, StyleResources.color(
        appStyle, this, "connected_shadow"
      )
    )

    frame.background = StyleResources.drawable(appStyle, this, "bg_connected_head")
    bodyLayout.background = StyleResources.drawable(appStyle, this, "bg_connected_body")
    rewardLayout.background =
      if (adReady) StyleResources.drawable(appStyle, this, "ad_button")
      else StyleResources.drawable(appStyle, this, "bg_disconnected_btn")
    // Setting a drawable background can apply the drawable's own padding, so it is reset to zero
    // after each change.
    rewardLayout.setPadding(0, 0, 0, 0)
    ratingLinear.background = StyleResources.drawable(
      appStyle, this, "bg_disconnected_body"
    )
    countDownText.setTextColor(
      StyleResources.color(appStyle, this, "home_count_down_text")
    )
    // The current style's solid and stroke star icons make up the bar's progress drawable, and the
    // bar starts at five stars.
    val ratingDrawable = g_2(
      this,
      StyleResources.drawableId(appStyle, this, "ic_rate_solid"),
      StyleResources.drawableId(appStyle, this, "ic_rate_stroke"),
      true
    ).apply { h(5) }
    ratingBar.setProgressDrawable(ratingDrawable)
    ratingBar.rating = 5F
    if (appStyle != AppStyle.Vip) {
      val color = RemoteConfig.getInstance().closeIconColor()
      // An empty config value leaves the icon untinted. A string Color.parseColor rejects is
      // swallowed, which also leaves the icon as it was.
      if (color.isNotEmpty()) {
        try {
          imageClose.setColorFilter(Color.parseColor(color))
        } catch (e: Exception) {
        }
      }
    }

    // refreshAdOkText always runs first. For Vip it can never mark the ad ready, and the text is
    // forced to OK anyway.
    refreshAdOkText()
    when (appStyle) {
      AppStyle.Vip -> {
        adOkText.text = getString(android.R.string.ok)
        findViewById<View>(R.id.connected_body_title).visibility = View.GONE
        countDownText.visibility = View.GONE
        speedUpLayout.visibility = View.GONE
      }
      else -> {
        findViewById<View>(R.id.connected_body_title).visibility = View.VISIBLE
        countDownText.visibility = View.VISIBLE
        val profile = Core.e()
        // A null profile gives null, which never equals the Normal mode string, so the offer stays
        // hidden. It shows only in Normal mode with no unlocked speed.
        if (profile?.speedMode != SpeedMode.Normal.toString())
          speedUpLayout.visibility = View.GONE
        else speedUpLayout.visibility = if (SpeedUpManager.unlockedSpeed() == null) View.VISIBLE else View.GONE
      }
    }
  }

  /**
   * Reports the close, then goes through the exit interstitial; the screen finishes only from its
   * callback.
   */
  fun closeClick(v: View) {
    adSpace.report(mapOf("user_action" to "finish on close button"))
    AdController.loadInterstitial(this, "inter_connect_exit", adSpace) {
      finish()
    }
  }

  override fun finish() {
    // Every exit path returns code 130, including the countdown running out and the ad button
    // closing the screen.
    setResult(130)
    super.finish()
    overridePendingTransition(android.R.anim.fade_in, R.anim.scale_out)
  }

  private fun updateRewardHeight() {
    // Converts dp to pixels. At density 2.0 this gives 120 px when an ad is ready and 100 px
    // otherwise.
    val height = if (adReady) 60 else 50
    val params = rewardLayout.layoutParams.apply {
      this.height = (height * resources.displayMetrics.density).toInt()
    }
    rewardLayout.layoutParams = params
  }

  private fun slideFrameIn() {
    // Moves the frame right by its own width over one second. Before layout the width is 0 and
    // nothing would move, hence the post in onCreate.
    val animator = ObjectAnimator.ofFloat(
      frame, "translationX", 0F, frame.width.toFloat()
    )

    animator.interpolator = AccelerateDecelerateInterpolator()
    animator.duration = 1000
    animator.start()
  }

  private fun refreshAdOkText() {
    // Ready needs a loaded reward ad, more than one renew minute and a non-Vip style. With
    // renewMinutes at 1 the button falls back to OK. The label shows the config's current
    // rewardMinutes, not renewMinutes. CountDownTask calls this each second, so an ad that loads
    // later lights the button.
    setAdReady(
      AdController.isLoaded("reward_connected") && renewMinutes > 1 &&
        StyleManager.getInstance().currentStyle() != AppStyle.Vip
    )
    if (this.adReady) adOkText.text = String.format(
      getString(R.string.add_mins), RemoteConfig.getInstance().rewardMinutes()
    )
    else adOkText.text = getString(android.R.string.ok)
  }

  private fun setAdReady(ready: Boolean) {
    // The flag changes at once on the calling thread, which can be the handler thread; only the
    // view changes wait for the UI thread.
    adReady = ready
    runOnUiThread {
      if (ready) {
        rewardPlayIcon.visibility = View.VISIBLE
        renewTimeText.visibility = View.VISIBLE
        rewardLayout.background =
          StyleResources.drawable(StyleManager.getInstance().currentStyle(), this, "ad_button")
      } else {
        rewardPlayIcon.visibility = View.GONE
        renewTimeText.visibility = View.GONE
        rewardLayout.background =
          StyleResources.drawable(StyleManager.getInstance().currentStyle(), this, "bg_disconnected_btn")
      }
      updateRewardHeight()
      rewardLayout.setPadding(0, 0, 0, 0)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The view fields must already be bound once super.onCreate returns, since nativeAdLayout and
    // frame are used here and unbound lateinit fields would throw.
    super.onCreate(savedInstanceState)
    AdController.cacheInterstitial(this, "inter_connect_exit")
    AdController.loadNativeAd(
      this, nativeAdLayout, "native_connected", adSpace
    )
    // The "ConnectSuccess" key must match the one removed in onDestroy.
    SpeedUpManager.addListener("ConnectSuccess", this)
    refreshAdOkText()
    frame.post { slideFrameIn() }
  }

  /**
   * Pending runnables are cleared before quitSafely ends the handler thread, so none run after the
   * screen is gone.
   */
  override fun onDestroy() {
    NativeAdViews.destroy(nativeAdLayout)
    SpeedUpManager.removeListener("ConnectSuccess")
    handler.removeCallbacksAndMessages(null)
    handler.looper.quitSafely()
    super.onDestroy()
  }

  fun onAdOk(v: View) {
    // With an ad ready, the reward flow gets a NoAdsActivity intent and renewLauncher, and the
    // rewarded minutes go to addTime. Otherwise the press only closes the screen.
    if (adReady) {
      AdController.showReward(
        this,
        "reward_connected",
        adSpace,
        NoAdsActivity.newIntent(
          this, true, adSpace
        ),
        renewLauncher,
      ) { addTime(it) }
    } else {
      adSpace.report(mapOf("user_action" to "finish on ad button"))
      finish()
    }
  }

  fun onSpeedClick(view: View) {
    // A false answer from the dialog stops here. Otherwise the speed-up starts only after the
    // reward flow calls back or speedUpLauncher gets data.
    SpeedUpDialog.show(this) { f ->
      if (!f) return@show
      AdController.showReward(
        this,
        "reward_speed_up",
        adSpace,
        NoAdsActivity.newIntent(
          this, true, adSpace
        ),
        speedUpLauncher,
      ) { startSpeedUp() }
    }
  }

  /**
   * With a null node, both arguments to PingUtils.pick are null. A picked value outside 1..998
   * shows "--": 0 or 999 give "--", while 120 gives "120 ms".
   */
  private fun formatPing(node: ServerNode?) =
    PingUtils.pick(
      node?.let { PingUtils.pingOf(it) },
      node?.let { PingUtils.delayOf(it) }
    ).let { if (it !in 1..998) "--" else "$it ms" }

  private fun refreshNode() {
    // With no connected node, the default node's name, icon, address and ping are shown instead.
    val n = NodeRepository.connectedNode(this)
    var name = NodeDefaults.defaultNode().name()
    var icon = NodeDefaults.defaultNode().iconRes()
    var address = NodeDefaults.defaultNode().address()
    if (n != null) {
      name = n.displayName(this)
      icon = n.iconRes()
      address = n.host()
      nodePing.text = formatPing(n)
    } else {
      nodePing.text = formatPing(NodeDefaults.defaultNode())
    }

    nodeAddress = address
    countDownText.text = remainingTime.r()
    nodeIcon.setImageResource(icon)
    nodeName.text = name
    val speedUpBoost = 10
    speedUpText.text = String.format(
      getString(R.string.speed_up_boost_up), speedUpBoost
    )
    // Only when b(this) is true, a long press on the reward button runs the reward flow with an
    // extra true argument. The listener returns true to consume the press.
    if (b(this)) rewardLayout.setOnLongClickListener {
      val intent = NoAdsActivity.newIntent(this, true, adSpace)
      AdController.showReward(
        this, "reward_connected", adSpace, intent, renewLauncher, true
      ) { addTime(it) }
      true
    }
    updateRewardHeight()
  }

  private fun addTime(time: Int) {
    if (time > 0) {
      // Captured before the time is added, to tell whether any time was left before.
      val oldTime = TimeManager.remainingTime()
      // Minutes become milliseconds: 30 minutes gives 1,800,000.
      Core.y(time * 60 * 1000L)
      try {
        TimeIncreaseDialog.show(this, time) {
          // With time left before, the local count is refreshed to include the new minutes. With
          // none, the screen closes once the dialog calls back.
          if (oldTime > 0L) {
            synchronized(this@Connected) { remainingTime = TimeManager.remainingTime() }
          } else {
            finish()
          }
        }
      } catch (e: Exception) {
      }
    }
  }

  private fun startSpeedUp() {
    SpeedUnlockDialog.show(this) {
      // The profile is asserted non-null. Its speed becomes the unlocked speed, or the config's
      // unlock speed when none is unlocked, and its mode becomes UnLock.
      val profile = Core.e()!!
      profile.speed =
        SpeedUpManager.unlockedSpeed() ?: RemoteConfig.getInstance().unlockSpeed()
      profile.speedMode = SpeedMode.UnLock.toString()
      Core.I(profile)
      Core.x()
      speedUpLayout.visibility = View.GONE
    }
  }

  override fun hideSpeedUpLayout() {
    // Called through SpeedUpListener so the offer also hides when the speed-up is handled
    // elsewhere.
    speedUpLayout.visibility = View.GONE
  }

  // Back is disabled; the screen is left through the close or ad buttons.
  override fun onBackPressed() {
  }

  override fun onPause() {
    // Stops both runnables while the screen is hidden. onResume re-reads the stored time, so the
    // time spent away is accounted for.
    super.onPause()
    handler.removeCallbacks(countDownTask)
    handler.removeCallbacks(pingTask)
  }

  override fun onResume() {
    super.onResume()

    timeExpired = false
    synchronized(this@Connected) { remainingTime = TimeManager.remainingTime() }
    renewMinutes = RemoteConfig.getInstance().rewardMinutes()
    renewTimeText.text = String.format(
      getString(R.string.connected_get_more_time), renewMinutes
    )
    // Removing before posting keeps a single chain of each runnable even after repeated resumes.
    handler.removeCallbacks(countDownTask)
    handler.removeCallbacks(pingTask)
    handler.post(countDownTask)
    handler.post(pingTask)
  }

  /**
   * Runs on the handler thread and reposts itself each second until the screen finishes.
   */
  private inner class CountDownTask : Runnable {

    private fun updateCountDownView() {
      refreshAdOkText()
      countDownText.text = remainingTime.r()
      renewTimeText.text = String.format(
        getString(R.string.connected_get_more_time),
        renewMinutes
      )
    }

    private fun finishActivity() {
      finish()
    }

    // Ticks once a second; when the local count reaches zero the stored time is
    // re-read, and the screen closes after a second tick with no time left.
    override fun run() {
      // Example: a local count of 2500 shows 2500, 1500 and 500 ms, then drops to -500. That tick
      // re-reads the stored time, and with none left the next tick closes the screen.
      if (remainingTime <= 0) {
        if (TimeManager.remainingTime() <= 0) {
          if (timeExpired) {
            runOnUiThread { finishActivity() }
          } else {
            timeExpired = true

            handler.postDelayed(this, 1000L)
          }
        } else {
          timeExpired = false
          remainingTime = TimeManager.remainingTime()
          renewMinutes = RemoteConfig.getInstance().rewardMinutes()

          handler.postDelayed(this, 1000L)
        }
      } else {
        // The view update is posted before the decrement, so it may read either value depending on
        // timing.
        runOnUiThread { updateCountDownView() }

        synchronized(this@Connected) { remainingTime -= 1000 }
        handler.postDelayed(this, 1000L)
      }
    }
  }

  /**
   * Runs on the handler thread and reposts itself even when no node is connected.
   */
  private inner class PingTask : Runnable {

    private fun updatePingView(node: ServerNode?) {
      // With no connected node, the style decides between the primary and the fallback node for
      // the shown ping.
      if (node == null)
        nodePing.text = formatPing(
          if (StyleManager.getInstance().usePrimaryNode())
            ProfileWrapper.primaryNode()
          else ProfileWrapper.fallbackNode()
        )
      else nodePing.text = formatPing(node)
    }

    // Refreshes the ping of the connected node every two minutes.
    override fun run() {
      val node = NodeRepository.connectedNode(this@Connected)
      runOnUiThread { updatePingView(node) }
      if (node != null) {
        // The host is marked used and its stats refreshed, then the ping text is set again so it
        // reflects the refreshed stats.
        ProfileWrapper.nodeStats().markUsed(node.host())
        ProfileWrapper.nodeStats().refresh(node.host())
        runOnUiThread { nodePing.text = formatPing(node) }
      }
      handler.postDelayed(this, 120000L)
    }
  }
}
