package cc.cool.core.data

import android.content.SharedPreferences

/**
 * The app's settings preferences (the same "user" file LocalConfig keeps).
 */
object AppPreferences {
    fun getSharedPreferences(): SharedPreferences = LocalConfig.getSp()
}
