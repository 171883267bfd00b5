/*
 * Fills a Profile from a ProFileDes. Server fields come from the descriptor, the name and VIP flag
 * come from a matching group when one exists, and shared settings come from RemoteConfig. The
 * per-app routing list and its mode are built from LocalConfig JSON values. LocalConfig.proxySelf
 * is then set to say whether this app's own package is routed.
 */
package cc.cool.core.data

import cc.cool.core.CoreApp
import cc.lansadex.core.Core
import cc.lansadex.core.database.Profile
import org.json.JSONArray

private const val TAG = "ProFileDes=====>"

fun Profile.fromDes(des: ProFileDes) {
    id = des.id
    // A matching group takes priority; with no match, the descriptor's own type and full name are
    // used.
    var group = ProfileDesManager.groups.firstOrNull { it.groupId == des.groupId }
    if (group != null) {
        isVip = group.type > 0
        name = group.getOptName(Core.app)
    } else {
        isVip = des.type > 0
        name = des.getFullName(Core.app)
    }
    subName = des.name
    groupId = des.groupId
    host = des.profileHost
    password = des.password
    remotePort = des.port
    ignoreHosts = RemoteConfig.instance.ignoreHosts
    method = des.method
    speed = if (AppStyleController.isVip) RemoteConfig.instance.vipSpeed else RemoteConfig.instance.userSpeed
    rejectBt = RemoteConfig.instance.rejectBt
    remoteDns = RemoteConfig.instance.dns
    network = des.network
    mtu = des.mtu
    protocol = des.protocol
    network2 = des.network2
    // A negative proxyState follows the app-wide setting, while zero or more indexes the
    // proxy_list JSON array; every branch reads LocalConfig.localConfig with !!, so it must
    // already be loaded.
    if (des.proxyState < 0) {//跟随应用列表
        if (LocalConfig.isProxyAllApp()) {//代理全部应用
            individual = LocalConfig.localConfig!!.optString("bypass_list")
            proxyState = 0
        } else {
            individual = buildProxyAppList(LocalConfig.proxyApp)
            proxyState = 1
        }
    } else if (des.proxyState >= 0) {//跟随梯子索引
        try {
            val proxyList = LocalConfig.localConfig!!.optString("proxy_list")
            val proxyArray = JSONArray(proxyList)
            val proxyIndex = des.proxyState
            // If the index is past the end or the entry is empty, proxyState and individual keep
            // the values the profile already had; a proxyState already 0 still gets bypass_list in
            // finally.
            if (proxyIndex < proxyArray.length()) {
                val proxyApp = proxyArray.optString(proxyIndex, "")
                if (proxyApp.isNotEmpty()) {
                    proxyState = 1
                    individual = buildProxyAppList(proxyApp)
                }
            }
        } catch (e: Exception) {
            proxyState = 0
        } finally {
            if (proxyState == 0) {
                individual = LocalConfig.localConfig!!.optString("bypass_list")
            }
        }
    }
    // Remove duplicate entries while keeping their order
    val appSet = LinkedHashSet<String>()
    // Empty pieces are kept, so a single empty entry can survive; "a;b;a" becomes "a;b".
    val apps = individual.trim().split(';')
    val selfPackage = CoreApp.app.packageName
    for (app in apps) {
        appSet.add(app)
    }
    var joined = ""
    for (app in appSet) {
        joined += "$app;"
    }
    if (joined.isNotEmpty()) {
        individual = joined.substring(0, joined.length - 1)
    }
    // State 0 is a bypass list and state 1 a proxy list, so the app routes itself only when its
    // package is absent from a bypass list or present in a proxy list, tested as a substring of
    // the joined text.
    if (proxyState == 0 && joined.contains(selfPackage)) {
        LocalConfig.proxySelf = false
        return
    }
    if (proxyState == 1 && !joined.contains(selfPackage)) {
        LocalConfig.proxySelf = false
        return
    }
    LocalConfig.proxySelf = true
}

/**
 * Example: appList "a;b;x.torrent" with bypass_list "b" and enable_list "c" gives "a;c", since
 * enable_list entries are added unfiltered and the set keeps insertion order.
 */
private fun buildProxyAppList(appList: String): String {
    val mutableSet = mutableSetOf<String>()
    val bypassList = LocalConfig.localConfig!!.optString("bypass_list").split(";")
    val enableList = LocalConfig.localConfig!!.optString("enable_list").split(";")
    val list = appList.split(";")
    for (l in list) {
        if (!bypassList.contains(l) && !l.contains("torrent")) {
            mutableSet.add(l)
        }
    }
    for (e in enableList) {
        mutableSet.add(e)
    }
    var checkedList = ""
    for (m in mutableSet) {
        if (m.isNotEmpty()) {
            checkedList += "$m;"
        }
    }
    if (checkedList.isNotEmpty()) {
        checkedList = checkedList.substring(0, checkedList.length - 1)
    }
    return checkedList
}

fun PingDes.offset(): Double {
    return when (this) {
        PingDes.Real -> 3.0
        PingDes.Normal -> 1.0
    }
}

const val METHOD = "chacha20-ietf"
const val WEIGHT = 10
