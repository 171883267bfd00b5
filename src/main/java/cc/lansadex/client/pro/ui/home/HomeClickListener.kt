/*
 * Handles taps on home-screen views, picking the action by the caseIndex given at construction.
 * Indices 0 and 2 close the start drawer. Indices 1, 3, 8 and 9 ask the presenter to refresh, and
 * 4 and 5 forward to the presenter's button and location handlers. Index 7 shows the reward
 * dialog, and 10 and any other value open UserActivity.
 */
package cc.lansadex.client.pro.ui.home

import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import cc.cool.core.data.UserSession
import cc.lansadex.client.pro.ui.home.dialog.RewardVipDialog
import cc.lansadex.client.pro.ui.user.UserActivity

class HomeClickListener(private val activity: HomeActivity, private val caseIndex: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> (activity.binding.drawer as DrawerLayout).closeDrawer(GravityCompat.START)
            1 -> activity.presenter!!.refreshView()
            2 -> (activity.binding.drawer as DrawerLayout).closeDrawer(GravityCompat.START)
            3 -> activity.presenter!!.refreshView()
            4 -> activity.presenter!!.buttonClick()
            5 -> activity.presenter!!.launchLocationInter()
            6 -> {
                // The header is switched to match the current session before the drawer opens, so
                // it never shows a stale login state.
                if (UserSession.isLoggedIn()) {
                    activity.showLoginState(false)
                } else {
                    activity.showLogoutState()
                }
                (activity.binding.drawer as DrawerLayout).openDrawer(GravityCompat.START)
            }
            7 -> RewardVipDialog.show(activity)
            8 -> activity.presenter!!.refreshView()
            9 -> activity.presenter!!.refreshView()
            10 -> UserActivity.start(activity)
            else -> UserActivity.start(activity)
        }
    }
}
