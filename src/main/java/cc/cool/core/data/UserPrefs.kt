package cc.cool.core.data

import android.content.SharedPreferences

/**
 * The signed-in user's stored account details, kept in LocalConfig's "user" preferences.
 */
object UserPrefs {
    fun getPreferences(): SharedPreferences = LocalConfig.getSp()

    /** The account name stored at sign-in; "" when none is stored. */
    fun getAccount(): String = LocalConfig.getDisplayName()
}
