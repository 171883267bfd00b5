/*
 * Wraps isCountryIr as a no-argument Boolean provider, evaluated afresh on every call.
 */
package cc.cool.core.data

internal val isIran: () -> Boolean = { isCountryIr() }
