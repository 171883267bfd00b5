/*
 * Builds the feedback form screen. initViews inflates the layout and finds five required children:
 * two text fields, a radio group, a button and a toolbar. It wraps them and the root in a
 * SeekBarDialogBinding and installs listeners that each receive this activity. applyStyle later
 * paints the root background from the given AppStyle. Because binding is lateinit, applyStyle
 * throws if it runs before initViews has set it.
 */
package cc.lansadex.client.pro.ui.feedback

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBindings
import cc.cool.core.CoolProHelper
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.BaseActivity
import kotlinx.coroutines.getDrawableByStyle
import listeners.FeedbackCheckedListener
import listeners.FeedbackListener
import app.viewbinding.SeekBarDialogBinding

class FeedbackActivity : BaseActivity() {
    lateinit var binding: SeekBarDialogBinding

    var feedbackText: String? = null

    override fun initViews() {
        val root = layoutInflater.inflate(R.layout.activity_feedback, null, false)
        // Each lookup first sets missingId, so a missing view is reported by its own resource
        // name.
        var missingId = R.id.feedback_email
        val emailText = ViewBindings.findChildViewById<EditText>(root, R.id.feedback_email)
        if (emailText != null) {
            val rootLayout = root as LinearLayout
            missingId = R.id.feedback_more
            val moreText = ViewBindings.findChildViewById<EditText>(root, R.id.feedback_more)
            if (moreText != null) {
                missingId = R.id.feedback_radio
                val radioGroup = ViewBindings.findChildViewById<RadioGroup>(root, R.id.feedback_radio)
                if (radioGroup != null) {
                    missingId = R.id.feedback_submit
                    val submitButton = ViewBindings.findChildViewById<AppCompatButton>(root, R.id.feedback_submit)
                    if (submitButton != null) {
                        missingId = R.id.feedback_toolbar
                        val toolbar = ViewBindings.findChildViewById<Toolbar>(root, R.id.feedback_toolbar)
                        if (toolbar != null) {
                            // rootLayout is passed twice, as the root and as another slot.
                            // applyStyle later reads firstChild back as a LinearLayout.
                            binding = SeekBarDialogBinding(
                                rootLayout, emailText, rootLayout, moreText, radioGroup, submitButton, toolbar
                            )
                            // Listeners are attached after the content is set. FeedbackListener
                            // gets type 0 for the toolbar's navigation click and type 1 for the
                            // view read as secondChild.
                            setContentView(binding.getLinearLayout())
                            (binding.fifthChild as RadioGroup).setOnCheckedChangeListener(FeedbackCheckedListener(this))
                            (binding.sixthChild as Toolbar).setNavigationOnClickListener(FeedbackListener(this, 0))
                            (binding.secondChild as AppCompatButton).setOnClickListener(FeedbackListener(this, 1))
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * The drawable is looked up by the name bg_connect for the given style.
     */
    override fun applyStyle(style: AppStyle) {
        (binding.firstChild as LinearLayout).background = style.getDrawableByStyle(this, "bg_connect")
    }

    companion object {
        /** Opens the form from the drawer; it is CoolProHelper's feedback page. */
        fun start(activity: AppCompatActivity) = CoolProHelper(22).openPage(activity)
    }
}
