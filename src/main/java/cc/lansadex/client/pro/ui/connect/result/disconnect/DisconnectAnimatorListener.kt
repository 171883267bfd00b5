/*
 * Chains animations and finishes a disconnect screen's exit. Types 0 and 1 start the next
 * AnimatorSet when the current animation ends. Any other type treats target as a Disconnect: it
 * reattaches that screen's click handlers, logs a close action and launches reportAnimatorEnd on
 * the main dispatcher. The start, cancel and repeat callbacks do nothing.
 */
package cc.lansadex.client.pro.ui.connect.result.disconnect

import android.animation.Animator
import android.animation.AnimatorSet
import androidx.appcompat.widget.AppCompatButton
import cc.cool.core.CoolProHelper
import cc.lansadex.client.pro.presents.HomePresenter
import cc.lansadex.client.pro.presents.ProConnectAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DisconnectAnimatorListener(val target: Any, val type: Int) :
    Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {
    }

    /**
     * Only the end event matters here. On the platform a cancelled Animator also calls
     * onAnimationEnd after onAnimationCancel, so a cancel still moves the chain on.
     */
    override fun onAnimationEnd(animator: Animator) {
        when (type) {
            0 -> (target as AnimatorSet).start()
            1 -> (target as AnimatorSet).start()
            else -> {
                (target as Disconnect).binding.logoImage.setOnClickListener(target)
                ((target as Disconnect).binding.toolbar as AppCompatButton).setOnClickListener(target)
                val zero = HomePresenter.DEFAULT_ZERO
                CoolProHelper.logProAction(target, ProConnectAction.Close, emptyMap<String, String>())
                val coroutine = CoroutineScope(Dispatchers.Main)
                coroutine.launch { target.reportAnimatorEnd() }
            }
        }
    }

    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
