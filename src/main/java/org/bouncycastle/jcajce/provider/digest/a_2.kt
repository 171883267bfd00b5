package org.bouncycastle.jcajce.provider.digest

import permission.PermissionCallback

/** Default handling of denied permissions: passes them on to the callback. */
object a_2 {
    @JvmStatic
    fun a(denied: ArrayList<*>?, never: Boolean, listener: PermissionCallback?) {
        listener?.onDenied(denied, never)
    }
}
