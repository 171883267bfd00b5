/*
 * Provides the white-themed drawer for HomeActivity on top of BaseDrawerAdapter, which receives
 * the item and footer layouts. buildList fixes the menu entries and their order, and DrawerHolder
 * binds each row's icon, title and indicator dot.
 */
package cc.lansadex.client.pro.ui.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cc.lansadex.client.pro.R
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.User

class WhiteDrawerAdapter(private val ac: HomeActivity) :
    BaseDrawerAdapter(ac, R.layout.item_drawer_white, R.layout.drawer_foot) {

    override fun buildFootBackground(itemView: View) {
        itemView.background = ac.getDrawable(R.color.twhite)
    }

    /**
     * The list is rebuilt on each call. Five entries are always present, invite appears only when
     * RemoteConfig.instance.shareSwitch is true, and the questionnaire entry appears only when
     * LocalConfig.questionnaire is not empty, so the list holds five to seven items.
     */
    override fun buildList(): MutableList<ItemData> {
        return mutableListOf<ItemData>().apply {
            add(ItemData(R.drawable.ic_drawer_upgrade_green, R.string.drawer_vip_upgrade))
            add(ItemData(R.drawable.ic_drawer_account_green, R.string.my_account))
            add(ItemData(R.drawable.ic_drawer_split_green, R.string.split_tunnelling))
            if (RemoteConfig.instance.shareSwitch)
                add(ItemData(R.drawable.ic_drawer_invite_green, R.string.invite_friends))
            add(ItemData(R.drawable.ic_drawer_setting_green, R.string.drawer_settings))
            add(ItemData(R.drawable.ic_drawer_faq_green, R.string.drawer_faq))
            if (LocalConfig.questionnaire.isNotEmpty())
                add(ItemData(R.drawable.ic_drawer_question_green, R.string.drawer_question))
        }
    }

    override fun drawerHolder(inflate: View): BaseHolder = DrawerHolder(inflate)

    inner class DrawerHolder(itemView: View) : BaseHolder(itemView) {

        private val icon: ImageView = itemView.findViewById(R.id.icon)
        private val text: TextView = itemView.findViewById(R.id.title)
        private val point: View = itemView.findViewById(R.id.point)
        // data must be non-null, or the !! below throws.
        override fun notify(data: ItemData?, index: Int) {
            super.notify(data, index)
            icon.setImageResource(data!!.icon)
            text.text = ac.getString(data.name)
            // The dot is keyed on the string resource id, so it follows the item whatever its
            // position. It is always shown for upgrade, shown for account only while
            // User.isLogin() is false, and hidden for every other item.
            point.visibility = when (data.name) {
                R.string.my_account -> {
                    if (User.isLogin()) View.INVISIBLE else View.VISIBLE
                }
                R.string.drawer_vip_upgrade -> View.VISIBLE
                else -> View.INVISIBLE
            }
        }

    }
}
