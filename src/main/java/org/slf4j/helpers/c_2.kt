package org.slf4j.helpers

import android.content.Context
import android.util.Log
import cc.cool.core.utils.Config

/**
 * The app's log helper (static members) and the base of the named, flagged list items
 * (ServerNode, NodeGroup).
 */
abstract class c_2(private val itemName: String, private val itemFlag: String) {

    /** Name shown for the item. */
    abstract fun B0(): String

    /** Label of the item's flag (country/group key), or its own name when the flag has none. */
    fun A0(context: Context): String =
        Config.country_name[itemFlag]?.let { context.getString(it) } ?: B0()

    companion object {
        private const val TAG = "cool"

        @JvmStatic
        fun Z(msg: String?) {
            Log.d(TAG, msg.toString())
        }

        @JvmStatic
        fun J0(msg: String?) {
            Log.i(TAG, msg.toString())
        }

        @JvmStatic
        fun e0(msg: String?) {
            Log.e(TAG, msg.toString())
        }

        /** Logs [msg] at the level given by its letter: 'e', 'w', 'i', else debug. */
        @JvmStatic
        fun s1(msg: String?, level: Char) {
            when (level) {
                'e' -> Log.e(TAG, msg.toString())
                'w' -> Log.w(TAG, msg.toString())
                'i' -> Log.i(TAG, msg.toString())
                else -> Log.d(TAG, msg.toString())
            }
        }
    }
}
