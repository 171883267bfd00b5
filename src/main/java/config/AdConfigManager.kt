/*
 * Reads ad settings stored as JSON in the remote config and decodes them with Gson into a string
 * map for "cache_list" or into an AdScene for a named scene. Both getters read through
 * getCacheString, so they return null until state is set. A missing key, blank JSON or a parse
 * error also gives null; parse errors are printed and logged first. A lazily created, shared
 * instance lives in the companion object.
 */
package config

import android.text.TextUtils
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.RemoteConfig
import com.android.afmxpub.bean.AdScene
import com.android.afmxpub.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import java.util.Collections

class AdConfigManager {

    var state: androidx.constraintlayout.core.state.b_2? = null

    /**
     * Decodes the "cache_list" entry into a mutable string-to-string map. Blank JSON or a parse
     * failure gives null.
     */
    fun getCacheList(): MutableMap<String, String>? {
        val configs = getCacheString("cache_list")
        if (TextUtils.isEmpty(configs)) {
            return null
        } else {
            try {
                return GsonUtils.getGson().fromJson(configs, object : TypeToken<MutableMap<String, String>>() {}.type)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                org.slf4j.helpers.c_2.e0(e.message)
            }
        }
        return null
    }

    /**
     * The scene name is used directly as the config key. The method returns null for an empty
     * entry or for JSON that fails to parse.
     */
    fun getAdScene(name: String): AdScene? {
        val configs = getCacheString(name)
        var adConfig: AdScene? = null
        if (TextUtils.isEmpty(configs)) {
            return adConfig
        } else {
            try {
                adConfig = GsonUtils.getGson().fromJson(configs, AdScene::class.java)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                org.slf4j.helpers.c_2.e0(e.message)
            }
        }
        if (adConfig == null) return adConfig
        // Sorts the configs in place by ascending priority, so priorities 3, 1, 2 come back
        // ordered 1, 2, 3. Collections.sort is stable, so configs with equal priority keep their
        // JSON order.
        adConfig.configs?.let {
            if (it.isNotEmpty()) {
                //排序
                Collections.sort(it) { a, b -> a.priority.compareTo(b.priority) }
            }
        }
        return adConfig
    }

    /**
     * Returns an empty string while state is null (before AdController.init), so the getters then
     * return null.
     */
    fun getCacheString(s: String): String? {
        if (state != null) {
            // getLocalConfig reads the stored config once, falling back to the bundled default.
            return RemoteConfig.getJsonString(LocalConfig.isIran, s, LocalConfig.getLocalConfig()!!)
        }
        return ""
    }

    companion object {
        @JvmStatic
        @Volatile
        var instance: AdConfigManager? = null
            get() {
                // Uses double-checked locking: the unsynchronized check skips the lock once the
                // instance exists, and the second check inside the lock stops two threads from
                // each creating one.
                if (null == field) {
                    synchronized(AdConfigManager::class.java) {
                        if (null == field) {
                            field = AdConfigManager()
                        }
                    }
                }
                return field
            }
            private set
    }
}
