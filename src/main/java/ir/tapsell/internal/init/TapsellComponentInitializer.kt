/*
 * Base for component initializers. preInitialize declares ComponentNotAvailableException and
 * TapsellManifestException, postInitialize runs in a later phase, and subComponents defaults to
 * none.
 */
package ir.tapsell.internal.init

import android.content.Context
import ir.tapsell.mediation.TapsellManifestException

internal abstract class TapsellComponentInitializer {
    @Throws(ComponentNotAvailableException::class, TapsellManifestException::class)
    abstract fun preInitialize(context: Context)

    abstract fun postInitialize(context: Context)

    open val subComponents: List<ComponentDescriptor>
        get() = emptyList()
}
