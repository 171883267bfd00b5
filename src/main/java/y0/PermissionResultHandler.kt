package y0

import permission.PermissionCallback

/**
 * Callback of one permission request: keeps what was asked (the permissions, the request's number
 * and the full list) and passes the outcome on to the request.
 */
class PermissionResultHandler(
    @JvmField val request: PermissionRequest,
    @JvmField val permissions: ArrayList<String>,
    @JvmField val requestCode: Int,
    @JvmField val allPermissions: ArrayList<*>
) : PermissionCallback {
    override fun onResult(all: Boolean) {
        request.onResult(all)
    }

    override fun onDenied(permissions: List<*>?, never: Boolean) {
        request.onDenied(permissions, never)
    }
}
