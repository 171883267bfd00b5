/*
 * Reads typed SDK settings from a persistent map named "sdk-config" and lets callers react when it
 * changes. Each getter casts the stored value to the expected type and returns the caller's
 * default when the key is missing or holds another type. Object and list getters turn the stored
 * value back into JSON text and parse it with Moshi, falling back to the default on failure.
 * updateConfig merges new entries, then signals the callbacks attached through onConfigUpdate.
 */
package ir.tapsell.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.millis
import ir.tapsell.utils.common.rx.BehaviorRelay
import ir.tapsell.utils.common.rx.justDo
import org.json.JSONArray
import org.json.JSONObject

class TapsellConfig internal constructor(private val moshi: TapsellMoshi, storage: TapsellStorage) {

    private val storedConfig = storage.createStoredMap("sdk-config", Any::class.java)

    /**
     * Carries one signal per update; the pushed value is always true.
     */
    private val configUpdates = BehaviorRelay<Boolean>()

    fun getAllConfig(): Map<String, Any> = storedConfig.toMap()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        storedConfig[key] as? Boolean ?: defaultValue

    fun getFloat(key: String, defaultValue: Float): Float =
        storedConfig[key] as? Float ?: defaultValue

    fun getInteger(key: String, defaultValue: Int): Int =
        (storedConfig[key] as? Long ?: defaultValue.toLong()).toInt()

    // Stored numbers are kept as longs, so the list is read as longs and narrowed to ints
    fun getIntegerList(key: String, defaultValue: List<Int> = listOf()): List<Int> =
        (storedConfig[key] as? List<Number> ?: defaultValue.map { it.toLong() }).map { it.toLong().toInt() }

    fun getLong(key: String, defaultValue: Long): Long =
        storedConfig[key] as? Long ?: defaultValue

    fun <T> getObject(key: String, valueType: Class<T>, defaultValue: T): T =
        getObject(key, defaultValue, moshi.adapter(valueType))

    fun <T> getObject(key: String, defaultValue: T, adapter: JsonAdapter<T>): T =
        (storedConfig[key] as? Map<*, *>)?.let {
            // The stored map is rebuilt as JSON text so the adapter can parse it; a null parse
            // result or any exception yields the default.
            val json = JSONObject(it).toString()
            try {
                adapter.fromJson(json) ?: defaultValue
            } catch (e: Exception) {
                defaultValue
            }
        } ?: defaultValue

    fun <T> getObjectList(
        key: String,
        type: Class<T>,
        defaultValue: List<T> = listOf()
    ): List<T> =
        (storedConfig[key] as? List<*>)?.let {
            val json = JSONArray(it).toString()
            // Builds a List<type> type so Moshi parses the whole array rather than a single
            // element.
            val listType = Types.newParameterizedType(List::class.java, type)
            val listAdapter = moshi.adapter<List<T>>(listType)
            try {
                listAdapter.fromJson(json) ?: defaultValue
            } catch (e: Exception) {
                defaultValue
            }
        } ?: defaultValue

    fun <T> getObjectList(
        key: String,
        type: Class<T>,
        defaultValue: List<T> = listOf(),
        adapter: JsonAdapter<T>?
    ): List<T> {
        // In case a custom adapter is given, we enhance our moshi instance
        if (adapter != null) {
            // The adapter is registered before delegating so the list adapter built in that call
            // can use it for each element.
            moshi.enhance { it.add(type, adapter) }
        }
        return getObjectList(key, type, defaultValue)
    }

    fun getString(key: String, defaultValue: String): String =
        storedConfig[key] as? String ?: defaultValue

    fun getStringList(key: String, defaultValue: List<String> = listOf()): List<String> =
        storedConfig[key] as? List<String> ?: defaultValue

    fun getTime(key: String, defaultValue: Time): Time =
        millis(storedConfig[key] as? Long ?: defaultValue.toMillis())

    fun onConfigUpdate(todo: () -> Unit) {
        justDo(configUpdates, callback = { todo() })
    }

    internal fun updateConfig(newConfig: Map<String, Any>) {
        // putAll merges, so keys absent from newConfig keep their old values.
        storedConfig.putAll(newConfig)
        // Signalled only after the write, so callbacks read the new values.
        configUpdates.accept(true)
    }
}
