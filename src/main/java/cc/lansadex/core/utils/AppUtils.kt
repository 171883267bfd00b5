/*
 * Holds app-wide helpers: CRCs of certificate entries in an APK zip, a hex digest of the app
 * signature, copying APK entries into the files directory with CRC checks, and building the VPN
 * start intent. Two volatile flags coordinate starts: while choosingNode is true, startVpnService
 * returns without sending anything, and startPending is set just before a start is sent.
 */
package cc.lansadex.core.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import cc.lansadex.core.Core
import cc.lansadex.core.preference.DataStore
import cc.lansadex.core.database.Profile
import cc.lansadex.core.wireguard.VpnService
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.security.MessageDigest
import java.util.Collections
import java.util.UUID
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.ErrorLog

object AppUtils {
    /**
     * Set only after portSo's loop completes without an exception, so a failed pass leaves it
     * false and a later call tries again.
     */
    var soPorted: Boolean = false

    /** A start sent to the VPN service that its onStartCommand has not taken yet. */
    @Volatile
    var startPending = false

    /** A connect is choosing its node (HomePresenter.openVpn until HomePresenterOpenVpn has it stored). */
    @Volatile
    var choosingNode = false
    /**
     * Maps each zip entry whose name ends in .RSA to its stored CRC, keyed by the text between the
     * first slash and the first dot; for example, META-INF/CERT.RSA gives the key CERT. A later
     * entry with the same key overwrites the earlier one.
     */
    fun readSignatureCrcs(apkPath: String?): HashMap<String, Long> {
        val certs = HashMap<String, Long>()
        val zipFile = ZipFile(apkPath)
        val entries: java.util.Enumeration<out ZipEntry> = zipFile.entries()
        val entryList: List<ZipEntry> = Collections.list(entries)
        for (entry in entryList) {
            val zipEntry = entry.toString()
            if (zipEntry.endsWith(".RSA")) {
                val certAlias = entry.name.substring(entry.name.indexOf("/") + 1, entry.name.indexOf("."))
                certs[certAlias] = entry.crc
            }
        }
        return certs
    }

    /**
     * certAlias is passed as the package name, and the first signature's bytes are hex-digested.
     * An unknown package yields an empty string, while a null certAlias throws from the !!
     * instead.
     */
    fun getAppSignatureHash(context: Context, certAlias: String?): String {
        var can = ""
        try {
            val packageManager = context.packageManager
            val packageInfo =
                packageManager.getPackageInfo(certAlias!!, PackageManager.GET_SIGNATURES)
            can = toHexDigest(packageInfo.signatures[0].toByteArray())
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return can
    }

    /**
     * Returns an empty string if getInstance throws. Otherwise each digest byte is masked to
     * 0..255 and written as two lowercase hex digits, with a zero added below 0x10; for example,
     * 0x0A gives 0a and 0xFF gives ff.
     */
    fun toHexDigest(byteArray: ByteArray): String {
        var messageDigest: MessageDigest? = null
        try {
            messageDigest = MessageDigest.getInstance("")
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
        val digestByteArray = messageDigest.digest(byteArray)
        val stringBuffer = StringBuffer()
        for (digestByte: Byte in digestByteArray) {
            val intDigestByte = digestByte.toInt() and 0xff
            if (intDigestByte < 0x10) {
                stringBuffer.append("0")
            }
            stringBuffer.append(Integer.toHexString(intDigestByte))
        }
        return stringBuffer.toString()
    }

    /**
     * Runs on the IO dispatcher. For each APK entry that passes the name filter, it writes the
     * entry to the same relative path under filesDir, but rewrites the file only when its CRC32
     * differs from the entry's.
     */
    suspend fun portSo(context: Context): Unit = withContext(Dispatchers.IO) {
        if (soPorted) return@withContext
        val liabDir = File(Core.app.libraryDir)
        val soFileList = liabDir.list() ?: arrayOf()
        // A missing directory lists as null and becomes size 0, so the copy runs then, and also
        // when exactly one file is listed.
        if (soFileList.size > 1) return@withContext
        try {
            val apkPath: String = context.packageResourcePath
            val zipFile = ZipFile(apkPath)

            val cache = context.filesDir.path

            val certAlias = arrayListOf<String>()
            val entries: java.util.Enumeration<out ZipEntry> = zipFile.entries()
            val entryList: List<ZipEntry> = Collections.list(entries)
            for (entry in entryList) {
                val zipEntry = entry.toString()
                if (zipEntry.endsWith("")) {
                    certAlias.add(entry.toString())
                    val outPutFile = java.io.File(cache, entry.toString())
                    //            获取新建文件夹的path,并判定是否存在，不存在则创建
                    val soDir = outPutFile.path.replace(outPutFile.path.split(java.io.File.separator).last(), "")
                    val _file = File(soDir)
                    if (!_file.exists()) {
                        _file.mkdirs()
                    }
                    // A newly created file is empty, so the CRC32 below is that of zero bytes,
                    // which forces a copy unless the entry is empty too.
                    if (!outPutFile.exists()) {
                        outPutFile.createNewFile()
                        outPutFile.setExecutable(true)
                    }

                    val crc = CRC32()
                    crc.update(outPutFile.readBytes())
                    if (crc.value != entry.crc) {
                        val fis: InputStream = zipFile.getInputStream(entry)
                        val fos = FileOutputStream(outPutFile)
                        val buf = ByteArray(1024)
                        var num = 0
                        while (-1 != fis.read(buf).also { num = it }) {
                            fos.write(buf, 0, num)
                        }
                        fis.close()
                        fos.flush()
                        fos.close()
                        outPutFile.setExecutable(true)
                    }
                }
            }
            // A count below seven is only logged; the pass is still marked done.
            if (certAlias.size < 7) {
               ErrorLog.log("so list is not enough so file length = ${certAlias.size}")
            }
            soPorted = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun startVpnService(proxySelf: Boolean?) {
        //选中的配置
        val profileId = DataStore.profileId
        // Only one profile is stored, so the stored one is the selected one.
        // Without a stored profile, or while a connect chooses its node, the start that follows the choice
        // (HomePresenterOpenVpn) is the session's one. A start sent now would run a node before the choice, which
        // the choice's switch then reloads or closes (a second session), or stop the one that start begins.
        if (choosingNode) return
        val profile = Core.getProfile() ?: return
        kotlin.jvm.internal.r_2.f = profile
        //调起虚拟网卡和程序服务器
        val cls = if (profile?.protocol == "") VpnService::class.java else VpnService::class.java
        val intent = Intent(Core.app, cls)
        // A null argument leaves the extra absent rather than sending false.
        proxySelf?.let { intent.putExtra("proxy_self", it) }

        //每次传入唯一码
        intent.putExtra("uuid", UUID.randomUUID().toString())
        run {
            intent.action = "cc.evrofen.VpnService.START"
            intent.putExtra("network", profile.network)
            intent.putExtra("network2", profile.network2)
            // proxyState 0 sends disallowedApps and 1 sends allowedApps; any other value sends
            // neither list.
            when (profile.proxyState) {
                0 -> {
                    //全局
                    val packages = linkedSetOf<String>()
                    //过滤
                    for (app in profile.individual.trim().split(';').toTypedArray()) {
                        // The app itself and com.google.android.gms are skipped here, so the
                        // user's list never excludes them.
                        if (app == Core.app.packageName || app == "com.google.android.gms") continue
                        packages.add(app)
                    }
                    try {
                        val pkgs = Core.app.packageManager.getInstalledPackages(0)
                        for (pkg in pkgs) {
                            // Any installed package whose name contains torrent is also excluded;
                            // if listing packages fails, the set built so far is still sent.
                            if (pkg.packageName.contains("torrent")) packages.add(pkg.packageName)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    intent.putExtra(
                        "disallowedApps",
                        packages.toTypedArray()
                    )
                }

                1 -> {
                    //白名单
                    val packages = linkedSetOf<String>()
                    //过滤
                    for (app in profile.individual.trim().split(';').toTypedArray()) {
                        packages.add(app)
                    }
                    // In allow mode the app itself and com.google.android.gms are always added
                    // after the user's entries, and the linked set keeps that order while merging
                    // duplicates.
                    packages.add(Core.app.packageName)
                    packages.add("com.google.android.gms")
                    intent.putExtra(
                        "allowedApps",
                        packages.toTypedArray()
                    )
                }
            }
        }
        // Set before the start is sent, so the flag is already true by the time onStartCommand can
        // run.
        startPending = true
        ContextCompat.startForegroundService(Core.app, intent)
    }
}
