/*
 * Handles a tap on a drawer row. When an entry is present, it first reports an analytics event
 * built from the entry's title. It then branches on that title resource to open a screen, share
 * text, show the rate dialog or load a FAQ page. A null entry, or a title not listed, sends
 * nothing and opens nothing.
 */
package cc.lansadex.client.pro.ui.home

import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import cc.cool.core.data.AppStyleManager
import cc.cool.core.data.UserSession
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.about.AboutActivity
import cc.lansadex.client.pro.ui.coolgold.CoolGoldActivity
import cc.lansadex.client.pro.ui.feedback.FeedbackActivity
import cc.lansadex.client.pro.ui.home.dialog.RateDialog
import cc.lansadex.client.pro.ui.invite.InviteActivity
import cc.lansadex.client.pro.ui.settings.SettingsActivity
import cc.lansadex.client.pro.ui.subscribe.SubscribeActivity
import cc.lansadex.client.pro.ui.tunnelling.SplitTunnellingActivity
import cc.lansadex.client.pro.ui.user.UserActivity
import cc.lansadex.client.pro.ui.web.WebViewActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics

class DrawerItemClickListener(
    private val item: DrawerItem?,
    private val adapter: BaseDrawerAdapter
): View.OnClickListener {

    override fun onClick(v: View?) {
        item?.let {
            // The event has one key, "action", holding the title text plus " click"; a title of
            // "Settings" gives "Settings click".
            adapter.activity.presenter!!.adConfig.sendEvent(
                mapOf("action" to adapter.activity.getString(it.titleRes)+" click")
            )
        }

        when (item?.titleRes){
            R.string.cool_premium -> CoolGoldActivity.start(adapter.activity)
            R.string.drawer_feedback -> FeedbackActivity.start(adapter.activity)
            // Sends plain text through the system chooser. Any exception is recorded to
            // Crashlytics and the unsent reports are pushed at once, with nothing shown to the
            // user.
            R.string.drawer_share -> {
                try {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        adapter.activity.getString(R.string.share_content)
                    )
                    sendIntent.type = "text/plain"

                    val shareIntent = Intent.createChooser(sendIntent, null)
                    adapter.activity.startActivity(shareIntent)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    FirebaseCrashlytics.getInstance().sendUnsentReports()
                }
            }
            R.string.drawer_about -> AboutActivity.start(adapter.activity)
            // This is the only branch that closes the drawer, at the start edge, after showing the
            // dialog.
            R.string.drawer_rate -> {
                RateDialog.show(adapter.activity)
                (adapter.activity.binding.drawer as DrawerLayout).closeDrawer(Gravity.START)
            }
            R.string.split_tunnelling -> SplitTunnellingActivity.start(adapter.activity)
            R.string.my_account -> {
                // A logged-out user gets HomeActionRunnable with code 12 posted on the UI thread
                // instead of the account screen.
                if(UserSession.isLoggedIn()) UserActivity.start(adapter.activity)
                else adapter.activity.runOnUiThread(HomeActionRunnable(adapter.activity, 12))
            }
            R.string.drawer_vip_upgrade -> {
                // The source passed on is the activity's simple class name, or the literal
                // fallback when that name is null.
                SubscribeActivity.start(adapter.activity, adapter.activity::class.simpleName?:"BaseDrawerAdapter")
            }
            R.string.drawer_settings -> SettingsActivity.start(adapter.activity)
            R.string.drawer_faq -> {
                // VIP status selects which FAQ page is loaded. The page's address and title reach
                // WebViewActivity as the extras "url" and "title".
                val url = when{
                    AppStyleManager.isVip() -> "https://www.product.example/faq/faq.html"
                    else -> "https://www.product.example/faq/index.html"
                }
                val title = adapter.activity.getString(R.string.faq)
                val intent = Intent(adapter.activity, WebViewActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("title", title)
                adapter.activity.startActivity(intent)
            }
            R.string.invite_friends -> {
                // Mirrors the account branch, but passes code 7 when the user is logged out.
                if(UserSession.isLoggedIn()) InviteActivity.start(adapter.activity)
                else adapter.activity.runOnUiThread(HomeActionRunnable(adapter.activity, 7))
            }
        }
    }
}
