/*
 * Runs one home-screen action on HomeActivity, chosen by the caseIndex fixed at construction. The
 * actions open other screens, show dialogs, reset the connect button and refresh the gift timer.
 * Cases 8 and 9 redraw the drawer headers for the signed-in and signed-out states, update the
 * toolbar menu badge and rebuild the banner. Any index outside 0 to 11 falls through to
 * presenter.refreshView(). Several cases dereference activity.presenter with !!, so the presenter
 * must be set before run() is called.
 */
package cc.lansadex.client.pro.ui.home

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.Toolbar
import binding.DrawerHeaderBinding
import cc.cool.core.data.AppStyleManager
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.UserSession
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.connect.result.connected.Connected
import cc.lansadex.client.pro.ui.home.dialog.RatingDialog
import cc.lansadex.client.pro.ui.home.dialog.SignInIntents
import cc.lansadex.client.pro.ui.home.dialog.UpgradeDialog
import cc.lansadex.client.pro.ui.location.LocationsActivity
import cc.lansadex.client.pro.ui.permissions.PermissionsActivity
import cc.lansadex.client.pro.ui.repair.RepairActivity
import cc.lansadex.client.pro.ui.subscribe.VipLevels
import cc.lansadex.client.pro.widgets.ConnectButton
import cc.lansadex.client.pro.widgets.ConnectState
import cc.lansadex.client.pro.widgets.GiftView
import cc.lansadex.core.bg.BaseService
import cn.bingoogolapple.bgabanner.BGABanner
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import auth.MenuIconDrawable
import helper.ScreenLauncher

class HomeActionRunnable(val activity: HomeActivity, private val caseIndex: Int) : Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> PermissionsActivity.start(activity)
            1 -> {
                (activity.binding.connectButton as ConnectButton).setConnected(ConnectState.UnConnected)
                FirebaseAnalytics.getInstance(activity).logEvent("tutorial_complete", null)
            }
            2 -> {
                val giftView = activity.binding.giftView as GiftView
                // The countdown is redrawn from the presenter's current adConfig, so it reflects
                // whatever config the presenter holds at run time.
                giftView.updateTime(activity.presenter!!.adConfig)
            }
            3 -> UpgradeDialog.show(activity)
            4 -> {
                // The connection flag travels as the "is_connected" extra, and the reply comes
                // back under request code 128, which the activity's result handling has to
                // recognise.
                val connected = activity.presenter!!.state == BaseService.State.Connected
                val intent = Intent(activity, LocationsActivity::class.java)
                intent.putExtra("is_connected", connected)
                activity.startActivityForResult(intent, 128)
            }
            5 -> {
                try {
                    // If the Connected screen cannot be started, the exception goes to Crashlytics
                    // instead of escaping run().
                    activity.startActivity(Intent(activity, Connected::class.java))
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            6 -> {
                val intent = Intent(activity, RepairActivity::class.java)
                // RepairActivity receives launch_mode 1, and overridePendingTransition follows
                // startActivity so the scale-in animation applies to this transition.
                intent.putExtra("launch_mode", 1)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.scale_in, android.R.anim.fade_out)
            }
            7 -> {
                // Sign-in starts only when no session exists, and its result is delivered through
                // activity.loginLauncher; when already logged in, case 7 does nothing.
                if (!UserSession.isLoggedIn()) {
                    UserSession.startSignIn(SignInIntents.create(activity), activity.loginLauncher)
                }
            }
            8 -> {
                // Case 8 is the signed-in state, and each header is updated only if it exists. The
                // account text shows "ID:" plus the user id, and the plain and VIP headers attach
                // listener indices 10 and 11, both of which open UserActivity in
                // HomeClickListener.
                activity.drawerHeader?.let { header ->
                    header.menuList.adapter?.notifyDataSetChanged()
                    header.accountText.text = "ID:" + LocalConfig.getUserId()
                    header.accountText.setOnClickListener(HomeClickListener(activity, 10))
                    // The transparent background replaces the sign-in button background that case
                    // 9 sets.
                    header.accountText.background = activity.getDrawable(R.color.transparent)
                    header.vipIcon.visibility = View.VISIBLE
                    header.vipIcon.setImageResource(VipLevels.current().icon)
                    header.avatarImage.setImageResource(R.drawable.ic_launcher_circle)
                }
                activity.vipDrawerHeader?.let { header ->
                    header.menuList.adapter?.notifyDataSetChanged()
                    header.accountText.text = "ID:" + LocalConfig.getUserId()
                    header.accountText.setTextColor(Color.parseColor("#FFDE9B"))
                    header.accountText.setOnClickListener(HomeClickListener(activity, 11))
                    header.accountText.background = activity.getDrawable(R.color.transparent)
                    header.vipIcon.visibility = View.VISIBLE
                    header.vipIcon.setImageResource(VipLevels.current().vipIcon)
                    header.avatarImage.setImageResource(R.drawable.drawer_user_head_vip)
                }
                // The badge is hidden when signed in, and case 9 passes true to show it.
                updateMenuIcon(false)
                refreshBanner()
            }
            9 -> {
                // Case 9 turns the account text into a centred sign-in button. Listener indices 8
                // and 9 both make HomeClickListener call presenter.refreshView().
                activity.drawerHeader?.let { header ->
                    header.menuList.adapter?.notifyDataSetChanged()
                    header.accountText.text = activity.getString(R.string.sign_in)
                    header.accountText.background = activity.getDrawable(R.drawable.bg_drawer_login)
                    header.accountText.gravity = Gravity.CENTER
                    // For example, a density of 2.75 gives 22 px, and 1.5 gives 12 px, because
                    // toInt() truncates any fraction.
                    val padding = loginPadding()
                    header.accountText.setPadding(padding, 0, padding, 0)
                    header.accountText.setOnClickListener(HomeClickListener(activity, 8))
                    header.avatarImage.setImageResource(R.drawable.ic_drawer_unlogin_green)
                    header.vipIcon.visibility = View.GONE
                }
                activity.vipDrawerHeader?.let { header ->
                    header.menuList.adapter?.notifyDataSetChanged()
                    header.accountText.text = activity.getString(R.string.sign_in)
                    header.accountText.setTextColor(Color.parseColor("#936833"))
                    header.accountText.background = activity.getDrawable(R.drawable.bg_drawer_login_vip)
                    header.accountText.gravity = Gravity.CENTER
                    val padding = loginPadding()
                    header.accountText.setPadding(padding, 0, padding, 0)
                    header.accountText.setOnClickListener(HomeClickListener(activity, 9))
                    header.avatarImage.setImageResource(R.drawable.drawer_user_head_unlogin_dark)
                    header.vipIcon.visibility = View.GONE
                }
                updateMenuIcon(true)
                refreshBanner()
            }
            10 -> ScreenLauncher.open(activity)
            11 -> RatingDialog.show(activity)
            else -> activity.presenter!!.refreshView()
        }
    }

    // Horizontal padding of the sign-in button: 8dp in pixels
    private fun loginPadding(): Int =
        (activity.resources.displayMetrics.density * 8).toInt()

    /**
     * A new MenuIconDrawable wraps ic_home_menu on every call. invalidateSelf() after setting
     * showBadge makes the drawable redraw with the new badge state before it becomes the toolbar's
     * navigation icon.
     */
    private fun updateMenuIcon(showBadge: Boolean) {
        val toolbar = activity.binding.toolbar as Toolbar
        val icon = MenuIconDrawable(activity, activity.getDrawable(R.drawable.ic_home_menu))
        icon.showBadge = showBadge
        icon.invalidateSelf()
        toolbar.navigationIcon = icon
    }

    private fun refreshBanner() {
        // The banner is rebuilt only when the "isHighLighted" preference is true, and a missing
        // key counts as false. Its views come from the current app style, and bannerTitles is
        // passed as both the second and third argument of setData.
        if (LocalConfig.getSp().getBoolean("isHighLighted", false)) {
            val banner = activity.binding.banner as BGABanner
            val views = activity.buildBannerViews(AppStyleManager.getAppStyle())
            val titles = activity.bannerTitles
            banner.setData(views, titles, titles)
        }
    }
}
