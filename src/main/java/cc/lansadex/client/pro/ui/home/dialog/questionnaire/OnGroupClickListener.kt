/*
 * Callback for a tap on a questionnaire group, with whether it is now selected.
 */
package cc.lansadex.client.pro.ui.home.dialog.questionnaire

interface OnGroupClickListener {
    fun onClick(index: Int, isSelected: Boolean)
}
