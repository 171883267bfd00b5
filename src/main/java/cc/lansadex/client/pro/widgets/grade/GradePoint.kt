/*
 * Holds one points-earning entry's display texts and maps its type to an icon: types 1 to 4 get
 * their own drawable, and any other type gets the default one.
 */
package cc.lansadex.client.pro.widgets.grade

import cc.lansadex.client.pro.R

class GradePoint(
    val type: Int, val title: String,
    val subtitle: String,
    val points: String,
) {
    val icon: Int
        get() = when (this.type) {
            1 -> R.drawable.ic_grade_type_1
            2 -> R.drawable.ic_grade_type_2
            3 -> R.drawable.ic_grade_type_3
            4 -> R.drawable.ic_grade_type_4
            else -> R.drawable.ic_grade_type_defalut
        }


}
