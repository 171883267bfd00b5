package permission

/** Receives the outcome of a permission request. */
interface PermissionCallback {
    /** The permissions were granted; all tells whether every requested one was. */
    fun onResult(all: Boolean)

    /** Some permissions were denied; never tells whether the user chose not to be asked again. */
    fun onDenied(permissions: List<*>?, never: Boolean) {
    }
}
