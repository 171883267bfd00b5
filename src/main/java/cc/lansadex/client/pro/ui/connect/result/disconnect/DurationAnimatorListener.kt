/*
 * Writes each Int frame of a ValueAnimator, passed through formatDuration, into the Disconnect
 * screen's highLightLayout text; an animator that does not emit Int values fails the cast.
 */
package cc.lansadex.client.pro.ui.connect.result.disconnect

import android.animation.ValueAnimator
import android.widget.TextView
import cc.lansadex.core.utils.formatDuration

class DurationAnimatorListener(val activity: Disconnect) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        (activity.binding.highLightLayout as TextView).text = formatDuration(value.toLong())
    }
}
