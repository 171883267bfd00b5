/*
 * Builds the dark drawer's menu rows and binds each row's icon, title, background and dot.
 * buildList picks each row's ItemType from RemoteConfig.instance.shareSwitch and
 * LocalConfig.questionnaire, and DrawerHolder turns that type into a background drawable and into
 * divider and margin visibility.
 */
package cc.lansadex.client.pro.ui.home

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.User
import cc.lansadex.client.pro.R

class DarkDrawerAdapter(private val ac: HomeActivity) : BaseDrawerAdapter(
    ac,
    R.layout.item_drawer_dark,
    R.layout.drawer_foot
) {

    /**
     * With the share switch on and an empty questionnaire the result is Premium Top, Account
     * Bottom, Split AllCorners, Invite Top, Settings Rectangle, FAQ Bottom.
     */
    override fun buildList(): MutableList<ItemData> {
        return mutableListOf<ItemData>().apply {
            add(ItemData(R.drawable.ic_drawer_cool_gold, R.string.cool_premium, ItemType.Top))
            add(ItemData(R.drawable.ic_drawer_account_vip, R.string.my_account, ItemType.Bottom))
            add(
                ItemData(
                    R.drawable.ic_drawer_split_vip,
                    R.string.split_tunnelling,
                    ItemType.AllCorners
                )
            )
            // Settings opens the second group as Top only when no invite row is added above it.
            var noInvite = true
            if (RemoteConfig.instance.shareSwitch) {
                noInvite = false
                add(ItemData(R.drawable.ic_drawer_invite_vip, R.string.invite_friends, ItemType.Top))
            }
            add(
                ItemData(
                    R.drawable.ic_drawer_setting_vip,
                    R.string.drawer_settings,
                    if (noInvite) ItemType.Top else ItemType.Rectangle
                )
            )
            // A non-empty questionnaire makes FAQ a middle Rectangle, so the question row can
            // close the group as Bottom.
            var noQuestionnaire = true
            if (LocalConfig.questionnaire.isNotEmpty()) {
                noQuestionnaire = false
            }
            add(
                ItemData(
                    R.drawable.ic_drawer_faq_vip,
                    R.string.drawer_faq,
                    if (noQuestionnaire) ItemType.Bottom else ItemType.Rectangle
                )
            )
            // The question row is added only after FAQ, so it always ends the list when present.
            if (!noQuestionnaire) {
                add(ItemData(R.drawable.ic_drawer_question_vip, R.string.drawer_question, ItemType.Bottom))
            }
        }
    }

    override fun drawerHolder(inflate: View): BaseHolder {
        return DrawerHolder(inflate)
    }

    @SuppressLint("NonConstantResourceId", "SetTextI18n")
    inner class DrawerHolder(itemView: View) : BaseHolder(itemView) {

        private val icon = itemView.findViewById<View>(R.id.icon) as ImageView
        private val text = itemView.findViewById<View>(R.id.title) as TextView
        private val point = itemView.findViewById<View>(R.id.point)
        private val line = itemView.findViewById<View>(R.id.line)
        private val margin = itemView.findViewById<View>(R.id.margin)
        private val layout = itemView.findViewById<View>(R.id.item_layout)

        /**
         * Calls super.notify before binding this holder's views.
         */
        override fun notify(data: ItemData?, index: Int) {
            super.notify(data, index)
            // Throws if data is null, so callers must always pass an item.
            val item = data!!
            icon.setImageResource(item.icon)
            text.text = ac.getString(item.name)
            // Top and Rectangle rows show the divider line and hide the margin. Bottom and
            // AllCorners rows hide the line and show the margin, which separates them from the
            // next group.
            val bgId = when (item.type) {
                ItemType.Top -> {
                    line.visibility = View.VISIBLE
                    margin.visibility = View.GONE
                    R.drawable.bg_item_drawer_dark_top
                }
                ItemType.Bottom -> {
                    line.visibility = View.GONE
                    margin.visibility = View.VISIBLE
                    R.drawable.bg_item_drawer_dark_bottom
                }
                ItemType.AllCorners -> {
                    line.visibility = View.GONE
                    margin.visibility = View.VISIBLE
                    R.drawable.bg_item_drawer_dark_all_corners
                }
                ItemType.Rectangle -> {
                    line.visibility = View.VISIBLE
                    margin.visibility = View.GONE
                    R.drawable.bg_item_drawer_dark_rectangle
                }
            }
            layout.background = ac.getDrawable(bgId)
            // The row is matched by its string resource id, and its dot is visible only on the
            // my-account row while User.isLogin() is false.
            point.visibility = if (item.name == R.string.my_account) {
                if (User.isLogin()) View.INVISIBLE else View.VISIBLE
            } else View.INVISIBLE
        }
    }
}
