package y0

import permission.PermissionCallback

/** A pending permission request; it receives the outcome of the request. */
interface PermissionRequest : PermissionCallback
