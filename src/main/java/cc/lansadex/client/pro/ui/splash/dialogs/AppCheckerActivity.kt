/*
 * Shows an immersive screen built from the activity_app_checker layout; its upgrade action opens a
 * fixed web address through launchUrl, and callers open the screen with the companion launch,
 * which also sets the transition animations.
 */
package cc.lansadex.client.pro.ui.splash.dialogs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import cc.lansadex.client.pro.R

import cc.cool.core.utils.launchUrl
import cc.cool.core.utils.setImmersive

class AppCheckerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setImmersive()
        setContentView(R.layout.activity_app_checker)
    }

    fun upgrade(view: View) {
        launchUrl(
            android.net.Uri.parse("https://links.example/amyW"),
            null
        )
    }

    companion object {
        fun launch(activity: AppCompatActivity) {
            activity.startActivity(Intent(activity, AppCheckerActivity::class.java))
            // Must follow startActivity to affect this transition: the new screen scales in while
            // the caller fades out.
            activity.overridePendingTransition(R.anim.scale_in, android.R.anim.fade_out)
        }
    }
}
