/*
 * String-keyed mutable map whose put can take an expiration Time, plus a save() call.
 */
package ir.tapsell.internal

import ir.tapsell.utils.common.Time

interface PersistedMap<T> : MutableMap<String, T> {
    fun put(key: String, value: T, expirationTime: Time?): T?
    fun save()
}
