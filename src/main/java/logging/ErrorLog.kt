package logging

import a7.b_2
import android.util.Log

/** The app log: messages go to every tree planted in [trees] (App plants CrashlyticsTree). */
object ErrorLog {
    @JvmField
    val trees = ArrayList<b_2>()

    /** Copy of [trees] read when logging; replace it after changing [trees]. */
    @JvmField
    @Volatile
    var treeArray: Array<b_2> = emptyArray()

    /** Passes each message to every planted tree. */
    @JvmField
    val rootTree: b_2 = object : b_2() {
        override fun d(tag: String?, priority: Int, message: String, t: Throwable?) {
            for (tree in treeArray) tree.d(tag ?: tree.c(), priority, message, t)
        }
    }

    val instance: ErrorLog get() = this

    @JvmStatic
    fun printLog(t: Throwable) = rootTree.log(Log.ERROR, null, t)

    @JvmStatic
    fun log(t: Throwable) = rootTree.log(Log.WARN, null, t)

    @JvmStatic
    fun log(message: String) = rootTree.log(Log.WARN, message, null)

    fun error(message: String) = rootTree.log(Log.ERROR, message, null)
}
