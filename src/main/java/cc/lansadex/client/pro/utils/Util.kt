/*
 * Maps an integer reading to a signal-icon drawable.
 */
package cc.lansadex.client.pro.utils

import androidx.annotation.DrawableRes

import cc.cool.core.data.RemoteConfig
import cc.lansadex.client.pro.R

object Util {

    @DrawableRes
    fun Int.toSignalId() =
        if (this == 9999) R.drawable.ic_signal_gray
        else if (this <= RemoteConfig.instance.speedSplitter) R.drawable.ic_signal_green
        else R.drawable.ic_signal_yellow
}
