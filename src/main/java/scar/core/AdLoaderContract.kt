package scar.core

import android.app.Activity

/** An ad that is loaded, then shown. */
interface AdLoaderContract {
    fun loadAd(loadListener: AdLoadListener)

    fun show(activity: Activity)
}
