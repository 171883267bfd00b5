package listener

import com.android.afmxpub.bean.XAdError

/** Events of one ad holder, received by the loader that requested it. */
interface AdEventListener {
    fun onLoaded()
    fun onError(error: XAdError)
    fun onClick()
    fun onClosed()
    fun onImpression()
}
