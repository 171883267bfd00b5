/*
 * Turns the selected profile into a start intent for the VPN service and reads that configuration
 * back from an intent. startRunner takes ProfileManager.reloadProfile, and buildIntent wraps the
 * Bundle from buildStartBundle together with a random id and a deadline. buildStartBundle writes
 * either an excluded-app list or an allowed-app list, depending on proxyState. buildVpnConfig
 * reads the same "config" extra that buildIntent writes.
 */
package cc.lansadex.core.utils

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import cc.lansadex.core.Core
import cc.lansadex.core.aidl.IConnection
import cc.lansadex.core.database.Profile
import cc.lansadex.core.database.ProfileManager
import cc.evrofen.common.Instant
import cc.evrofen.mode.VpnConfig
import java.util.LinkedHashSet
import java.util.UUID

object VpnHelper {
    private const val TAG = "VpnHelper=====>"
    const val wg = ""
    const val ss = "ss"
    const val vless = "vless"
    const val vlessr = "vless-r"
    const val gms = "com.google.android.gms"
    /**
     * Timeout in seconds; buildIntent multiplies it by 1000, so 10.0 becomes 10000 ms.
     */
    val TIME_OUT = 10.0
    /**
     * Collects the non-empty lines of profile.individual plus every installed package whose name
     * contains "torrent" or "download"; LinkedHashSet keeps first-seen order and drops duplicates.
     */
    private fun proxyByPass(profile: Profile): Array<String> {
        val set: MutableSet<String> = LinkedHashSet()
        val individual = profile.individual.trim()
        // Splits on "\n" only, so each line keeps its own inner spaces.
        val split = individual.split("\n").toTypedArray()
        for (i in split.indices) {
            val s = split[i]
            if (s.isNotEmpty()) {
                set.add(s)
            }
        }
        try {
            val packages =
                Core.app.packageManager.getInstalledPackages(0)
            for (packageInfo in packages) {
                if (!packageInfo.packageName.contains("torrent") && !packageInfo.packageName.contains(
                        "download"
                    )
                ) {
                    continue
                }
                set.add(packageInfo.packageName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return set.toTypedArray()
    }

    /**
     * Keeps the profile's non-empty lines but leaves out any containing "torrent" or "download",
     * so those apps are never put on the allowed list.
     */
    private fun proxyByEnable(profile: Profile): Array<String> {
        val set: MutableSet<String> = LinkedHashSet()
        val individual = profile.individual.trim()
        val split = individual.split("\n").toTypedArray()
        for (i in split.indices) {
            val s = split[i]
            if (s.isNotEmpty()) {
                if (!s.contains("torrent") && !s.contains("download")) {
                    set.add(s)
                }
            }
        }

        return set.toTypedArray()
    }

    private fun buildStartBundle(profile: Profile): Bundle {
        val bundle = Bundle()
        bundle.putString("network", profile.network)
        // 0 writes an excluded-app list and 1 writes an allowed-app list; any other value writes
        // neither key.
        when (profile.proxyState) {
            0 -> bundle.putStringArray("disallowedApps", proxyByPass(profile))
            1 -> bundle.putStringArray("allowedApps", proxyByEnable(profile))
        }
        if (profile.protocol == "") {
            bundle.putString("network2", profile.network2)
        }
        bundle.putString("remoteDns", profile.remoteDns)
        bundle.putLong("", profile.mtu.toLong())
        return bundle
    }

    fun buildIntent(profile: Profile):Intent {
        val intent = Intent(
            Core.app,
            IConnection.serviceClass
        )
        intent.action  = "cc.evrofen.VpnService.START"
        // Gives each start request a fresh random id.
        intent.putExtra("uuid", UUID.randomUUID().toString())
        intent.putExtra("config", buildStartBundle(profile))
        // Sets an absolute deadline of the current time plus 10000 ms.
        intent.putExtra("deadline", Instant.now().plusMillis((TIME_OUT*1000).toLong()).millis)
        return intent
    }

    fun startRunner(){
        // A null reloadProfile throws here, before any intent is built.
        val selectedProfile = ProfileManager.reloadProfile!!
        val intent = buildIntent(selectedProfile)
        ContextCompat.startForegroundService(Core.app, intent)
    }

    fun buildVpnConfig(it: Intent): VpnConfig {
        val config = VpnConfig()
        // getBundleExtra returns null when the intent has no "config" extra.
        config.fromBundle(it.getBundleExtra("config"))
        return config
    }
}
