/*
 * Immutable values for one invite row, where an empty icon means the default image.
 */
package cc.lansadex.client.pro.ui.invite.detail

class ItemData(val icon: String, val title: String, val subTitle: String,val inviteDays:Int) {
}
