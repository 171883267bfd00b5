/*
 * An image button that, when tapped, finishes whichever activity ActivityHolder records as
 * current. Each of the four constructors passes its arguments to ImageButton and then installs
 * that click listener.
 */
package cc.lansadex.client.pro.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import cc.lansadex.client.pro.App
import common.client.app.kit.activity.ActivityHolder

class LoginFinishButton : ImageButton {
    constructor(context: Context) : super(context) {
        initFinish()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initFinish()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr, 0) {
        initFinish()
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initFinish()
    }

    private fun initFinish() {
        setOnClickListener {
            context.applicationContext as App
            // The ?. call skips finishing when no current activity is recorded.
            ActivityHolder.currentActivity?.finish()
        }
    }
}
