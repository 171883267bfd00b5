/*
 * A settings screen that shows a themed background, pulses two circle views with a fade animation,
 * and has a button that opens the system VPN settings. All view wiring happens in onResume, so
 * each return to the screen reapplies the background choice and restarts the animation. onCreate
 * only inflates the layout and applies full-screen mode before setting the content. Other
 * activities open it through launch.
 */
package cc.lansadex.client.pro.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import cc.cool.core.data.AppStyleController
import cc.cool.core.utils.fullScreen
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.ActivityAlwaysonBinding

class AlwaysOnActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAlwaysonBinding

    private fun setUpViews() {
        binding.toolbar.setNavigationOnClickListener { finish() }

        // The VIP flag is read again on every resume, so a change in status shows the next time
        // the screen comes to the front.
        if (AppStyleController.isVip) binding.layout.background = AppCompatResources.getDrawable(this, R.drawable.bg_main_vip)
        else binding.layout.background = AppCompatResources.getDrawable(this, R.drawable.bg_main_sub_green)

        // One animation instance is shared by both circles, so they fade in step.
        val anim = AnimationUtils.loadAnimation(this, R.anim.fading)
        binding.circle1.startAnimation(anim)
        binding.circle2.startAnimation(anim)

        binding.goVpn.setOnClickListener {
            // This is the platform's VPN settings action, and the new-task flag opens those
            // settings in their own task.
            val intent = Intent("android.net.vpn.SETTINGS")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlwaysonBinding.inflate(layoutInflater)

        fullScreen(this)

        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        setUpViews()
    }

    companion object {
        fun launch(context: Activity) {
            context.startActivity(Intent(context, AlwaysOnActivity::class.java))
        }
    }
}
