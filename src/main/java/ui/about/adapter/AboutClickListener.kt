package ui.about.adapter

import android.content.Intent
import android.view.View
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.about.AboutActivity
import cc.lansadex.client.pro.ui.feedback.FeedbackActivity
import cc.lansadex.client.pro.ui.web.WebViewActivity

/**
 * Id 0 is the toolbar back and closes the screen; any other id is a menu row, id - 1 being its
 * index in [AboutActivity.menuItems].
 */
class AboutClickListener(private val activity: AboutActivity, private val clickId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (clickId == 0) {
            activity.finish()
            return
        }
        when (activity.menuItems[clickId - 1]) {
            R.string.drawer_feedback -> activity.startActivity(Intent(activity, FeedbackActivity::class.java))
            R.string.privacy_policy -> WebViewActivity.openPrivacyPolicy(activity)
        }
    }
}
