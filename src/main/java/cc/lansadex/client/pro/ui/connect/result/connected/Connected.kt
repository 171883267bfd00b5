package cc.lansadex.client.pro.ui.connect.result.connected

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.Formatter
import cc.cool.core.ads.AdController
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.SpaceReporter
import cc.cool.core.data.enums.AppStyle
import cc.cool.core.data.enums.Space
import cc.cool.core.utils.createServerInfo
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.ActivityConnectedBinding
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.core.Core
import cc.lansadex.core.aidl.ServiceConnector
import cc.lansadex.core.aidl.ShadowsocksService
import cc.lansadex.core.aidl.TrafficStats
import cc.lansadex.core.bg.BaseService
import cc.lansadex.core.utils.formatDuration
import kotlinx.coroutines.getDrawableByStyle
import kotlinx.coroutines.recycleChildViews

/**
 * Result page shown after a connection is made: the session's node (icon, name, ping, host), how long it has run and
 * its traffic (current and peak speeds, totals) from the service's traffic updates, bound as home binds it.
 * Closing it shows the exit interstitial and reports result 130 to Home.
 */
class Connected : BaseActivity(), ServiceConnector.Callback {

    lateinit var binding: ActivityConnectedBinding
    val eventLogger = SpaceReporter(Space.CONNECTED)
    private val handler = Handler(Looper.getMainLooper())
    private val connection = ServiceConnector()

    /** The session's duration, from its start (Core.getStartTime) on the same clock, once a second. */
    private val durationTask = object : Runnable {
        override fun run() {
            binding.duration.text = formatDuration(Core.getUptime() - Core.getStartTime())
            handler.postDelayed(this, 1000)
        }
    }

    override fun initViews() {
        binding = ActivityConnectedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        eventLogger.sendEvent(null)
        // the node of the session: the location home shows, its ping, and the host of the profile in use
        val info = createServerInfo(true)
        binding.connectedNodeIcon.setImageResource(info.countryImage)
        binding.connectedNodeName.text = info.countryName
        // as the disconnected screen shows it: 9999 is a node that gave no answer
        binding.connectedNodePing.text = if (info.ping != 9999) "${info.ping}ms" else "- -"
        binding.host.text = Core.getProfile()?.host ?: ""
        binding.connectedImageClose.setOnClickListener {
            eventLogger.sendEvent(mapOf("user_action" to "finish on close button"))
            AdController.loadInterstitial(this, "inter_connect_exit", eventLogger) { finish() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdController.cacheInterstitial(this, "inter_connect_exit")
        AdController.loadNativeAd(this, binding.connectedNativeAd, "native_connected", eventLogger)
        connection.connect(this, this)
    }

    /** The session's peaks are kept in LocalConfig as ServiceBinder keeps them (reset where a session starts). */
    override fun trafficUpdated(stats: TrafficStats) = runOnUiThread {
        if (LocalConfig.maxTxTrafficRate < stats.txRate) LocalConfig.maxTxTrafficRate = stats.txRate
        if (LocalConfig.maxRxTrafficRate < stats.rxRate) LocalConfig.maxRxTrafficRate = stats.rxRate
        binding.txRate.text = getString(R.string.speed, Formatter.formatFileSize(this, stats.txRate))
        binding.rxRate.text = getString(R.string.speed, Formatter.formatFileSize(this, stats.rxRate))
        binding.maxTx.text = getString(R.string.speed, Formatter.formatFileSize(this, LocalConfig.maxTxTrafficRate))
        binding.maxRx.text = getString(R.string.speed, Formatter.formatFileSize(this, LocalConfig.maxRxTrafficRate))
        binding.txTotal.text = Formatter.formatFileSize(this, stats.txTotal)
        binding.rxTotal.text = Formatter.formatFileSize(this, stats.rxTotal)
    }

    override fun stateChanged(mState: BaseService.State, msg: String?) {}

    override fun trafficPersisted(id: Int) {}

    override fun onServiceConnected(service: ShadowsocksService) {}

    override fun onServiceDisconnected() {}

    override fun onBinderDied() {}

    override fun onResume() {
        super.onResume()
        handler.removeCallbacks(durationTask)
        handler.post(durationTask)
    }

    override fun onPause() {
        handler.removeCallbacks(durationTask)
        super.onPause()
    }

    override fun onDestroy() {
        connection.disconnect(this)
        binding.connectedNativeAd.recycleChildViews()
        super.onDestroy()
    }

    override fun applyStyle(appStyle: AppStyle) {
        binding.root.background = appStyle.getDrawableByStyle(this, "bg_connect_result")
    }

    override fun finish() {
        setResult(130)
        super.finish()
    }
}
