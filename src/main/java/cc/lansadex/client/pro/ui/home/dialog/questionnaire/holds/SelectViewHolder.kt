/*
 * Binds a single-choice option row. The label comes from Key.findIdString, and the box is checked
 * only when the adapter's selectedIndex equals this row's position. A tap on an unchecked row
 * checks it, tells the listener, and records the row in the adapter. Other rows only refresh their
 * boxes when setUp binds them again. Every tap also hides the soft keyboard.
 */
package cc.lansadex.client.pro.ui.home.dialog.questionnaire.holds

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.TextView
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.home.dialog.questionnaire.OnGroupClickListener
import cc.lansadex.client.pro.ui.home.dialog.questionnaire.QuestionnaireAdapter
import cc.lansadex.client.pro.ui.home.dialog.questionnaire.QuestionnaireGroup
import cc.lansadex.client.pro.utils.Key

class SelectViewHolder(private val mConvertView: View) {

    private var button: TextView = mConvertView.findViewById(R.id.button)
    private var checkBox: CheckBox = mConvertView.findViewById(R.id.switch_button)

    /**
     * 设置选项文字、选中状态和点击监听
     */

    fun setUp(groupPosition: Int, questionnaireGroup: QuestionnaireGroup, listener: OnGroupClickListener, adapter: QuestionnaireAdapter) {
        val context = mConvertView.context
        button.text = Key.findIdString(questionnaireGroup.answer, context)
        // For example, with selectedIndex 2, row 2 is checked and row 3 is not.
        checkBox.isChecked = adapter.selectedIndex == groupPosition
        mConvertView.setOnClickListener {
            // Tapping an already checked row changes nothing, so a choice cannot be cleared this
            // way.
            if (!checkBox.isChecked) {
                // The box was unchecked here, so this always sets it true, and the listener always
                // receives true.
                checkBox.isChecked = !checkBox.isChecked
                listener.onClick(groupPosition, checkBox.isChecked)
                adapter.selectedIndex = groupPosition
            }
            val systemService = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard for this view's window.
            systemService.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

}
