/*
 * Shows one questionnaire step as a dialog that can't be dismissed by touching outside or pressing
 * back. The companion show parses raw strings into QuestionnaireGroup options, the adapter renders
 * them, and group taps come back through onClick to expand only the tapped option. The step button
 * validates the chosen option, logs it through ReportBox2, appends it to
 * LocalConfig.questionnaireReport and then calls callback before dismissing; the close button
 * calls callback and dismisses without recording anything.
 */
package cc.lansadex.client.pro.ui.home.dialog.questionnaire

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.DialogQuestionnaireBinding
import cc.lansadex.client.pro.utils.Key
import cc.lansadex.core.utils.ReportBox2
import cc.cool.core.data.LocalConfig

class QuestionnaireDialog(
    private val activity: AppCompatActivity,
    private val index: Int,
    private val id: Long,
    private val isLast: Boolean,
    private val callback: () -> Unit,
    private val title: String,
    private val data: List<QuestionnaireGroup>
) : Dialog(activity, R.style.CustomDialog), OnGroupClickListener {

    private lateinit var binding: DialogQuestionnaireBinding
    private val adapter = QuestionnaireAdapter(context, data, this)

    companion object {
        private const val TAG = "QuestionnaireDialog=====>"

        fun show(
            activity: AppCompatActivity,
            title: String,
            data: List<String>,
            index: Int,
            id: Long,
            isLast: Boolean,
            callback: () -> Unit
        ) {
            // Showing a dialog on a finishing or destroyed activity can throw, so the call is
            // silently skipped instead.
            if (activity.isFinishing || activity.isDestroyed) return
            try {
                // An entry containing "#" gets an empty free-text answer
                val items = data.map {
                    // For example "Other#" splits to ["Other", ""] and gives
                    // QuestionnaireGroup("Other", ""), while "Yes" gives a null child; any text
                    // after the first "#" is dropped.
                    val split = it.split("#")
                    if (split.size > 1) {
                        QuestionnaireGroup(split[0], "")
                    } else {
                        QuestionnaireGroup(split[0])
                    }
                }
                QuestionnaireDialog(activity, index, id, isLast, callback, title, items).apply {
                    setCanceledOnTouchOutside(false)
                    show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Left empty so the back key does not close the dialog; only the close and step buttons do.
     */
    override fun onBackPressed() {}

    override fun onClick(index: Int, isSelected: Boolean) {
        // Only a selection expands anything; a deselect leaves the groups as they are. Collapsing
        // every other index keeps only the tapped option's answer row open.
        if (isSelected) {
            binding.content.expandGroup(index)
            for (i in data.indices) {
                if (i != index) {
                    binding.content.collapseGroup(i)
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogQuestionnaireBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.close.setOnClickListener { _ ->
            callback()
            dismiss()
        }
        binding.title.text = Key.findIdString(title, context)
        binding.content.setAdapter(adapter)
        if (isLast) binding.step.text = context.getString(R.string.submit)
        binding.step.setOnClickListener {
            // With no options the step just finishes, since there is nothing to validate or
            // record.
            if (data.isEmpty()) {
                callback()
                dismiss()
                return@setOnClickListener
            }
            val groupPosition = adapter.selectedIndex
            if (groupPosition < 0) {
                Toast.makeText(context, context.getString(R.string.empty_select), Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }
            val questionnaireGroup = data[groupPosition]
            // A free-text answer must hold at least two characters, so "" or "a" is rejected;
            // options without a child skip this check.
            if (questionnaireGroup.child != null && questionnaireGroup.child!!.length < 2) {
                Toast.makeText(
                    context,
                    context.getString(R.string.enter_correct_information),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            Bundle().apply {
                putInt("index", index)
                putLong("id", id)
                putString("select", questionnaireGroup.answer)
                // The free-text key is added only when the option has a child.
                questionnaireGroup.child?.let { putString("infor", it) }
                ReportBox2.logEvent("questionnaire", this)
            }

            // Stored reports are "id,answer,child" entries joined by "#"
            val answer = "${id},${questionnaireGroup.answer},${if (!questionnaireGroup.child.isNullOrEmpty()) questionnaireGroup.child else ""}"
            // For example id 7 with answer "Yes" and no child gives "7,Yes,", and a later
            // "8,No,abc" makes the stored value "7,Yes,#8,No,abc".
            LocalConfig.questionnaireReport = if (LocalConfig.questionnaireReport.isNotEmpty()) {
                "${LocalConfig.questionnaireReport}#${answer}"
            } else {
                answer
            }

            callback()
            dismiss()
        }
    }
}
