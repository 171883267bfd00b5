package cc.lansadex.client.pro.widgets

import android.animation.ValueAnimator
import android.view.View

fun ValueAnimator.pause(view: View) {
    // Posting runs these on the view's thread, so any thread may call.
    view.post { pause() }
}

fun ValueAnimator.resume(view: View) {
    view.post { resume() }
}

fun ValueAnimator.start(view: View) {
    view.post { start() }
}
