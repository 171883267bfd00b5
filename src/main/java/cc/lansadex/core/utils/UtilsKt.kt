/*
 * Collects helpers for the app's Android code: build and directory queries, reflective lookups, a
 * shell listing, date and duration text, a blocking-call bridge and a small file cache.
 * readCachedString and writeCache build the same file name from a key, so a value that writeCache
 * stores, including the one from ensureSession, is read back under that key. Writes run on
 * cacheWriteDispatcher and return their Job. A read made right after a write may miss the value
 * until that Job finishes.
 */
package cc.lansadex.core.utils

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.BufferedReader
import java.io.File
import java.io.FileDescriptor
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.net.InetAddress
import java.security.MessageDigest
import java.util.Calendar
import java.util.UUID
import kotlin.coroutines.resume

/**
 * True only when the installed versionName is set and contains "dev", matched case-sensitively.
 */
fun ContextWrapper.isDevBuild(): Boolean {
    val pInfo = packageManager.getPackageInfo(packageName, 0)
    val version = pInfo.versionName
    return version != null && version.contains("dev")
}



/**
 * Looked up on first use, so a runtime without the method fails only the callers of this value.
 */
val getIntMethod: Method by lazy { FileDescriptor::class.java.getDeclaredMethod("getInt$") }

/**
 * Resolved once, on first access. Setting it accessible lets invoke work even if the method isn't
 * public. A missing method throws from that first access.
 */
val parseNumericAddress: Method by lazy {
    InetAddress::class.java.getDeclaredMethod("parseNumericAddress", String::class.java).apply {
        isAccessible = true
    }
}

/**
 * Returns the output lines of "ls -l" for path. If starting or reading fails, the exception text
 * is added as a line, so it arrives mixed in with any output already read.
 */
fun listDirectory(path: String): ArrayList<String> {
    val results: ArrayList<String> = ArrayList()
    try {
        val p: Process = Runtime.getRuntime().exec("ls -l $path")
        if (p != null) {
            val input: InputStream = p.getInputStream()
            val reader = BufferedReader(InputStreamReader(input))
            try {
                while (true) {
                    val line = reader.readLine() ?: return results
                    results.add(line)
                }
            } finally {
                // Runs on every exit from the read loop, including the return at end of output.
                // destroy comes before waitFor, so waitFor does not wait on a process that is
                // still writing.
                reader.close()
                p.errorStream.close()
                p.outputStream.close()
                p.destroy()
                p.waitFor()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        results.add(e.toString())
    }
    return results
}

/**
 * When AppUtils.soPorted is set and a copied folder exists under filesDir/lib, that folder is
 * used, with armeabi-v7a checked before arm64-v8a. Otherwise the system nativeLibraryDir is used.
 */
val Context.libraryDir: String
    get() {
        if (AppUtils.soPorted) {
            val dirArm = "$filesDir${File.separator}lib${File.separator}armeabi-v7a"
            val dirArm64 = "$filesDir${File.separator}lib${File.separator}arm64-v8a"
            if (File(dirArm).exists()) return dirArm
            if (File(dirArm64).exists()) return dirArm64
        }
        return applicationInfo.nativeLibraryDir
    }

val Context.noBackupDir: File
    @Synchronized get() = File(filesDir, "no_backup").apply { if (!exists()) mkdirs() }


/**
 * Compares year, month and day in the default time zone. Two times therefore match by local
 * calendar date, not by being within 24 hours.
 */
fun isSameDay(timeA: Long, timeB: Long): Boolean {
    val calendarA = Calendar.getInstance()
    calendarA.timeInMillis = timeA
    val calendarB = Calendar.getInstance()
    calendarB.timeInMillis = timeB

    return calendarA.get(Calendar.YEAR) == calendarB.get(Calendar.YEAR) &&
            calendarA.get(Calendar.MONTH) == calendarB.get(Calendar.MONTH) &&
            calendarA.get(Calendar.DAY_OF_MONTH) == calendarB.get(Calendar.DAY_OF_MONTH)
}


/**
 * Returns default when the file is missing, empty or unreadable. A null key becomes the text
 * "null" in the name, so it shares a file with the key "null".
 */
fun Context.readCachedString(key: String?, default: String): String {
    var value: String = default
    val f = File(filesDir.absolutePath + "/" + (key + "SSContentProvider").md5())
    if (f.exists()) {
        try {
            val t = f.readText()
            if (t.isNotEmpty()) value = t
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return value
}

fun Context.loadConnectedSession(): String = readCachedString("connectedSession", "")

fun Application.loadProfile(): String = readCachedString("profile", "")

/**
 * Negative input gives zero, and fractions of a second are dropped. Example: 3,725,000 ms is 3725
 * s, which is 1 h with 125 s left, giving 2 min and 5 s, so the result is "01:02:05". Hours are
 * not capped, so 100 h prints as "100:00:00".
 */
fun formatDuration(milliseconds: Long): String {
    if (milliseconds < 0) {
        return "00:00:00"
    }

    val seconds = milliseconds / 1000
    val hours = seconds / 3600
    val minutes = (seconds % 3600) / 60
    val remainingSeconds = seconds % 60

    val hoursStr = if (hours < 10) "0$hours" else "$hours"
    val minutesStr = if (minutes < 10) "0$minutes" else "$minutes"
    val secondsStr = if (remainingSeconds < 10) "0$remainingSeconds" else "$remainingSeconds"

    return "$hoursStr:$minutesStr:$secondsStr"
}

/**
 * Runs block on the IO dispatcher and resumes the caller with its return value, or rethrows what
 * it threw. The launched job is not tied to the caller. Cancelling the caller only disconnects the
 * connection, and a result that arrives after that is dropped.
 */
suspend fun HttpURLConnection.awaitConnection(block: suspend HttpURLConnection.() -> Any?): Any? =
    suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { disconnect() }
        @OptIn(DelicateCoroutinesApi::class)
        GlobalScope.launch(Dispatchers.IO) {
            @Suppress("BlockingMethodInNonBlockingContext")
            cont.resumeWith(runCatching { block() })
        }
    }

fun Context.writeCache(key: String?, value: String) =
    CoroutineScope(cacheWriteDispatcher).launch { File(filesDir.absolutePath + "/" + (key + "SSContentProvider").md5()).writeText(value) }


fun Application.ensureSession(sessionId: String?): Job {
    val newSessionId = if (sessionId.isNullOrEmpty()) UUID.randomUUID().toString() else sessionId
    return writeCache("sessionId", newSessionId)
}
