/*
 * Lambda that fetches the favorites from LocalConfig again on every call.
 */
package cc.cool.core.data

internal val favorites = { LocalConfig.getFavorites() }
