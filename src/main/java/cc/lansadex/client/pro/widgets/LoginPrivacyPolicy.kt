/*
 * Builds the login agreement text by inserting the privacy policy string into the login_agree
 * format. It then marks each inserted string as an MURLSpan link, and both constructors run this
 * setup.
 */
package cc.lansadex.client.pro.widgets

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import auth.TextSpanRange
import cc.lansadex.client.pro.R

class LoginPrivacyPolicy : AutoScaleTextView {

    constructor(context: Context) : super(context) {
        initText()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initText()
    }

    private fun initText() {
        // Without LinkMovementMethod, the TextView would not route touches to the clickable span.
        movementMethod = LinkMovementMethod.getInstance()
        val plainTexts = arrayOf<String?>(context.getString(R.string.privacy_policy))
        val text = context.getString(R.string.login_agree).format(plainTexts[0])
        val spannable = SpannableString(text)

        // Locate each plain text in the message and make it a clickable link
        val ranges = ArrayList<TextSpanRange>()
        for (plainText in plainTexts) {
            if (plainText != null) {
                // indexOf returns the first occurrence, so the link covers the earliest match of
                // the policy text in the formatted message.
                ranges.add(TextSpanRange(spannable.indexOf(plainText), plainText.length))
            }
        }
        for (range in ranges) {
            spannable.setSpan(
                MURLSpan(context),
                range.start,
                range.length + range.start,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        setText(spannable)
    }

}
