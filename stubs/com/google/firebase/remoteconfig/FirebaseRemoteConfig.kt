// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config is not available in
// this build). There is no config server: a fetch fails, so the values are only those set on this machine through
// setDefaultsAsync.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import java.io.IOException

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    /** Nothing is ever fetched, so the fetch time stays at 0. */
    val info: FirebaseRemoteConfigInfo = FirebaseRemoteConfigInfo(0L)

    /** Every key that has a value, with that value. */
    val all: Map<String, FirebaseRemoteConfigValue>
        get() = synchronized(defaults) { defaults.mapValues { FirebaseRemoteConfigValue(it.value) } }

    /** The value of [key], or "" when it has none. */
    fun getString(key: String): String = synchronized(defaults) { defaults[key] ?: "" }

    /** Sets local values; each is kept as its string form. */
    fun setDefaultsAsync(values: Map<String, Any>): Task<Void?> {
        synchronized(defaults) { values.forEach { (k, v) -> defaults[k] = v.toString() } }
        return TaskCompletionSource<Void?>().also { it.setResult(null) }.task
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return TaskCompletionSource<Void?>().also { it.setResult(null) }.task
    }

    /** Fails: this build has no config server to fetch from. */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void?> =
        TaskCompletionSource<Void?>().also { it.setException(IOException("no remote config server in this build")) }.task

    /** Succeeds with false: no fetched values ever wait to be activated. */
    fun activate(): Task<Boolean> = TaskCompletionSource<Boolean>().also { it.setResult(false) }.task

    /** Fails like [fetch]. */
    fun fetchAndActivate(): Task<Boolean> =
        TaskCompletionSource<Boolean>().also { it.setException(IOException("no remote config server in this build")) }.task

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance

        // Shrunk internal steps that merged branches of cc/cool/core/data/SwitchDispatcher.kt call; with no config
        // server they do no real work and fail like [fetch].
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
