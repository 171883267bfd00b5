/*
 * Opens the private Key.CONFIG preferences through LocalConfig.context, falling back to
 * CoreApp.app, on every call.
 */
package cc.cool.core.data

import android.content.Context
import android.content.SharedPreferences

import cc.cool.core.CoreApp
import cc.cool.core.utils.Key

internal val sp: () -> SharedPreferences =
    { (LocalConfig.context ?: CoreApp.app).getSharedPreferences(Key.CONFIG, Context.MODE_PRIVATE) }
