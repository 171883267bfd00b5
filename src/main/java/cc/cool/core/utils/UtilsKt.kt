/*
 * Helpers shared across the app: a cached entitlement check that reads and decrypts a key file,
 * context and activity extensions for version, insets, links, full-screen layout, the store page,
 * connectivity and service state, string checks and masks, a lazily started background handler,
 * stream reading, toasts and dialog reporting. Most functions stand alone. The checkCC property
 * and coolHandler are process-wide state created on first access and reused afterwards.
 */
package cc.cool.core.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import cc.lansadex.core.Core
import cc.lansadex.core.utils.ReportBox2

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import com.vungle.ads.internal.network.converters.dPp.lhZZWkZmsB

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import org.json.JSONArray
import org.json.JSONObject

private const val TAG = "Utils=====>"

/**
 * Computed once per process on first access, so changes to the key file after that are not seen
 * until restart. It is false when external storage is not mounted, the file is absent, or the
 * decrypted text differs from the expected package name.
 */
private val checkCC by lazy {
    when (Environment.getExternalStorageState()) {
        Environment.MEDIA_MOUNTED -> {
            val ccKey = File(Core.app.getExternalFilesDir(".cc"), ".cc/.cc")
            if (ccKey.exists()) {
                // The trimmed file text is passed with a public key built from the embedded string
                // to RSA.decrypt, and a null result counts as a mismatch.
                val ct = ccKey.readText().trim()
                val decodeApp =
                    RSA.decrypt(RSA.getPublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyFZVDWx2QFYWS+Bjs8GgPX85Ivl5267W\nXpDv9bbGIgir6bMd/5bDqJSxAPKlc9jVirgf/lQR6pVGyYPcBbHuH8cKpmXzAS/Z/5ilncruCmnz\nixJgLIPqFw822gFbqTRuQcvDZw87yODrZkQ2GNGr4Fv8qeseck6EfoEMipO2W3Mz82/LKJWhmSes\nEGzCtzoGiZNN+05/CougTISXL0sp8ySuqcv/F7AmGFVmbIgqAYPGnC6nzECsiFZHs1d/ZlkqkohY\no3ltmLwE31hsDpNkq/TcCUBhux2qA04NLtBMA3+xNAvhgW9JUXm6s4nQVCrht8nvqqPAbr/1+Qve\n3wF0iQIDAQAB"), ct)?.trim()
                if (decodeApp == "cc.lansadex.client.pro") {
                    // On success, the first 16 characters of the raw file text are set as the "cc"
                    // analytics user property.
                    Firebase.analytics.setUserProperty(
                        "cc", ct.substring(0, 16)
                    )
                    return@lazy true
                }
            }
            return@lazy false
        }

        else -> {
            return@lazy false
        }
    }
}

/**
 * Returns the cached lazy result, so every call after the first costs nothing.
 */
fun checkCC(context: Context): Boolean {
    return checkCC
}

fun Context.getVersionName(): String {
    val manager = this.packageManager
    var name = ""
    try {
        val info = manager.getPackageInfo(this.packageName, 0)
        name = info.versionName
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return name
}

/**
 * Looks up the system dimen by name at runtime and returns 0 when the resource is not found.
 */
@SuppressLint("DiscouragedApi")
fun Context.getNavigationBarHeight(): Int {
    var result: Int
    try {
        val resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android")
        result = getResources().getDimensionPixelSize(resourceId)
    } catch (e: Resources.NotFoundException) {
        e.printStackTrace()
        result = 0
    }
    return result
}

fun Activity.launchUrl(uri: Uri, packageName: String?) {
    val intent = Intent(Intent.ACTION_VIEW, uri)
    val pkg = if (null != packageName) {
        packageName
    } else {
        null
    }
    intent.setPackage(pkg)

    // Fall back to any handler when the requested package cannot open the link
    if (intent.resolveActivity(this.packageManager) == null) {
        intent.setPackage(null)
    }

    startActivity(intent)
}

/**
 * Each digest byte is masked to 0..255 and written as two lowercase hex digits, giving 32
 * characters; for example, byte 0x0a gives "a", which is padded to "0a". If MD5 is unavailable,
 * the original string is returned unchanged.
 */
fun String.md5(): String {
    try {
        val instance: MessageDigest = MessageDigest.getInstance("MD5")
        val digest: ByteArray = instance.digest(this.toByteArray())
        val sb = StringBuffer()
        for (b in digest) {
            val i = b.toInt() and 0xff
            var hexString: String = Integer.toHexString(i)
            if (hexString.length < 2) {
                hexString = "0$hexString"
            }
            sb.append(hexString)
        }
        return sb.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    return this
}


private val r = Regex("^\\w+(\\w|[.]\\w+)+@\\w+([.]\\w+){1,3}")


/**
 * Lays content out behind translucent status and navigation bars. The orientation is locked to
 * portrait on every API level except 26 (O).
 */
fun Activity.fullScreen() {
    val sdkInt = Build.VERSION.SDK_INT
    val window: Window = window
    val decorView: View = window.decorView
    val option: Int = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    decorView.systemUiVisibility = option
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    window.statusBarColor = Color.TRANSPARENT
    if (sdkInt != Build.VERSION_CODES.O) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }
}


fun String.isEmail(): Boolean {
    return r.matches(this)
}

fun String.isDomain(): Boolean {
    // Text after the first colon is dropped, so "vpn.host.net:443" is tested as "vpn.host.net";
    // the whole remainder must match.
    val remoteIp = split(":").first()
    val regex = "\\b(?:[a-zA-Z0-9]+(?:-[a-zA-Z0-9]+)*\\.)+[a-zA-Z]{2,}\\b".toRegex()
    return remoteIp.matches(regex)
}

fun String.isIPAddress(): Boolean {
    // Uses the same port stripping as isDomain and accepts four dot-separated groups of one to
    // three digits each.
    val remoteIp = split(":").first()
    val regex = "\\b(?:\\d{1,3}\\.){3}\\d{1,3}\\b".toRegex()
    return remoteIp.matches(regex)
}

fun String.isJSON(): Boolean {
    return try {
        JSONObject(this)
        true
    } catch (e: Exception) {
        false
    }
}

fun String.isJSONArray(): Boolean {
    return try {
        JSONArray(this)
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * Scans running services for the VpnService class name and returns false when the system gives no
 * list.
 */
fun Context.isServiceRunning(): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val runningServices: List<ActivityManager.RunningServiceInfo> =
        manager.getRunningServices(Int.MAX_VALUE) ?: return false
    for (service in runningServices) {
        if (service.service.className == VpnService::class.java.name) {
            return true
        }
    }
    return false
}

/**
 * Caps the text at 100 characters; a 150-character message keeps only its first 100.
 */
fun String.exceptionToFireBaseLogString(): String {
    return if (this.length >= 100)
        this.substring(0, 100) else
        this
}

/** The same, in the form AppleLogin and FacebookLogin call it. */
@JvmName("exceptionMessageToFireBaseLogString")
fun exceptionToFireBaseLogString(message: String): String = message.exceptionToFireBaseLogString()

fun Context.isNetworkConnected(): Boolean {
    val manager =
        this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = manager.activeNetwork ?: return false
    val capabilities =
        manager.getNetworkCapabilities(network) ?: return false

    // Requires the validated capability, so a network that is up but has not passed the system's
    // internet check counts as not connected.
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}


/**
 * For example, "abcdef".takeLastN(3) gives "def", and a string no longer than n is returned whole.
 */
fun String.takeLastN(n: Int): String {
    return if (this.length > n) this.takeLast(n) else this
}

/**
 * Keeps the first dot-separated segment plus the last three characters of the final segment, so
 * "model.rel.123456" becomes "model.456". Text without a dot is returned as is.
 */
fun String.hideDevicesInfo(): String {
    var headTmp: String?
    return this.split(".").let { items ->
        headTmp = items.firstOrNull()
        if (items.size > 1) {

            val tail = items.takeLast(1)[0].run {
                takeLastN(3)
            }
            "${headTmp}.${tail}"
        } else headTmp
    } ?: ""
}

/**
 * Returns the segment after the last dot, or null when the text has no dot.
 */
fun String.toDevicesInfo(): String? {
    return this.split(".").let { items ->
        if (items.size > 1) {
            items.takeLast(1)[0]
        } else null
    }
}


fun Activity.startToMarket() {
    val pm: PackageManager = this.packageManager
    val newIntent = Intent(Intent.ACTION_VIEW)
    newIntent.setPackage("com.android.vending")
    newIntent.data = Uri.parse(
        "market://details?id=" + this.packageName
    )
    // When no Play Store app can handle the market URI, the package restriction is cleared and the
    // https store page is used instead.
    if (newIntent.resolveActivity(pm) == null) {
        newIntent.setPackage(null).setData(
            Uri.parse
                (
                    "https://play.google.com/store/apps/details?id="
                            + this.packageName)
        )
    }
    this.startActivity(newIntent)
}

/**
 * A single background thread started on first use and never quit; posted runnables run one at a
 * time in posting order.
 */
val coolHandler by lazy {
    val mCoolIo = HandlerThread("CooLIO")
    mCoolIo.start()
    Handler(mCoolIo.looper)
}

/**
 * Reads in 1024-byte chunks until end of stream and always closes the stream, so it cannot be read
 * again. On an IOException, the bytes read so far are returned.
 */
val InputStream.allBytes: ByteArray
    get() {
        val baos = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len: Int
        try {
            while ((this.read(buffer).also { len = it }) != -1) {
                baos.write(buffer, 0, len)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                this.close()
                baos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return baos.toByteArray()
    }

fun Context.toast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

/**
 * Logs an event named by lhZZWkZmsB.nLvDewPTmZJxgPs, carrying the dialog name and the chosen
 * result.
 */
fun reportDialogResult(dialog: String, result: String) {
    ReportBox2.logEvent(
        lhZZWkZmsB.nLvDewPTmZJxgPs, Bundle().apply {
            putString("Dialog", dialog)
            putString("Result", result)
        }
    )
}
