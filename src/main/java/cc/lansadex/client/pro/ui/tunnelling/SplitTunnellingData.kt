/*
 * Describes one app row: its identity, icon, system flag, rank and uid, plus a mutable enabled
 * flag and a traffic byte total.
 */
package cc.lansadex.client.pro.ui.tunnelling

import android.graphics.drawable.Drawable

data class SplitTunnellingData(
    val appName: String,
    val packageName: String,
    val appIcon: Drawable,
    var useable: Boolean = true,
    val isSystemApp: Boolean = false,
    val rank: Int = -1,
    val uid: Int,
    var trafficTotal: Long = 0,
)
