/*
 * Serves HomeActivity as both an activity-result callback and a banner click listener. For a
 * result, the custom dialog is shown first on the calling thread, then onLoginResult runs on an IO
 * coroutine, away from the main thread. A banner click maps the position to a banner name and
 * opens the matching screen.
 */
package cc.lansadex.client.pro.ui.home

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ui.banner.BannerClickListener
import cc.cool.core.CoolProHelper
import cc.cool.core.data.UserSession
import cc.lansadex.client.pro.ui.invite.InviteActivity
import cc.lansadex.client.pro.ui.register.RegisterActivity
import cc.lansadex.client.pro.ui.tunnelling.SplitTunnellingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeResultCallback(private val activity: HomeActivity) : ActivityResultCallback<ActivityResult> ,BannerClickListener{
    override fun onActivityResult(result: ActivityResult) {
        CoolProHelper.showCustomDialog(activity)

        @Suppress("BlockingMethodInNonBlockingContext")
        CoroutineScope(Dispatchers.IO).launch {
            activity.onLoginResult(result)
        }
    }

    override fun onBannerClicked(position: Int) {
        // The position indexes activity.banners directly. Names not listed do nothing, and the
        // invite banner needs a session, falling back to a presenter refresh otherwise.
        when(activity.banners[position].bannerName()){
            "BannerTunnelling" -> SplitTunnellingActivity.start(activity)
            "BannerInvite" -> {
                if (UserSession.isLoggedIn()){
                    InviteActivity.start(activity)
                }else{
                    activity.presenter!!.refreshView()
                }
            }
            "BannerRegister" -> RegisterActivity.start(activity)
        }
    }
}
