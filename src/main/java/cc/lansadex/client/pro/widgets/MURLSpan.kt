/*
 * A clickable span for the privacy policy link; a click opens the policy page from the current top
 * activity, and drawing applies a colour resource with an underline.
 */
package cc.lansadex.client.pro.widgets

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import cc.cool.core.utils.TopActivity
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.web.WebViewActivity

class MURLSpan(private val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        val c = TopActivity.current
        // With no top activity, the click does nothing.
        if (c != null) {
            WebViewActivity.openPrivacyPolicy(c)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the default link styling, and the lines below then override the colour and
        // force the underline.
        super.updateDrawState(ds)
        ds.color = context.getColor(R.color.login_privacy_policy_text_color)
        ds.isUnderlineText = true
    }
}
