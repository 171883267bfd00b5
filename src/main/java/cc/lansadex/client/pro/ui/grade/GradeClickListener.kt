/*
 * Handles clicks for many unrelated screens through one listener class. The constructor's type
 * code decides how target is cast and what a click does. Clicks either finish or dismiss the
 * owner, open the subscribe page with a source tag, or pass the target and the clicked view to a
 * static handler on the target's class. If type and target do not match, the cast fails with a
 * ClassCastException at click time.
 */
package cc.lansadex.client.pro.ui.grade

import android.view.View
import cc.lansadex.client.pro.ui.home.dialog.RateDialog
import cc.lansadex.client.pro.ui.home.dialog.RatingDialog
import cc.lansadex.client.pro.ui.invite.detail.InviteDetailActivity
import cc.lansadex.client.pro.ui.noads.NoAdsActivity
import cc.lansadex.client.pro.ui.protocol.SelectProtocolActivity
import cc.lansadex.client.pro.ui.repair.RepairActivity
import cc.lansadex.client.pro.ui.sign.EmailSignInActivity
import cc.lansadex.client.pro.ui.subscribe.SubscribeActivity
import cc.lansadex.client.pro.ui.web.WebViewActivity
import cc.lansadex.client.pro.ui.location.fragments.special.SpecialFragment
import cc.lansadex.client.pro.widgets.gui.HighLightLayout
import com.facebook.internal.WebDialog
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.widget.ToolTipPopup

// type selects which owner the listener serves and what a click does there
class GradeClickListener(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> (target as GradeActivity).finish()
            1 -> (target as RateDialog).dismiss()
            // Opens the subscribe page from the dialog's activity before dismissing the dialog,
            // with UpgradeVipDialog as the source tag.
            2 -> {
                SubscribeActivity.start((target as RatingDialog).activity, "UpgradeVipDialog")
                (target as RatingDialog).dismiss()
            }
            3 -> (target as InviteDetailActivity).finish()
            4 -> SubscribeActivity.start((target as SpecialFragment).requireActivity(), "SpecialFragment")
            5 -> NoAdsActivity.handleClick(target as NoAdsActivity)
            6 -> (target as SelectProtocolActivity).finish()
            // Goes through onBackPressed rather than finish, so the repair screen's own back
            // handling runs.
            7 -> (target as RepairActivity).onBackPressed()
            8 -> (target as EmailSignInActivity).finish()
            9 -> (target as WebViewActivity).finish()
            // Types 10 to 12 and the fallback also pass on the clicked view. Any type above 12
            // lands in the ToolTipPopup branch.
            10 -> HighLightLayout.nextHighLight(target as HighLightLayout, view)
            11 -> WebDialog.a(target as WebDialog, view)
            12 -> DeviceAuthDialog.i(target as DeviceAuthDialog, view)
            else -> ToolTipPopup.c(target as ToolTipPopup, view)
        }
    }
}
