package cc.lansadex.client.pro.ui.subscribe

import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.user.UserActivity

/**
 * The four grades with their icons: icon for the light drawer, vipIcon for the dark VIP drawer.
 */
enum class VipLevels(val icon: Int, val vipIcon: Int) {
    V1(R.drawable.ic_v1_black, R.drawable.ic_v1_white),
    V2(R.drawable.ic_v2_black, R.drawable.ic_v2_white),
    V3(R.drawable.ic_v3_black, R.drawable.ic_v3_white),
    V4(R.drawable.ic_v4_black, R.drawable.ic_v4_white);

    companion object {
        /**
         * The grade the user has reached; grades above V4 show as V4.
         */
        fun current(): VipLevels = values()[(UserActivity.getGradeLevel() - 1).coerceIn(0, values().size - 1)]
    }
}
