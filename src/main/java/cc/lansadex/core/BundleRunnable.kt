/*
 * A Runnable that can be given a Bundle and reset with a string.
 */
package cc.lansadex.core

import android.os.Bundle

interface BundleRunnable : Runnable {
    fun setBundle(bundle: Bundle)
    fun reset(by: String)
}
