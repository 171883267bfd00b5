/*
 * Single value with set, get and delete, whose getValue/setValue signatures match Kotlin's
 * property-delegate convention.
 */
package ir.tapsell.internal

import kotlin.reflect.KProperty

interface PersistedItem<T> {
    fun set(value: T)
    fun get(): T
    fun delete()
    fun getValue(thisRef: Any?, property: KProperty<*>): T
    fun setValue(thisRef: Any?, property: KProperty<*>, value: T)
}
