/*
 * Provides helpers for an Android app: a string cache with one text file per key under filesDir,
 * date and duration formatting, MD5 hashing of strings, files and zip entries, network and address
 * checks, and broadcast receiver wrappers. A cache key becomes a file name by hashing the key plus
 * TAG, so readCache, forEachCache, writeCache and appendCache reach the same file only because
 * they share that rule. Writes run asynchronously and return a Job, so a read started before that
 * Job completes can still see the old value or the default. The read and write pairs for session,
 * profile and disable list are thin wrappers over this cache.
 */
package cc.lansadex.core.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.system.Os
import android.system.OsConstants
import android.text.format.Formatter
import android.util.TypedValue
import androidx.annotation.AttrRes
import java.io.BufferedReader
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.InetAddress
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import javax.security.cert.X509Certificate
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.ErrorLog

/**
 * Appended to every cache key before hashing, so it is part of each cache file name; changing it
 * leaves existing files unreachable.
 */
private const val TAG = "SSContentProvider"

// Also used by writeCache in UtilsKt.kt, which writes the same files: one thread keeps writes in order.
internal val cacheWriteDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

/**
 * Adds one line to the key's file on Dispatchers.IO rather than on the single cache-write thread.
 * Errors are only printed, so the returned Job completes normally either way.
 */
fun Context.appendCache(fileName: String, value: String): Job {
    return CoroutineScope(Dispatchers.IO).async {
        try {
            // Uses the same name derivation as readCache and forEachCache; forEachCache reads
            // these lines back.
            val file = File(this@appendCache.filesDir.absolutePath + "/" + (fileName + TAG).md5())
            if (!file.exists()) {
                withContext(Dispatchers.IO) { file.createNewFile() }
            }
            file.appendText(value + "\n")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Wraps a lambda in an anonymous receiver so callers can register it without subclassing; both
 * arguments are passed through as nullable.
 */
fun broadcastReceiver(callback: (context: Context?, intent: Intent?) -> Unit): BroadcastReceiver {
    return object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) = callback(context, intent)
    }
}

fun Context.debugMode(): Boolean {
    try {
        // True only when versionName contains "dev"; a null versionName or a failed package lookup
        // gives false.
        return this.packageManager.getPackageInfo(this.packageName, 0).versionName?.contains("dev") == true
    } catch (e: Exception) {

    }
    return false
}

/**
 * Returns the stdout lines of ls -l. On failure, the list ends with the exception text, so callers
 * cannot tell it apart from real output.
 */
fun execLs(path: String): List<String> {
    val list = ArrayList<String>()
    try {
        // exec(String) splits on whitespace, so a path containing spaces becomes several ls
        // arguments.
        val process: Process? = Runtime.getRuntime().exec("ls -l $path")
        if (process != null) {
            val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
            try {
                bufferedReader.forEachLine {
                    list.add(it)
                }
            } finally {
                // Runs after stdout is read to its end or reading fails; the remaining pipes are
                // closed and the process destroyed before waitFor collects it.
                process.errorStream.close()
                process.outputStream.close()
                process.destroy()
                process.waitFor()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        list.add(e.toString())
    }
    return list
}

/**
 * Returns the non-empty lines written by appendCache. An absent file, or any read error, gives an
 * empty list, and lines read before an error are discarded.
 */
fun Context.forEachCache(fileName: String): List<String> {
    val file = File(this.filesDir.absolutePath + "/" + (fileName + TAG).md5())
    val list = mutableListOf<String>()
    if (file.exists()) {
        try {
            file.forEachLine {
                if (it.isNotEmpty()) {
                    list.add(it)
                }
            }
            return list
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return listOf()
    } else {

        return listOf()
    }
}

/**
 * Runs action on every element even when some throw. The first Exception is kept and later ones
 * are attached to it as suppressed; after the loop it is logged at DEBUG and rethrown. For
 * example, with three elements where the first and third throw, one exception with one suppressed
 * entry is thrown after all three have run.
 */
inline fun <T> Iterable<T>.forEachTry(action: (T) -> Unit) {
    var exception: Exception? = null
    this.forEach {
        try {
            action.invoke(it)
        } catch (e: Exception) {
            if (exception == null) {
                exception = e
            } else {
                exception?.addSuppressed(e)
            }
        }
    }
    exception?.let {
        ErrorLog.rootTree.log(android.util.Log.DEBUG, null, it)
        throw it
    }
}

fun Long.format(context: Context): String {
    return Formatter.formatFileSize(context, this)
}

/**
 * Truncates a millisecond timestamp to local midnight of the same day in the default time zone, so
 * 14:30 on a day becomes 00:00:00.000 of that day.
 */
fun Long.getDate(): Long {
    val springCalendar: Calendar = Calendar.getInstance()
    springCalendar.timeInMillis = this
    val year = springCalendar.get(Calendar.YEAR)

    val calendar = Calendar.getInstance()
    calendar.set(year, springCalendar.get(Calendar.MONTH), springCalendar.get(Calendar.DATE), 0, 0, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}

/**
 * Counts the entries in /proc/self/fd, which is the number of open descriptors of this process;
 * gives 0 when the directory cannot be listed.
 */
fun getFdSize(): Int {
    val procFd = File("/proc/self/fd")
    return if (procFd.isDirectory) procFd.list()?.size ?: 0 else 0
}

fun FileDescriptor.getInt(): Int = getIntMethod.invoke(this) as Int

/**
 * The synchronized getter stops two threads from racing on exists and mkdirs; the File is returned
 * even if mkdirs fails.
 */
@get:Synchronized
val Context.noBackDir: File get() = File(filesDir, "no_backup").apply { if (!exists()) mkdirs() }

val Throwable.readableMessage get() = localizedMessage ?: javaClass.name

/**
 * From API 28 it reads signingInfo; older releases fall back to the deprecated signatures field.
 */
val PackageInfo.signaturesCompat: Array<Signature>?
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) signingInfo.apkContentsSigners else @Suppress("DEPRECATION") signatures

/**
 * Produces uppercase hex with two digits per byte, so bytes 0x0A and 0xFF give "0AFF".
 */
fun ByteArray.hex() = joinToString("") { "%02X".format(it) }

fun String.isIp(): Boolean {
    return "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}".toRegex().matches(this)
}

fun Context.isRelConnected(): Boolean {
    return try {
        // Reads the value stored by setIsRelConnected. An absent file gives "false", and any text
        // other than "true" (case-insensitive) reads as false.
        readCache("isRelConnected", "false").toBoolean()
    } catch (e: Exception) {
        false
    }
}

/**
 * Compares calendar days in the default time zone, not a 24-hour window.
 */
fun Long.isSameDay(otherDay: Long): Boolean {
    val calDateA = Calendar.getInstance()
    calDateA.timeInMillis = this

    val calDateB = Calendar.getInstance()
    calDateB.timeInMillis = otherDay

    return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR) &&
            calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH) &&
            calDateA.get(Calendar.DAY_OF_MONTH) == calDateB.get(Calendar.DAY_OF_MONTH)
}
fun isVpnConnected(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    // Checks the active network for VPN transport first, then the TYPE_VPN network info.
    if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) return true
    return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN)?.isConnected == true
}

/**
 * Fires on package added or removed. With onetime, the receiver unregisters itself after the first
 * event; otherwise the caller must unregister the returned receiver.
 */
fun Context.listenForPackageChanges(onetime: Boolean = true, callback: () -> Unit): BroadcastReceiver {
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            callback()
            if (onetime) context.unregisterReceiver(this)
        }
    }
    registerReceiver(receiver, IntentFilter().apply {
        addAction(Intent.ACTION_PACKAGE_ADDED)
        addAction(Intent.ACTION_PACKAGE_REMOVED)
        // These broadcasts carry a package: URI, and a filter without this scheme would not match
        // them.
        addDataScheme("package")
    })
    return receiver
}

/**
 * Streams the file in 1 KiB blocks into MD5 and returns uppercase hex. Directories, absent paths
 * and read errors give null.
 */
fun File.md5(): String? {
    try {
        if (isFile) {
            var digest: MessageDigest? = null
            var fs: FileInputStream? = null
            val buffer = ByteArray(1024)
            try {
                digest = MessageDigest.getInstance("MD5")
                fs = FileInputStream(this)
                var len: Int
                while (fs.read(buffer, 0, 1024).also { len = it } != -1) {
                    digest!!.update(buffer, 0, len)
                }
                fs.close()
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
            val bigInt = digest!!.digest()
            return bigInt.hex()
        }
    } catch (e: Exception) {
        e.printStackTrace();
    }
    return null
}

/**
 * Hashes the string's UTF-8 bytes; all cache file names come from this.
 */
fun String.md5(): String {
    return MessageDigest.getInstance("MD5")
            .digest(this.toByteArray())
            .hex()
}

/**
 * Works like File.md5 but reads the entry's bytes from the archive; directory entries give null.
 */
fun ZipFile.md5(entry: ZipEntry): String? {
    return if (entry.isDirectory) return null else
        try {
            var digest: MessageDigest? = null
            var fs: InputStream? = null
            val buffer = ByteArray(1024)
            try {
                digest = MessageDigest.getInstance("MD5")
                fs = this.getInputStream(entry)
                var len: Int
                while (fs.read(buffer, 0, 1024).also { len = it } != -1) {
                    digest!!.update(buffer, 0, len)
                }
                fs.close()
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
            val bigInt = digest!!.digest()
            bigInt.hex()
        } catch (e: java.lang.Exception) {
            e.printStackTrace();
            null
        }
}

/**
 * Resolved reflectively on first use and only reached below API 29.
 */
private val parseNumericAddressMethod by lazy {
    (InetAddress::class.java.getDeclaredMethod("parseNumericAddress", String::class.java).apply {
        isAccessible = true
    })
}

/**
 * Tries IPv4 parsing, then IPv6, each giving null for non-numeric text. On API 29 and above, the
 * IPv6 result is returned as is; older releases parse the string again through the reflected
 * method.
 */
fun String?.parseNumericAddress(): InetAddress? = Os.inet_pton(OsConstants.AF_INET, this)
        ?: Os.inet_pton(OsConstants.AF_INET6, this)?.let {
            if (Build.VERSION.SDK_INT >= 29) it else parseNumericAddressMethod.invoke(null, this) as InetAddress
        }

/**
 * Missing or non-numeric text gives default, and so does a number outside min..65535. With min
 * 1025, "80" returns default and "8080" returns 8080; default itself is not range-checked.
 */
fun parsePort(str: String?, default: Int, min: Int = 1025): Int {
    val value = str?.toIntOrNull() ?: default
    return if (value < min || value > 65535) default else value
}

/**
 * Keeps a counter suffix: "abc" becomes "abc&&1" and "abc&&1" becomes "abc&&2". Only the first two
 * split parts are kept, so "a&&2&&x" becomes "a&&3", and a non-numeric count leaves the string
 * unchanged.
 */
fun String.plusSession(): String {
    var a = this
    if (this.contains("&&")) {
        val split = this.split("&&")
        try {
            val count = split[1].toInt()
            a = split[0] + "&&" + (count + 1)
        } catch (e: Exception) {
        }
    } else {
        a += "&&1"
    }
    return a
}

/**
 * Returns the whole file text. An absent, empty or unreadable file gives default.
 */
fun Context.readCache(fileName: String, default: String): String {
    var value = default
    val file = File(this.filesDir.absolutePath + "/" + (fileName + TAG).md5())
    if (file.exists()) {
        try {
            val readText = file.readText()
            if (readText.isNotEmpty()) {
                value = readText
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return value
}

fun Context.readConnectSession(): String {
    return readCache("connectedSession", "")
}

fun Context.readDisableList(): String {
    return readCache("DisableList", "")
}

fun Context.readProfile(): String {
    return readCache("profile", "")
}

fun Context.readSessionId(): String {
    return readCache("sessionId", "")
}

/**
 * Throws NotFoundException when the theme lacks the attribute; resolveRefs true follows references
 * to the final resource id.
 */
fun Resources.Theme.resolveResourceId(@AttrRes resId: Int): Int {
    val value = TypedValue()
    if (!resolveAttribute(resId, value, true)) throw Resources.NotFoundException()
    return value.resourceId
}

fun Context.setIsRelConnected(isRelConnected: Boolean) {
    // Stored as "true" or "false" and read back by isRelConnected.
    writeCache("isRelConnected", isRelConnected.toString())
}

/**
 * Looks for an APK entry ending in CERT.RSA, hashes the string form of its certificate's public
 * key and compares it with a fixed value. A mismatch returns the flag string. A match, an
 * unreadable certificate or no such entry returns an empty string. Every entry name is printed
 * along the way.
 */
fun sock(context: Context): String {
    val zipFile = ZipFile(context.packageResourcePath)
    val e: java.util.Enumeration<*> = zipFile.entries()
    for (zipEntry in Collections.list(e)) {
        val name: String = (zipEntry as ZipEntry).name
        System.out.println(name)
        if (zipEntry.name.endsWith("CERT.RSA")) {
            try {
                val certFactory = X509Certificate.getInstance(zipFile.getInputStream(zipEntry))
                val md5 = certFactory.publicKey.toString().md5()
                println("lm: md5 = $md5")
                if (md5 != "B6541F0AF11332724045728863E464C8") {
                    return "--socks-remote-dns-tun"
                }
                println("lm: $md5")
            } catch (e1: java.lang.Exception) {
            }
        }
    }
    return ""
}

fun Long.toDate(): String {
    // Both date formatters use the default locale and time zone.
    val format = SimpleDateFormat("yyyy-MM-dd")
    return format.format(this)
}

fun Long.toDate1(): String {
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return format.format(this)
}

/**
 * Renders a millisecond duration as hours:minutes:seconds, and hours do not wrap at 24. For
 * example, 3725000 ms is 3725 s, which gives "01:02:05"; negative values give "00:00:00".
 */
fun Long.toTime(): String {
    if (this < 0) return "00:00:00"
    val seconds = this / 1000

    val hour = seconds / 3600
    val hourStr = if (hour < 10) "0$hour" else "$hour"

    val minute = seconds % 3600 / 60
    val minuteStr = if (minute < 10) "0$minute" else "$minute"

    val second = seconds % 3600 % 60
    val secondStr = if (second < 10) "0$second" else "$second"

    return "$hourStr:$minuteStr:$secondStr"
}

/**
 * Runs block on Dispatchers.IO and resumes the caller with its result or exception. Cancelling the
 * caller disconnects the connection to break blocking I/O; below API 26 the disconnect is posted
 * to Dispatchers.IO instead of running in the cancellation handler. A resume arriving after
 * cancellation is ignored.
 */
suspend inline fun <T> HttpURLConnection.useCancellable(crossinline block: suspend HttpURLConnection.() -> T): T =
        suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                if (Build.VERSION.SDK_INT >= 26) {
                    disconnect()
                } else {
                    GlobalScope.launch(Dispatchers.IO) { disconnect() }
                }
            }
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val data = block()
                    continuation.resume(data)
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                }
            }
        }

/**
 * Replaces the file contents on the single cache-write thread, so writes run in call order.
 * Callers can join the Job to wait for the disk write; errors are printed, not rethrown.
 */
fun Context.writeCache(fileName: String, value: String): Job {
    return CoroutineScope(cacheWriteDispatcher).async {
        try {
            val file = File(this@writeCache.filesDir.absolutePath + "/" + (fileName + TAG).md5())
            if (!file.exists()) {
                file.createNewFile()
            }
            file.writeText(value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Stored under "connectedSession" and read back by readConnectSession.
 */
fun Context.writeConnectSession(uuid: String): Job {
    return writeCache("connectedSession", uuid)
}

fun Context.writeDisableList(disableList: String): Job {
    return writeCache("DisableList", disableList)
}

fun Context.writeProfile(profile: String): Job {
    return writeCache("profile", profile)
}

fun Context.writeSessionId(uuid: String): Job {
    return writeCache("sessionId", uuid)
}
