/*
 * Queues analytics events on one background thread and writes each as an encoded line in a per-day
 * file under the app's files directory. sendRecord later reads every line from that folder,
 * decodes it, logs it to Firebase Analytics, then deletes the files. Both tasks share a
 * single-thread executor, so appends and uploads run one at a time in submission order.
 */
package cc.lansadex.core.utils

import android.annotation.SuppressLint
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import cc.lansadex.core.Core
import cc.evrofen.common.LogCache
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONObject

@SuppressLint("SimpleDateFormat", "HardwareIds")
object LogRecorder {

    private const val TAG = "LogRecorder"

    private const val FOLDER = ".logs"
    private const val RECORDER = "_Recorder"
    /**
     * SimpleDateFormat is not thread-safe, but here it is reached only from tasks running on the
     * single executor thread.
     */
    private val dateFormat by lazy { SimpleDateFormat("yyyy-MM-dd") }
    private val recorderExecute by lazy { Executors.newSingleThreadExecutor() }

    val deviceId: String by lazy {
        Settings.Secure.getString(Core.app.contentResolver, Settings.Secure.ANDROID_ID)
            ?: ""
    }
    private val version: String? by lazy {
        val packageInfo = try {
            Core.app.packageManager.getPackageInfo(Core.app.packageName, 0)
        } catch (_: Exception) {
            null
        }
        packageInfo?.versionName
    }

    private val folder: File by lazy {
        File("${Core.app.filesDir.absolutePath}/$FOLDER").apply {
            if (!exists()) {
                mkdirs()
            }
            // 超过3天的清掉
            val time = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)
            listFiles()?.forEach { file ->
                val name = file.nameWithoutExtension
                try {
                    if ((dateFormat.parse(name)?.time ?: 0L) < time) {
                        file.delete()
                    }
                } catch (_: Exception) {
                }
            }
        }
    }

    private fun getRecordFileName(time: Long = System.currentTimeMillis()): String {
        val date = Date(time)
        time.toDate()
        val formattedDate = dateFormat.format(date)
        return formattedDate
    }

    /**
     * The name is taken from the date at first access and cached for the process lifetime, so
     * later writes keep going to that same file.
     */
    private val file: File by lazy {
        File(folder, getRecordFileName()).apply {
            if (!exists()) {
                createNewFile()
            }
        }
    }

    private fun append(rec: String) {
        // sendRecordTask deletes every file in the folder, including this one, so the cached File
        // can point to a missing path and is recreated here.
        if (!file.exists()) {
            file.createNewFile()
        }
        val end = "\n"
        file.appendText(encode(rec) + end)
    }

    private fun recordTask(bundle: Bundle?, actionName: String) {
        JSONObject().apply {
            put("record_time", System.currentTimeMillis())
            put("app_version", version)
            // Bundle keys are put after the two fixed fields, so a key named record_time or
            // app_version replaces them. A null version is left out by JSONObject.put.
            bundle?.keySet()?.forEach { key ->
                put(key, bundle[key])
            }
        }.also { json ->
            JSONObject().apply {
                // The fields are wrapped under the event name plus _Recorder, and reportLocalEvent
                // sends this outer key as the Firebase event name. For example, login becomes
                // login_Recorder.
                put("$actionName$RECORDER", json)
            }.also { jsonm ->
                append(jsonm.toString())
            }
        }
    }

    private fun encode(value: String): String {
        return Base64.encodeToString(
            LogCache.encrypt_block(value.encodeToByteArray()),
            Base64.NO_WRAP
        )
    }

    private fun decode(value: String): String {
        return LogCache.decrypt_block(Base64.decode(value, Base64.NO_WRAP)).decodeToString()
    }

    private fun reportLocalEvent(value: String) {
        // A line that fails to decode or parse is skipped without error, yet its file is still
        // deleted afterwards.
        try {
            val json = JSONObject(decode(value))
            json.keys().forEach { key ->
                val valueJson = json.optJSONObject(key) ?: JSONObject()
                val valueBundle = Bundle()
                valueJson.keys().forEach { value2 ->
                    val any = valueJson.opt(value2)
                    // Only these five value types reach the Bundle. Anything else, such as a
                    // nested object, an array or JSON null, is dropped.
                    when (any) {
                        is Boolean -> valueBundle.putBoolean(value2, any)
                        is Int -> valueBundle.putInt(value2, any as Int)
                        is Long -> valueBundle.putLong(value2, any as Long)
                        is Double -> valueBundle.putDouble(value2, any)
                        is String -> valueBundle.putString(value2, any)
                    }
                }
                Firebase.analytics.logEvent(key, valueBundle)
            }
        } catch (_: Exception) {
        }
    }

    private fun sendRecordTask(progress: ((progress: Int, total: Int) -> Unit)?) {
        val values = mutableListOf<String>()
        // All lines from all files are loaded into memory before any is reported.
        folder.listFiles()?.forEach { file ->
            if (file.exists() && file.isFile) {
                file.forEachLine { line ->
                    if (line.isNotEmpty()) {
                        values.add(line)
                    }
                }
            }
        }
        val max = values.size
        for (i in 0 until max) {
            reportLocalEvent(values[i])
            // The callback receives 0 through max-1, then a final (max, max). With no lines, only
            // (0, 0) is sent.
            progress?.invoke(i, max)
        }
        progress?.invoke(max, max)
        folder.listFiles()?.forEach { file ->
            if (file.exists() && file.isFile) {
                file.delete()
            }
        }
    }

    /**
     * 记录事件，在后台线程加密写入本地日志文件
     */
    fun record(
        eventName: String,
        bundle: Bundle?
    ) {
        // Returns at once. The write runs later, after any task already queued.
        recorderExecute.execute { recordTask(bundle, eventName) }
    }

    /**
     * 上报本地记录的事件至 Firebase，完成后删除日志文件
     */
    fun sendRecord(onProgress: ((progress: Int, total: Int) -> Unit)? = null) {
        recorderExecute.execute { sendRecordTask(onProgress) }
    }
}
