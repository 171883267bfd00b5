package listeners

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.feedback.FeedbackActivity
import cc.lansadex.core.utils.EventName
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * Clicks of the feedback form. Type 0 (toolbar navigation icon) closes the form; type 1 (submit)
 * needs a checked reason, else a toast asks for one and the form stays open. A submitted form is
 * logged as the feedback_form event with the reason, the email and the free text, and the form
 * closes.
 */
class FeedbackListener(private val activity: FeedbackActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (type == 0) {
            activity.finish()
            return
        }
        val reason = activity.feedbackText
        if (reason.isNullOrEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.feedback_please), Toast.LENGTH_SHORT).show()
            return
        }
        Firebase.analytics.logEvent(EventName.FeedbackForm, Bundle().apply {
            putString("reason", reason)
            putString("email", (activity.binding.thirdChild as EditText).text.toString())
            putString("more", (activity.binding.fourthChild as EditText).text.toString())
        })
        activity.finish()
    }
}
