package cc.lansadex.client.pro.widgets.gui

import android.view.View

/**
 * Told which guide step is shown, and when the guide is dismissed.
 */
interface OnSelectedChangedListener {
    fun onSelectedChanged(index: Int?, view: View)

    fun onDismiss()
}
