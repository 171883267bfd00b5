package permission

import android.app.Activity

/** Steps in on the results of a permission request before they reach the callback. */
interface PermissionHandler {
    /** Called with the granted permissions. */
    fun notifyResult(
        activity: Activity?,
        keyprop: ArrayList<*>?,
        papers: ArrayList<*>?,
        suspicious: Boolean,
        listener: PermissionCallback?
    )

    /** Called with the denied permissions. */
    fun verify(
        activity: Activity?,
        keyprop: ArrayList<*>?,
        papers: ArrayList<*>?,
        suspicious: Boolean,
        listener: PermissionCallback?
    )
}
