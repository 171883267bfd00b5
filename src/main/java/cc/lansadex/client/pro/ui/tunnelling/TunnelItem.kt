package cc.lansadex.client.pro.ui.tunnelling

import android.graphics.drawable.Drawable

/**
 * One app row of the split-tunnelling list. selected marks the app as proxied; traffic is the
 * mobile plus Wi-Fi byte count filled in by TunnellingTask 1.
 */
class TunnelItem(
    val label: String,
    val packageName: String,
    val icon: Drawable,
    var selected: Boolean,
    val isSystem: Boolean,
    val rank: Int,
    val uid: Int,
) {
    companion object {
        const val INTERNET = 0
        const val SYSTEM = 1
        const val MULTIPLE = 2
    }

    /**
     * User apps sort as INTERNET and system apps as SYSTEM.
     */
    val type: Int
        get() = if (isSystem) SYSTEM else INTERNET

    var traffic: Long = 0

    // The names KeyComparator sorts by
    val name: String
        get() = label

    val sortValue: Int
        get() = rank

    val order: Int
        get() = type
}
