package cc.lansadex.client.pro.ui.subscribe

import android.os.Bundle
import android.view.View
import android.widget.Toast
import cc.lansadex.client.pro.R
import cc.lansadex.core.utils.EventName
import cc.lansadex.core.utils.ReportBox2

/**
 * Clicks of [FeedBacksActivity]. Kind 0 (close icon) closes the screen. Kind 1 (submit) needs at
 * least one checked reason, else a toast asks for one and the screen stays open; the checked
 * reasons are reported as positions in the shown list (feed_back_report when opened from a
 * rating, subscribe_cancel_report otherwise) and the screen closes.
 */
class FeedBacksClickListener(private val activity: FeedBacksActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) {
            activity.finish()
            return
        }
        if (activity.feedbackItems.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.feedback_please), Toast.LENGTH_SHORT).show()
            return
        }
        ReportBox2.logEvent(if (activity.isRateFeedback) EventName.FeedBackReport else "subscribe_cancel_report", Bundle().apply {
            putIntArray("selectedAnswers", activity.feedbackItems.map { it as Int }.toIntArray())
        })
        activity.finish()
    }
}
