package cc.lansadex.client.pro.ui.home

import cc.cool.core.data.LocalConfig
import cc.cool.core.data.RemoteConfig
import cc.lansadex.client.pro.R

/**
 * Place of a row in its group on the dark drawer: TOP opens a group, MIDDLE sits inside one,
 * BOTTOM closes it and ONLY_ONE stands alone.
 */
enum class ItemType { TOP, MIDDLE, BOTTOM, ONLY_ONE }

/**
 * One drawer row. titleRes also selects the click action in [DrawerItemClickListener]; the white
 * drawer has no groups, so its rows carry no itemType.
 */
class DrawerItem(val iconRes: Int, val titleRes: Int, val itemType: ItemType? = null)

/**
 * The rows of the drawer of [adapter]'s theme: theme 0 is the dark (VIP) drawer with the lists of
 * DarkDrawerAdapter, any other theme the white one with the list of WhiteDrawerAdapter. The invite
 * row shows while the remote share switch is on and the question row while a questionnaire is
 * stored. Both end with the rows DrawerItemClickListener serves that those lists lack: feedback,
 * share, rate and about.
 */
fun mDataInitializer(adapter: BaseDrawerAdapter): List<DrawerItem?> {
    val dark = (adapter as ThemedDrawerAdapter).theme == 0
    val invite = RemoteConfig.instance.shareSwitch
    val question = LocalConfig.questionnaire.isNotEmpty()
    return mutableListOf<DrawerItem?>().apply {
        if (dark) {
            add(DrawerItem(R.drawable.ic_drawer_cool_gold, R.string.cool_premium, ItemType.TOP))
            add(DrawerItem(R.drawable.ic_drawer_account_vip, R.string.my_account, ItemType.BOTTOM))
            add(DrawerItem(R.drawable.ic_drawer_split_vip, R.string.split_tunnelling, ItemType.ONLY_ONE))
            if (invite) add(DrawerItem(R.drawable.ic_drawer_invite_vip, R.string.invite_friends, ItemType.TOP))
            add(DrawerItem(R.drawable.ic_drawer_setting_vip, R.string.drawer_settings, if (invite) ItemType.MIDDLE else ItemType.TOP))
            add(DrawerItem(R.drawable.ic_drawer_faq_vip, R.string.drawer_faq, if (question) ItemType.MIDDLE else ItemType.BOTTOM))
            if (question) add(DrawerItem(R.drawable.ic_drawer_question_vip, R.string.drawer_question, ItemType.BOTTOM))
        } else {
            add(DrawerItem(R.drawable.ic_drawer_upgrade_green, R.string.drawer_vip_upgrade))
            add(DrawerItem(R.drawable.ic_drawer_account_green, R.string.my_account))
            add(DrawerItem(R.drawable.ic_drawer_split_green, R.string.split_tunnelling))
            if (invite) add(DrawerItem(R.drawable.ic_drawer_invite_green, R.string.invite_friends))
            add(DrawerItem(R.drawable.ic_drawer_setting_green, R.string.drawer_settings))
            add(DrawerItem(R.drawable.ic_drawer_faq_green, R.string.drawer_faq))
            if (question) add(DrawerItem(R.drawable.ic_drawer_question_green, R.string.drawer_question))
        }
        add(DrawerItem(R.drawable.ic_drawer_feedback, R.string.drawer_feedback, if (dark) ItemType.TOP else null))
        add(DrawerItem(R.drawable.ic_drawer_share, R.string.drawer_share, if (dark) ItemType.MIDDLE else null))
        add(DrawerItem(R.drawable.ic_drawer_rate, R.string.drawer_rate, if (dark) ItemType.MIDDLE else null))
        add(DrawerItem(R.drawable.ic_drawer_about, R.string.drawer_about, if (dark) ItemType.BOTTOM else null))
    }
}
