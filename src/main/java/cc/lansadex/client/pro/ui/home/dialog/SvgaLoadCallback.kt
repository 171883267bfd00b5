package cc.lansadex.client.pro.ui.home.dialog

import android.graphics.drawable.Drawable
import com.opensource.svgaplayer.SVGAImageView

/**
 * Receives the decoded finger animation: the drawable is put on [imageView]. A parse error leaves
 * the view without animation. mode 0 is the rating finger.
 */
class SvgaLoadCallback(private val imageView: SVGAImageView, private val mode: Int) {
    fun onComplete(drawable: Drawable) {
        imageView.setImageDrawable(drawable)
    }

    fun onError() {}
}
