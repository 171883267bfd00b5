/*
 * Gives a location screen two list fragments of a shared base type and a dialog whose choice
 * returns as a Boolean.
 */
package cc.lansadex.client.pro.presents

import androidx.appcompat.app.AppCompatActivity

import cc.lansadex.client.pro.presents.base.BaseLocationFragment
import cc.lansadex.client.pro.presents.base.OnBasePresent

interface OnLocationPresent<T : AppCompatActivity> : OnBasePresent<T> {
    val vipFragment: BaseLocationFragment
    val specialFragment: BaseLocationFragment

    fun showUnLockTipsDialog(callBack: (isGold: Boolean) -> Unit)
}
