/*
 * Opens the private Key.SPEED_CACHE preferences through LocalConfig.context, falling back to
 * CoreApp.app, on every call.
 */
package cc.cool.core.data

import android.content.Context
import android.content.SharedPreferences

import cc.cool.core.CoreApp
import cc.cool.core.utils.Key

internal val speedSp: () -> SharedPreferences =
    { (LocalConfig.context ?: CoreApp.app).getSharedPreferences(Key.SPEED_CACHE, Context.MODE_PRIVATE) }
