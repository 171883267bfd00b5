package listeners

import android.widget.RadioButton
import android.widget.RadioGroup
import cc.lansadex.client.pro.ui.feedback.FeedbackActivity

/**
 * Keeps the text of the checked reason of the feedback form in FeedbackActivity.feedbackText.
 */
class FeedbackCheckedListener(private val activity: FeedbackActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        activity.feedbackText = group.findViewById<RadioButton>(checkedId)?.text?.toString()
    }
}
