/*
 * Collects Android helpers. The first is a cached pro-status check: it reads a file from
 * app-specific external storage, RSA-decrypts the content with an embedded public key and compares
 * the plaintext to a fixed string. The rest cover window styling, JSON detection, launching an
 * intent with a package fallback, gated analytics logging, an email regex, MD5 hex hashing and
 * toasts. The pro check stores its outcome in the file-level proStatus, so only the first call
 * does the storage and crypto work. The other helpers keep no state and can be called in any
 * order.
 */
package cc.cool.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import io.grpc.internal.p_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.spec.X509EncodedKeySpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import org.json.JSONObject

/**
 * Cached result of isProUser: null until the first call, then true or false for the rest of the
 * process.
 */
private var proStatus: Boolean? = null

fun isProUser(context: Context): Boolean {
    // The file is read only while nothing is cached and external storage is mounted; otherwise
    // control falls through to the default false below.
    if (proStatus == null && Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
        // A ".cc/.cc" path resolved under the app's ".cc" external files directory.
        val file = File(context.getExternalFilesDir(".cc"), ".cc/.cc")
        if (file.exists()) {
            // Trimmed so that surrounding whitespace or newlines in the file do not reach the
            // decoding step or the analytics value.
            var distribution = file.readText()
            distribution = distribution.trim()
            val cipher = RsaCipher.cipher
            val privateKeyString =
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyFZVDWx2QFYWS+Bjs8GgPX85Ivl5267W\n" +
                    "XpDv9bbGIgir6bMd/5bDqJSxAPKlc9jVirgf/lQR6pVGyYPcBbHuH8cKpmXzAS/Z/5ilncruCmnz\n" +
                    "ixJgLIPqFw822gFbqTRuQcvDZw87yODrZkQ2GNGr4Fv8qeseck6EfoEMipO2W3Mz82/LKJWhmSes\n" +
                    "EGzCtzoGiZNN+05/CougTISXL0sp8ySuqcv/F7AmGFVmbIgqAYPGnC6nzECsiFZHs1d/ZlkqkohY\n" +
                    "o3ltmLwE31hsDpNkq/TcCUBhux2qA04NLtBMA3+xNAvhgW9JUXm6s4nQVCrht8nvqqPAbr/1+Qve\n" +
                    "3wF0iQIDAQAB"
            // The embedded key text and the file content both pass through p_2.u before use; the
            // key bytes then feed an X.509 spec, from which an RSA public key is generated.
            val keySpec = X509EncodedKeySpec(p_2.u(privateKeyString!!.toByteArray()))
            val keyFactory = KeyFactory.getInstance("RSA")
            val privateKey = keyFactory.generatePublic(keySpec)
            val decryptedPackageName: String? = try {
                // Decrypt using the public key
                cipher.init(Cipher.DECRYPT_MODE, privateKey)
                val encryptedData = p_2.u(distribution.toByteArray())
                val inputLength = encryptedData.size
                var offSet = 0
                var i = 0
                val buffer = ByteArrayOutputStream()
                // Decrypt in blocks of 256 bytes
                while (inputLength - offSet > 0) {
                    val decryptedBytes = if (inputLength - offSet > 256) {
                        cipher.doFinal(encryptedData, offSet, 256)
                    } else {
                        cipher.doFinal(encryptedData, offSet, inputLength - offSet)
                    }

                    // Write decrypted data to ByteArrayOutputStream
                    buffer.write(decryptedBytes, 0, decryptedBytes.size)

                    // Move to next block
                    i++
                    offSet = i * 256
                }

                // Convert ByteArrayOutputStream to byte array
                val decryptedData = buffer.toByteArray()
                buffer.close()
                String(decryptedData)
            } catch (e: InvalidKeyException) {
                e.printStackTrace()
                null
            } catch (e: IllegalBlockSizeException) {
                e.printStackTrace()
                null
            } catch (e: BadPaddingException) {
                e.printStackTrace()
                null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            // A failed decryption becomes an empty string, which can never equal the expected
            // value.
            val authorization = decryptedPackageName?.trim() ?: ""

            if (authorization == "cc.lansadex.client.pro") {
                // Records the first 16 characters of the raw file content as the user property
                // "cc".
                Firebase.analytics.setUserProperty(
                    "cc",
                    distribution.substring(0, 16)
                )
                proStatus = true
            }
        }
    }
    // A missing file, unmounted storage or a mismatch all cache false, so the check is not
    // repeated until the process restarts.
    if (proStatus == null) proStatus = false
    return proStatus!!
}

/** The same immersive full-screen window as [setImmersive], for callers holding the activity. */
fun fullScreen(activity: Activity) = activity.setImmersive()

/**
 * Lays the content out behind the status and navigation bars, with a transparent status bar and a
 * translucent navigation bar.
 */
fun Activity.setImmersive() {
    val currentSdk = Build.VERSION.SDK_INT
    val window = window
    window.decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    window.statusBarColor = Color.TRANSPARENT
    // Portrait is requested on every SDK level except exactly O (26); on O the orientation is left
    // as it was.
    if (currentSdk != Build.VERSION_CODES.O) {
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

/**
 * True only when JSONObject accepts the string; a JSON array, plain text or any other parse
 * failure gives false.
 */
fun String.isJson(): Boolean {
    return try {
        JSONObject(this)
        true
    } catch (ex: Exception) {
        false
    }
}

/**
 * First tries the view intent restricted to the given package. If no activity resolves it, the
 * package is cleared and the intent is started for any handler.
 */
fun AppCompatActivity.openUriWithPackage(uri: Uri, packageName: String?) {
    val intent = Intent(Intent.ACTION_VIEW, uri).apply {
        setPackage(packageName) // Set the package name
    }

    val packageManager: PackageManager = packageManager
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    } else {
        // Fallback: Open without specifying the package
        intent.setPackage(null)
        startActivity(intent)
    }
}

fun FirebaseAnalytics.logAnalyticsEvent(
    eventName: String,
    bundle: Bundle,
    logEvent: Boolean = false
) {
    // The default of false makes this a no-op unless the caller explicitly opts in.
    if (logEvent) {
        this.logEvent(eventName, bundle)
    }
}

/**
 * The local part needs at least two word characters, optionally split by dots. After "@" comes a
 * domain with one to three dot-separated parts following the first label. Only the start is
 * anchored.
 */
val emailPattern =
    Regex("^\\w+(\\w|[.]\\w+)+@\\w+([.]\\w+){1,3}")

/**
 * Produces 32 lowercase hex characters from the UTF-8 bytes of str; if MD5 is unavailable, the
 * input is returned unchanged.
 */
fun md5(str: String): String {
    try {
        val hashBytes = MessageDigest.getInstance("MD5").digest(str.toByteArray())
        val sb = StringBuffer()
        for (index in hashBytes.indices) {
            // Masking with 0xff maps signed bytes to 0..255, so -1 becomes "ff" rather than
            // "ffffffff", and 0x0a is padded to "0a" below.
            var hex = Integer.toHexString(0xff and hashBytes[index].toInt())
            if (hex.length < 2)
                hex = "0" + hex
            sb.append(hex)
        }
        return sb.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    return str
}

fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
