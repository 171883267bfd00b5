/*
 * Shows a screen with the subscription tag and a join button that opens that tag in Telegram: in
 * the Telegram app if it is installed, otherwise as a web link. The back button is disabled, so
 * onClose is the only way out. When the screen was started with the "from" extra set to
 * "FirstLaunch", closing first opens HomeActivity with the available node count and the last
 * request time.
 */
package cc.lansadex.client.pro.ui.subscribe

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.CoolProHelper
import cc.lansadex.client.pro.databinding.ActivitySubscribeXBinding
import cc.lansadex.client.pro.ui.home.HomeActivity

class SubscribeXActivity : Activity() {
    companion object {
        private const val TAG = "SubscribeXActivity"
    }

    private lateinit var binding: ActivitySubscribeXBinding

    /**
     * Set in onCreate from the "from" extra and read only by launchHome.
     */
    private var isFirstLaunch: Boolean = false

    private val TG_APP = "tg://resolve?domain="
    private val TG_URL = "https://t.me/"
    private val TG = "org.telegram.messenger"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubscribeXBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.subscribeTelegram.text = LocalConfig.subscriptionTag
        binding.subscribeJoin.setOnClickListener { startToTG() }
        isFirstLaunch = intent.getStringExtra("from") == "FirstLaunch"
    }

    /**
     * This empty override blocks back navigation, so the screen can only be left through onClose.
     */
    override fun onBackPressed() {}

    fun onClose(view: View) {
        launchHome()
    }

    private fun launchHome() {
        if (isFirstLaunch) {
            val bundle = Bundle()
            bundle.putInt("availablePingSize", CoolProHelper.countAvailableNodes())
            bundle.putLong("time", BusinessCenter.lastRequestTime)
            HomeActivity.launch(this, bundle)
        }
        // finish runs in both cases, so a screen that was not a first launch just closes and
        // returns to whatever started it.
        finish()
    }

    private fun startToTG() {
        try {
            val intent = Intent()
            intent.setPackage(TG)
            // Fall back to the web link when the Telegram app is not installed
            val resolve = intent.resolveActivity(packageManager) == null
            if (resolve) intent.setPackage(null)
            intent.setAction(Intent.ACTION_VIEW)
            intent.setData(Uri.parse((if (resolve) TG_URL else TG_APP) + LocalConfig.subscriptionTag))
            // Any exception, such as no activity handling the intent, is swallowed, so the tap
            // then does nothing.
            startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
