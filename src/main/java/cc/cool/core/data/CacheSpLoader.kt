/*
 * Opens the private SharedPreferences file named Key.CACHE. It uses LocalConfig.context as the
 * context when that is set, and otherwise CoreApp.app.
 */
package cc.cool.core.data

import android.content.Context
import android.content.SharedPreferences

import cc.cool.core.CoreApp
import cc.cool.core.utils.Key

/** 缓存用 SharedPreferences：LocalConfig.context 或 CoreApp.app 的 getSharedPreferences(CACHE) */
internal object CacheSpLoader : () -> SharedPreferences {
    override fun invoke(): SharedPreferences =
        (LocalConfig.context ?: CoreApp.app)
            .getSharedPreferences(Key.CACHE, Context.MODE_PRIVATE)
}
