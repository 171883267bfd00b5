package androidx.media

import android.content.Context

/**
 * Device-protected storage migration run once at start (API 24+): moves the app's public config
 * database from credential-protected storage (source) into device-protected storage (target), so
 * it can be read before the user unlocks the device. A database that is not there is left alone.
 */
object a_2 {
    @JvmStatic
    fun g(target: Context, source: Context): Boolean = target.moveDatabaseFrom(source, "config.db")
}
