// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config is not available in
// this build). What a fetch brings is the app's own defaults (assets/default_config.json) overlaid with the values
// set on this machine: the JSON object in the file named by the system property "remote.config" (keys to values;
// a value that is not a string is kept as its JSON text). activate() makes the fetched values the active ones; those
// of the file are active from the start, as a device holds the values it fetched and activated last time.
// Values set through setDefaultsAsync answer for keys that have no active value.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import java.io.File
import java.io.IOException
import org.json.JSONObject

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private val active = HashMap<String, String>()
    private var fetched: Map<String, String>? = null
    private var fetchedFrom = ""
    private var lastFetchMillis = 0L
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    /** The time of the last fetch that read values (0 before any). */
    val info: FirebaseRemoteConfigInfo
        get() = FirebaseRemoteConfigInfo(lastFetchMillis)

    /** Every key that has a value, with that value. */
    val all: Map<String, FirebaseRemoteConfigValue>
        get() = synchronized(this) { (defaults + active).mapValues { FirebaseRemoteConfigValue(it.value) } }

    /** The value of [key], or "" when it has none. */
    fun getString(key: String): String = synchronized(this) { active[key] ?: defaults[key] ?: "" }

    /** Sets local values; each is kept as its string form. */
    fun setDefaultsAsync(values: Map<String, Any>): Task<Void?> {
        synchronized(this) { values.forEach { (k, v) -> defaults[k] = v.toString() } }
        return TaskCompletionSource<Void?>().also { it.setResult(null) }.task
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return TaskCompletionSource<Void?>().also { it.setResult(null) }.task
    }

    /**
     * Reads the values again unless the last read is younger than [minimumFetchIntervalInSeconds] and the values
     * file is unchanged since. Fails when the app's context was never given (Firebase.initialize) or a values file
     * can't be read.
     */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void?> {
        val source = TaskCompletionSource<Void?>()
        try {
            synchronized(this) {
                val now = System.currentTimeMillis()
                val from = valuesFile().let { "$it@${if (it.isEmpty()) 0 else File(it).lastModified()}" }
                if (fetched == null || from != fetchedFrom || now - lastFetchMillis >= minimumFetchIntervalInSeconds * 1000) {
                    fetched = readValues()
                    fetchedFrom = from
                    lastFetchMillis = now
                }
            }
            source.setResult(null)
        } catch (e: Exception) {
            source.setException(e)
        }
        return source.task
    }

    /** Makes the fetched values active; true when that changed any value. */
    fun activate(): Task<Boolean> {
        val changed = synchronized(this) {
            val values = fetched ?: return@synchronized false
            val before = HashMap(active)
            active.clear()
            active.putAll(values)
            before != active
        }
        return TaskCompletionSource<Boolean>().also { it.setResult(changed) }.task
    }

    /** [fetch] with the interval of the settings, then [activate]. */
    fun fetchAndActivate(): Task<Boolean> {
        val source = TaskCompletionSource<Boolean>()
        val fetch = fetch(settings.minimumFetchIntervalInSeconds)
        if (fetch.isSuccessful) source.setResult(activate().result) else source.setException(fetch.exception!!)
        return source.task
    }

    /** The values fetched last time are active before any fetch of this run. */
    private fun restoreActive() {
        synchronized(this) {
            if (fetched == null && active.isEmpty()) runCatching { active.putAll(readValues()) }
        }
    }

    private fun readValues(): Map<String, String> {
        val context = appContext ?: throw IOException("Firebase was not initialized")
        val values = LinkedHashMap<String, String>()
        val assets = context.assets.open("default_config.json").bufferedReader().use { it.readText() }
        putAll(values, JSONObject(assets))
        val file = valuesFile()
        if (file.isNotEmpty()) putAll(values, JSONObject(File(file).readText()))
        return values
    }

    private fun valuesFile(): String = System.getProperty("remote.config").orEmpty()

    private fun putAll(values: MutableMap<String, String>, json: JSONObject) {
        json.keys().forEach { values[it] = json.get(it).toString() }
    }

    companion object {
        private val instance = FirebaseRemoteConfig()

        /** The application context Firebase.initialize was given; the app's assets are read through it. */
        @Volatile
        internal var appContext: Context? = null
            set(value) {
                field = value
                instance.restoreActive()
            }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance

        // Shrunk internal steps that merged branches of cc/cool/core/data/SwitchDispatcher.kt call; with no config
        // server they do no real work and fail.
        @JvmStatic
        fun a(response: ConfigFetchHandler.FetchResponse): Task<Any?> =
            TaskCompletionSource<Any?>().also { it.setException(IOException("no remote config server in this build")) }.task

        @JvmStatic
        fun c(response: ConfigFetchHandler.FetchResponse): Task<Any?> =
            TaskCompletionSource<Any?>().also { it.setException(IOException("no remote config server in this build")) }.task

        @JvmStatic
        fun e(container: ConfigContainer): Task<Any?> =
            TaskCompletionSource<Any?>().also { it.setException(IOException("no remote config server in this build")) }.task
    }
}
