/*
 * Binds a questionnaire row holding a free-text answer. setUp fills the editor from the group's
 * child text, and a text watcher then writes each edit back into that same group. The holder keeps
 * its current watcher so the next setUp can remove it before binding the reused view to another
 * group.
 */
package cc.lansadex.client.pro.ui.home.dialog.questionnaire.holds

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.home.dialog.questionnaire.QuestionnaireGroup

class AnswerViewHolder(private val mConvertView: View) {

    private var editor: TextView = mConvertView.findViewById(R.id.editor)

    private var watcher: TextWatcher? = null

    /**
     * 设置输入监听和点击弹出软键盘
     */
    fun setUp(questionnaireGroup: QuestionnaireGroup) {
        // The old watcher must go before setText runs. Otherwise the new text would fire it and
        // overwrite the previously bound group's child.
        watcher?.let { editor.removeTextChangedListener(it) }
        editor.setText(questionnaireGroup.child)
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                // Each change stores the editor's whole text, so child always mirrors what is
                // shown.
                questionnaireGroup.child = p0.toString()
            }

            override fun afterTextChanged(editable: Editable?) {}
        }
        editor.addTextChangedListener(textWatcher)
        // Kept so the next setUp call can remove this listener.
        watcher = textWatcher
        mConvertView.setOnClickListener {
            val systemService = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            systemService.showSoftInput(editor, InputMethodManager.SHOW_IMPLICIT)
        }
    }

}
