/*
 * Base for a named settings holder stored in its own private SharedPreferences file, named by
 * getName. Constructing one with a config whose JSON text differs from the stored one starts a
 * coroutine that runs syncPrefsWith on it.
 */
package cc.cool.core.data

import android.content.Context
import android.content.SharedPreferences
import cc.cool.core.CoreApp
import cc.cool.core.utils.DeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.l0_2
import kotlinx.coroutines.launch
import org.json.JSONObject

abstract class BaseActivity(val type: Int, val config: JSONObject?) {
    val sp: SharedPreferences by lazy {
        CoreApp.app.getSharedPreferences(getName(), Context.MODE_PRIVATE)
    }
    val endTime:Long by lazy {
    0L
    }

    open fun onStart(): Unit {}

    /**
     * Reads the stored config under DeviceInfo.spKey, or "{}" when it is absent.
     */
    fun loadConfig(): JSONObject {
        return JSONObject(sp.getString(DeviceInfo.spKey, "{}") ?: "{}")
    }

    init {
        if (config != null) {
            val oldConfig = loadConfig()
            if (oldConfig.toString() != config.toString()) {
                val scope = CoroutineScope(l0_2.c);
                scope.launch {
                    syncPrefsWith(this@BaseActivity)
                }
            }
        }
    }

    abstract fun getName(): String
}
