/*
 * Describes one membership grade, with its level, points threshold and privilege text; levels 1 to
 * 4 map to black and white icons, and any other level maps to null.
 */
package cc.lansadex.client.pro.widgets.grade

import cc.lansadex.client.pro.R

class GradeValue(
    val level: Int, val points: Int,
    val privilege: String,
) {

    val blackIcon: Int?
        get() = when (this.level) {
            1 -> R.drawable.ic_v1_black
            2 -> R.drawable.ic_v2_black
            3 -> R.drawable.ic_v3_black
            4 -> R.drawable.ic_v4_black
            else -> null
        }

    val whiteIcon: Int?
        get() = when (this.level) {
            1 -> R.drawable.ic_v1_white
            2 -> R.drawable.ic_v2_white
            3 -> R.drawable.ic_v3_white
            4 -> R.drawable.ic_v4_white
            else -> null
        }

}
