/*
 * Feeds the questionnaire's expandable list: each QuestionnaireGroup becomes one group row drawn
 * by SelectViewHolder, plus one child row drawn by AnswerViewHolder when it has free-text input.
 * Rows are recycled through the view tag, so a holder is created once per inflated view and
 * rebound on every call. Group rows receive the listener and the adapter itself, and the dialog
 * later reads selectedIndex to find the chosen option.
 */
package cc.lansadex.client.pro.ui.home.dialog.questionnaire

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter

import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.home.dialog.questionnaire.holds.AnswerViewHolder
import cc.lansadex.client.pro.ui.home.dialog.questionnaire.holds.SelectViewHolder

class QuestionnaireAdapter(
    val context: Context,
    private val groups: List<QuestionnaireGroup>,
    val listener: OnGroupClickListener
) : BaseExpandableListAdapter() {

    /**
     * These hold whichever holder was bound most recently; each getChildView or getGroupView call
     * overwrites them, so they are not tied to any particular row.
     */
    lateinit var answerViewHolder: AnswerViewHolder
    lateinit var selectViewHolder: SelectViewHolder

    /**
     * Position of the chosen group; the dialog treats any negative value, including this -1
     * default, as nothing chosen.
     */
    var selectedIndex = -1

    override fun getChild(groupPosition: Int, childPosition: Int): String? {
        return groups[groupPosition].child
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return 0
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val view: View
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_questionnaire2, parent, false)
            answerViewHolder = AnswerViewHolder(view)
            view.tag = answerViewHolder
        } else {
            view = convertView
            answerViewHolder = view.tag as AnswerViewHolder
        }
        answerViewHolder.setUp(groups[groupPosition])
        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int =
        if (groups[groupPosition].child != null) 1 else 0

    override fun getGroup(groupPosition: Int): QuestionnaireGroup =
        groups[groupPosition]

    override fun getGroupCount(): Int = groups.size

    override fun getGroupId(groupPosition: Int): Long =
        groupPosition.toLong()

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val view: View
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_questionnaire1, parent, false)
            selectViewHolder = SelectViewHolder(view)
            view.tag = selectViewHolder
        } else {
            view = convertView
            selectViewHolder = view.tag as SelectViewHolder
        }
        selectViewHolder.setUp(groupPosition, groups[groupPosition], listener, this)
        return view
    }

    override fun hasStableIds(): Boolean = true

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true
}
