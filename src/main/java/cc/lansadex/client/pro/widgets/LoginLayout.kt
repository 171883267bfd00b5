/*
 * Inflates the login panel with Google and Facebook buttons into this LinearLayout and themes it
 * from the app style, which is read once at construction. Both buttons report an event through
 * EventType when a touch ends on them. The touch is not consumed, so the buttons' own click
 * handling still runs.
 */
package cc.lansadex.client.pro.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import cc.cool.core.data.enums.AppStyle
import cc.lansadex.client.pro.R
import common.client.app.kit.activity.ActivityHolder
import common.core.kit.manager.AppSettings
import common.core.kit.manager.theme.ThemeDrawables
import common.core.kit.service.event.EventType

class LoginLayout : LinearLayout {

    private lateinit var googleBtn: AppCompatButton
    private lateinit var facebookBtn: AppCompatButton
    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr, 0) {
        inflateLayout()
    }

    private fun inflateLayout() {
        // Passing this as the root attaches the layout to this view and returns it, so the lookups
        // below search the new children.
        val root = inflate(context, R.layout.layout_login, this)
        googleBtn = root.findViewById(R.id.login_google)
        facebookBtn = root.findViewById(R.id.login_facebook)
        val style = AppSettings.current().appStyle()
        background = ThemeDrawables.drawable(style, context, "bg_login")
        setStyle(googleBtn, style)
        setStyle(facebookBtn, style)
        // The report fires on ACTION_UP, as the finger lifts, with force set; returning false
        // leaves the touch to the button.
        googleBtn.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                EventType.report(ActivityHolder.currentActivity, force = true)
            }
            false
        }
        facebookBtn.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                EventType.report(ActivityHolder.currentActivity, force = true)
            }
            false
        }
    }

    /**
     * Text colour and background come from the theme resources for the given style, so a later
     * style change needs this to be called again.
     */
    private fun setStyle(button: AppCompatButton, style: AppStyle) {
        button.setTextColor(ThemeDrawables.color(style, button.context, "login_button"))
        button.background = ThemeDrawables.drawable(style, button.context, "bg_login_button")
    }
}
