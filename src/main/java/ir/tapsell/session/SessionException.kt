/*
 * Signals a session error that carries a message plus optional key-value pairs, kept as the data
 * array.
 */
package ir.tapsell.session

import ir.tapsell.internal.TapsellException

class SessionException(message: String, vararg data: Pair<String, Any>) : TapsellException(message) {
    val data: Array<out Pair<String, Any>>
    init {
        this.data = data
    }
}
