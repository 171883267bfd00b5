// Stand-in for the Tapsell SDK's base exception (ir.tapsell.internal.TapsellException), which is not among
// the SDK sources copied into src and cannot be had here. Written from the callers in ir/tapsell: they throw
// it with a message and extend it.
package ir.tapsell.internal

open class TapsellException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
