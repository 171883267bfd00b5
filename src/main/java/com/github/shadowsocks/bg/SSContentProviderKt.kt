/*
 * Stores small string values in named files under filesDir for the provider and the VPN service.
 * It also offers a byte formatter and an analytics helper that queries the rxTotal path. Reads run
 * on the caller's thread and fall back to a default. Writes are queued on one shared single-thread
 * dispatcher, so they run in launch order, and a read right after a write can still see the old
 * content.
 */
package com.github.shadowsocks.bg

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.text.format.Formatter
import com.github.shadowsocks.Core
import com.github.shadowsocks.utils.l
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

private val cacheWriteDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

fun Long.formatBytes(context: Context): String {
    return Formatter.formatFileSize(context, this)
}

fun FirebaseAnalytics.logTrafficEvent(bundle: Bundle, name: String) {

    val total = run {
        val cr: ContentResolver = Core.b().contentResolver
        val uri =
            Uri.parse(String.format("content://%s.provider/rxTotal/1", Core.b().packageName))
        val cursor: Cursor? = cr.query(uri, null, null, null, null)
        var rxTotal = ""
        if (cursor != null) {
            while (cursor.moveToNext()) {
                rxTotal = cursor.getString(0)
                break
            }
            cursor.close()
        }

        rxTotal
    }
    bundle.putString("total", total)
    bundle.putString("trafficState", Core.u().toString())
    this.logEvent(name, bundle)
}

fun Context.readCache(
    fileName: String, default: String
): String {
    // A missing file, an empty file or a read error all yield the default.
    val file = File(filesDir.absolutePath, (fileName + "SSContentProvider").l())
    var result = default
    if (file.exists()) {
        try {
            val fromFile = file.readText()
            if (fromFile.isNotEmpty()) {
                result = fromFile
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    return result
}

fun Context.writeCache(fileName: String, value: String): Job {
    return CoroutineScope(cacheWriteDispatcher).launch {
        val file = File(filesDir.absolutePath, (fileName + "SSContentProvider").l())
        if (file.exists().not()) {
            file.createNewFile()
        }
        try {
            file.writeText(value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
