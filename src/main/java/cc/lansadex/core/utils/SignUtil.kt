/*
 * Hashes app signing certificates into hex strings and lists the v1 signature entries of an APK
 * file. getAppSignature reads an installed package's first signature through PackageManager and
 * hands its bytes to hexDigest. Lookup failures return an empty string, while getApkSignature lets
 * its exceptions propagate.
 */
package cc.lansadex.core.utils

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest
import java.util.Collections
import java.util.zip.ZipFile

object SignUtil {
    /**
     * Returns the lowercase hex digest, two characters per byte; an unknown algorithm prints the
     * trace and returns an empty string.
     */
    fun hexDigest(bytes: ByteArray?, algorithm:String?): String {
        val md = try {
            MessageDigest.getInstance(algorithm)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
        val array = md.digest(bytes)
        val hexString = StringBuffer()
        for (b in array) {
            // Masks to 0..255 so negative bytes are not sign-extended: byte -1 becomes 255,
            // rendered "ff".
            val i: Int = b.toInt() and 0xff
            // Pads single-digit values, so 0x0a gives "0a" rather than "a".
            if (i < 0x10) {
                hexString.append("0")
            }
            hexString.append(Integer.toHexString(i))
        }
        return hexString.toString()
    }

    fun getAppSignature(context: Context, pkgName:String?, algorithm:String?): String {
        try {
            val pm: PackageManager = context.packageManager
            val pi = pm.getPackageInfo(pkgName!!, PackageManager.GET_SIGNATURES)
            // Only the first signature is hashed; any exception, such as an unknown package or a
            // null name, falls through to the empty string.
            return hexDigest(pi.signatures[0].toByteArray(), algorithm)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    //输出签名md5
    fun getAppSignatureMD5(context: Context, pkgName:String?):String{
        return getAppSignature(context,pkgName,"MD5")
    }

    //输出所有 v1 签名的{ signatureName: crc }
    @Throws(Exception::class)
    fun getApkSignature(apkPath:String?): java.util.HashMap<String, Long> {
        val map = java.util.HashMap<String, Long>()
        val zf = ZipFile(apkPath)
        val list = Collections.list(zf.entries())
        for (ze in list) {
            if (ze.toString().endsWith(".RSA")) {
                val name = ze.name
                // Keeps the bare file name, so META-INF/CERT.RSA gives CERT; a repeated name
                // overwrites the earlier CRC.
                val sig = name.substring(name.lastIndexOf("/") + 1, name.lastIndexOf("."))
                map[sig] = ze.crc
            }
        }
        return map
    }
}
