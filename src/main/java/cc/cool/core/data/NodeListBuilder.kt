/*
 * Turns a node-list JSON payload into server descriptors keyed by id and a tree of location
 * groups, then hands them to callbacks. decodeHosts first copies a few top-level settings into
 * LocalConfig. It then expands each server entry into one ProFileDes per supported protocol
 * through addServices and buildDes, and builds groups with the recursive buildLocationGroup.
 * Server ids listed in level-3 groups pick out the VIP and free maps, and groups_repair picks out
 * supplementary servers. resetHosts takes exactly the parameters of the result callback and swaps
 * them into ProfileDesManager's shared collections and LocalConfig.
 */
package cc.cool.core.data

import cc.cool.core.CoreApp
import cc.cool.core.utils.Config

import ir.tapsell.sentry.di.zRKD.ebsEBPHUxiFgU

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONArray
import org.json.JSONObject

/**
 * 节点服务器列表构建器 - 用于解码服务器返回的节点信息
 */
object NodeListBuilder {

    private const val TAG = "NodeDecoder"

    /**
     * 解码HOSTS服务器返回的数据
     *
     * @param json 服务器返回的JSON数据
     * @param isServerData 为false时额外合并本地保存的VIP、WG及miner_data_protocol中的节点
     * @param result 解码完成后的回调，返回构建的节点列表相关信息
     * @param onRepairDecode 修复分组(groups_repair)解码完成后的回调
     */
    fun decodeHosts(
        json: String?,
        isServerData: Boolean,
        result: ((
            group: ArrayList<ProFileDesGroup>,
            vipHost: HashMap<Long, ProFileDes>,
            freeHost: HashMap<Long, ProFileDes>,
            vipAutoServers: ArrayList<Long>,
            freeAutoServers: ArrayList<Long>,
            version: String,
            range: Int,
            ignoreHosts: String
        ) -> Unit)?,
        onRepairDecode: (
            fixedGroup: ProFileDesGroup?,
            result: HashMap<Long, ProFileDes>
        ) -> Unit
    ) {
        // Null or empty input returns before any parsing, so neither callback runs and no
        // host-changed broadcast is sent.
        if (json.isNullOrEmpty()) return
        // Any exception escaping this block is logged and abandons the whole decode, with no
        // callback and no broadcast. That includes a missing "servers", "groups_auto" or
        // "groups_select" array, and any malformed group.
        try {
            val objects = JSONObject(json)
            LocalConfig.log(TAG, "objects = $objects")

            // 版本号
            val version = objects.optString("version")
            // 节点数显示范围
            val range = objects.optInt(ebsEBPHUxiFgU.gZekQgGF, -1)
            // 解析 wgConnectCount
            var wgConnectCount: String = objects.optString("wgConnectCount", "")

            // An empty or missing value leaves the previously stored LocalConfig.newPreferProtocol
            // untouched.
            if (wgConnectCount.isNotEmpty()) {
                LocalConfig.newPreferProtocol = wgConnectCount
            }

            val wgKeyTimeout = objects.optInt("wgKeyTimeout", 0)

            // Zero, which is also the default for a missing key, keeps the stored key time.
            if (wgKeyTimeout != 0) {
                LocalConfig.getWGKeyTime = wgKeyTimeout
            }

            // Only the first two entries are read: index 0 sets bsPort and index 1 sets wgSpPort.
            // Extra entries are ignored, and a non-integer entry reads as -1 and keeps the old
            // value. Example: [443, 51820, 8080] sets bsPort 443 and wgSpPort 51820.
            val ports = objects.optJSONArray("port") ?: JSONArray()
            for (i in 0 until ports.length()) {
                if (i == 0) {
                    val port = ports.optInt(i, -1)
                    if (port != -1) {
                        LocalConfig.bsPort = port
                    }
                } else if (i == 1) {
                    val port = ports.optInt(i, -1)
                    if (port != -1) {
                        LocalConfig.wgSpPort = port
                    }
                }
            }

            // 解析基础节点
            val serversArray = objects.getJSONArray("servers")
            val serverArraySize = serversArray.length()

            // Keyed by each descriptor's id. Sources are merged in this order: servers, stored
            // VIP, stored WG, then miner_data_protocol. A later descriptor with an id already
            // present replaces the earlier one.
            val allServers: HashMap<Long, ProFileDes> = HashMap()

            // 处理主服务器列表
            for (i in 0 until serverArraySize) {
                // The per-entry catch drops only the bad entry, for example one missing "name",
                // "flag", "ip" or "protocols", and keeps the rest.
                try {
                    val serverObject = serversArray.getJSONObject(i)
                    addServices(serverObject, allServers)
                } catch (ignored: Exception) {
                }
            }

            if (!isServerData) {
                // 处理VIP服务器列表
                if (LocalConfig.vipNodes.isNotEmpty()) {
                    // The stored string is parsed outside the per-entry catch, so an unparsable
                    // stored list stops the whole decode.
                    val vipServers = JSONArray(LocalConfig.vipNodes)
                    val vipServerSize = vipServers.length()
                    for (i in 0 until vipServerSize) {
                        try {
                            val vipServerObject = vipServers.getJSONObject(i)
                            addServices(vipServerObject, allServers)
                        } catch (ignored: Exception) {
                        }
                    }
                }

                // 处理WG服务器列表
                if (LocalConfig.wgNodes.isNotEmpty()) {
                    val wgServers = JSONArray(LocalConfig.wgNodes)
                    val wgServerSize = wgServers.length()
                    for (i in 0 until wgServerSize) {
                        try {
                            val wgServerObject = wgServers.getJSONObject(i)
                            addServices(wgServerObject, allServers)
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }

            // 本地配置 miner_data_protocol 中的节点
            val minerObjects: JSONObject
            if (!isServerData) {
                // When isServerData is false, localConfig must be non-null and hold a
                // miner_data_protocol object with a "servers" array. When it is true, an empty
                // object is used, so the later optJSONArray lookup finds no groups.
                minerObjects =
                    JSONObject(LocalConfig.localConfig!!.optString("miner_data_protocol"))

                val serverArray = minerObjects.getJSONArray("servers")
                val size = serverArray.length()
                for (i in 0 until size) {
                    try {
                        val serverObject = serverArray.getJSONObject(i)
                        addServices(serverObject, allServers)
                    } catch (ignored: Exception) {
                    }
                }
            } else {
                minerObjects = JSONObject()
            }

            // 所有节点域名列表
            var ips = ""
            // The linked set removes hosts repeated across protocol entries of the same server and
            // keeps first-seen order. Descriptors with id -1 are skipped. Hosts a and b give
            // "a;b;", with a trailing separator, and no servers give "". The string is delivered
            // as ignoreHosts.
            val tmpHashSet = LinkedHashSet<String>()
            for (host in allServers.values) {
                if (host.id != -1L) {
                    tmpHashSet.add(host.host)
                }
            }
            for (url in tmpHashSet) {
                ips += "$url;"
            }

            val group = arrayListOf<ProFileDesGroup>()
            val freeAutoServers: ArrayList<Long> = arrayListOf()
            val vipAutoServers: ArrayList<Long> = arrayListOf()

            // 处理自动选服列表
            val groupsAuto = objects.getJSONArray("groups_auto") // 这里包含自动选服id列表
            // Only top-level groups_auto entries with a "servers" array reach this lambda, because
            // recursive calls pass no getter. Type 0 goes to the free list, positive types go to
            // VIP, and negative types are left out.
            buildLocationGroup(group, groupsAuto) { type: Int, servers: ArrayList<Long> ->
                // 这里仅处理自动选服id列表
                if (type == 0) {
                    freeAutoServers.addAll(servers)
                } else if (type > 0) {
                    vipAutoServers.addAll(servers)
                }
            }

            // 处理手动列表
            val groupsSelect = objects.getJSONArray("groups_select")
            // Manual groups are appended to the same flat list without a getter, so their ids
            // never enter the auto-server lists.
            buildLocationGroup(group, groupsSelect)

            // miner_data_protocol 中的手动列表
            val minerGroups = minerObjects.optJSONArray("groups_select") ?: JSONArray()
            buildLocationGroup(group, minerGroups)


            // Repair groups are kept in their own list so they stay out of the group list
            // delivered through result.
            val fixedGroup = arrayListOf<ProFileDesGroup>()
            val fixedGroupArray = objects.optJSONArray("groups_repair") ?: JSONArray()
            buildLocationGroup(fixedGroup, fixedGroupArray)


            val vipServers = HashMap<Long, ProFileDes>()
            val freeServers = HashMap<Long, ProFileDes>()
            val supplementaryServers = HashMap<Long, ProFileDes>()

            val vipAutoIds = HashSet<Long>()
            val freeAutoIds = HashSet<Long>()
            val supplementaryIds = HashSet<Long>()

            // group holds every group at every depth, from auto, select and miner sources. So this
            // pass collects ids from all level-3 groups, including nested and manual ones. Here
            // any non-positive type counts as free, unlike the lambda above.
            group.onEach { item: ProFileDesGroup ->
                if (item.level == 3) {
                    val serverIds = item.serverIds
                    if (item.type > 0) {
                        vipAutoIds.addAll(serverIds)
                    } else {
                        freeAutoIds.addAll(serverIds)
                    }
                }
            }
            // 补充节点
            fixedGroup.onEach {
                // Every repair group at every depth contributes its ids.
                supplementaryIds.addAll(it.serverIds)
            }

            // Ids with no matching descriptor are skipped. A group listing id 5 with no server 5
            // adds nothing.
            supplementaryIds.forEach {
                allServers[it]?.let { des ->
                    supplementaryServers.put(it, des)
                }
            }
            vipAutoIds.forEach {
                allServers[it]?.let { des ->
                    vipServers.put(it, des)
                }
            }
            freeAutoIds.forEach {
                allServers[it]?.let { des ->
                    freeServers[it] = des
                }
            }

            // 回调解析结果
            result?.invoke(
                group,
                vipServers,
                freeServers,
                vipAutoServers,
                freeAutoServers,
                version,
                range,
                ips
            )

            // Runs after result. The broadcast comes last, so listeners are notified after both
            // callbacks have finished.
            onRepairDecode(fixedGroup.firstOrNull(), supplementaryServers)
            ProfileWrapper.broadcastHostChanged()
        } catch (e: Exception) {
            LocalConfig.log(TAG, "decodeHosts failed: $e")
        }
    }


    /**
     * 选服相关
     * @param  servers 全量所有的服务器信息
     */
    private fun addServices(
        serverObject: JSONObject,
        servers: HashMap<Long, ProFileDes>,
    ) {
        // 字段: type 平台类型, name 名称, flag 国家代码, ip 主机, w 权重(默认10)
        var name = serverObject.getString("name")
        if (name.isEmpty()) {
            name = CoreApp.getApp().getString(android.R.string.unknownName)
        }
        var country = serverObject.getString("flag")
        if (country.isEmpty()) {
            country = CoreApp.getApp().getString(android.R.string.unknownName)
        }
        // The flag is looked up upper-cased. An unmatched code, including the "unknown"
        // replacement, falls back to the "UNKNOWN" entry, which must exist or the !! throws.
        var countryRes = Config.country_image[country.uppercase()]
        if (countryRes == null) {
            countryRes = Config.country_image["UNKNOWN"]!!
        }

        val hostType = serverObject.optInt("type", 0)

        val autoAble = serverObject.optBoolean("auto", false)

        var hostName = serverObject.getString("ip")
        // A "w" that is present but not numeric throws and drops the server. weightType takes any
        // value as a string and defaults to "A".
        var weight = if (serverObject.has("w")) serverObject.getInt("w") else 10
        var weightType_ = serverObject.opt("weightType")?.toString() ?: "A"

        val allProtocols = serverObject.getJSONArray("protocols")
        val size = allProtocols.length()
        val selectedState = LocalConfig.nodeSelectedState.lowercase()

        // 分解出来的节点使用不同的协议构建全量节点
        // 如果节点中的协议不在程序支持的范围内,放弃这个节点
        for (i in 0 until size) {
            val protocolObject = allProtocols.getJSONObject(i)
            val protocol = protocolObject.optString("protocol")

            // Each supported protocol entry becomes a separate descriptor sharing this server's
            // name, flag, host and weight.
            if (BusinessCenter.supportProtocolStrings.contains(protocol)) {
                val des = buildDes(
                    protocolObject,
                    name,
                    country,
                    hostType,
                    autoAble,
                    hostName,
                    countryRes!!,
                    weight,
                    weightType_
                )
                // Protocol entries that yield the same id overwrite each other, and the last one
                // wins.
                servers[des.id] = des
            }
        }
    }

    /**
     * 构建一个节点基本信息
     */
    private fun buildDes(
        protocolObject: JSONObject,
        name: String,
        country: String,
        hostType: Int,
        autoAble: Boolean,
        hostName: String,
        countryRes: Int,
        weight: Int,
        weightType: String
    ): ProFileDes {
        // Defaults for missing keys: protocol "ss", id 0, port 9500, empty network, mtu 0, and
        // proxyState -1, which is passed on as udpgwPort.
        val protocol = protocolObject.optString("protocol", "ss")
        val preId = protocolObject.optLong("id", 0)
        val defaultPort = protocolObject.optInt("port", 9500)
        val network = protocolObject.optString("network", "")
        val mtu = protocolObject.optInt("mtu", 0)
        val udpgw = protocolObject.optInt("proxyState", -1)
        val des = ProFileDes(
            name,
            country,
            hostName,
            countryRes,
            preId,
            autoAble = autoAble,
            hostType = hostType,
            defaultPort = defaultPort,
            network = network,
            weight = weight,
            udpgwPort = udpgw,
            protocol = protocol,
            weightType = weightType,
            mtu = mtu
        )
        return des
    }


    /**
     * @param hostGroups           收集所有解析出的分组
     * @param groups               分组JSON数组
     * @param autoServerTypeGetter 含服务器id列表的分组解析后的回调
     */
    private fun buildLocationGroup(
        hostGroups: ArrayList<ProFileDesGroup>,
        groups: JSONArray,
        autoServerTypeGetter: ((type: Int, autoItems: ArrayList<Long>) -> Unit)? = null
    ): ArrayList<ProFileDesGroup> {
        // Returns only the groups at this nesting level, while hostGroups collects groups at every
        // depth. A child is added to hostGroups before its parent. Example: [{id:1, teams:[{id:2,
        // servers:[10,11]}]}] adds group 2 (level 3), then group 1 (level 1), and returns [group
        // 1].
        val group = arrayListOf<ProFileDesGroup>()
        val size = groups.length()
        for (i in 0 until size) {
            val locationObject = groups.getJSONObject(i)
            // id, name and flag are required. A missing key throws past every loop here and ends
            // the whole decode.
            val levelId = locationObject.getInt("id")
            var name = locationObject.getString("name")
            if (name.isEmpty()) {
                name = CoreApp.getApp().getString(android.R.string.unknownName)
            }
            var country = locationObject.getString("flag")
            if (country.isEmpty()) {
                country = CoreApp.getApp().getString(android.R.string.unknownName)
            }
            var countryRes = Config.country_image[country.uppercase()]
            if (countryRes == null) {
                countryRes = Config.country_image["UNKNOWN"]!!
            }
            // order and type default to 0, protocol defaults to "ss", and desc takes any value as
            // a string.
            val order = if (locationObject.has("order")) locationObject.getInt("order") else 0
            val hostType = if (locationObject.has("type")) locationObject.getInt("type") else 0
            val newAuto = locationObject.optString("protocol", "ss")
            val desc = locationObject.opt("desc")?.toString() ?: ""
            // The first key found decides the kind: "teams" gives level 1 and "nodes" gives level
            // 2, each recursing for children. "servers" gives level 3 with an id list. An entry
            // with none of these keys is dropped.
            val childGroup: ProFileDesGroup? = if (locationObject.has("teams")) {
                val groups = locationObject.getJSONArray("teams")
                ProFileDesGroup(
                    name,
                    country,
                    countryRes!!,
                    order,
                    CopyOnWriteArrayList(),
                    levelId,
                    CopyOnWriteArrayList(buildLocationGroup(hostGroups, groups)),
                    hostType,
                    1,
                    desc,
                    newAuto
                )
            } else if (locationObject.has("nodes")) {
                val groups = locationObject.getJSONArray("nodes")
                ProFileDesGroup(
                    name,
                    country,
                    countryRes!!,
                    order,
                    CopyOnWriteArrayList(),
                    levelId,
                    CopyOnWriteArrayList(buildLocationGroup(hostGroups, groups)),
                    hostType, 2, desc, newAuto
                )
            } else if (locationObject.has("servers")) {
                // 含服务器id列表的分组
                val autoGroupChild = arrayListOf<Long>()
                val autoServer = locationObject.getJSONArray("servers")
                val asize = autoServer.length()
                for (j in 0 until asize) {
                    // A non-numeric id throws and ends the whole decode.
                    val serverColumnID = autoServer.getLong(j)
                    autoGroupChild.add(serverColumnID)
                }
                // Fires before the group object is built, and only when a getter was passed, which
                // happens only at the top level of groups_auto.
                autoServerTypeGetter?.invoke(hostType, autoGroupChild)
                ProFileDesGroup(
                    name,
                    country,
                    countryRes!!,
                    order,
                    CopyOnWriteArrayList(autoGroupChild),
                    levelId,
                    CopyOnWriteArrayList(),
                    hostType,
                    3,
                    desc,
                    newAuto
                )
            } else null
            if (childGroup != null) {
                // Added to both the flat collector and this level's return list. Parents hold only
                // the return list as their children.
                hostGroups += childGroup
                group += childGroup
            }
        }

        return group
    }

    /**
     * 设置获取到的节点信息
     */
    fun resetHosts(
        group: ArrayList<ProFileDesGroup>,
        vipHost: HashMap<Long, ProFileDes>,
        freeHost: HashMap<Long, ProFileDes>,
        vipAutoServers: ArrayList<Long>,
        freeAutoServers: ArrayList<Long>,
        version: String,
        range: Int,
        ignoreHosts: String
    ) {
        // Contents are replaced in place rather than reassigned, so anything holding these
        // ProfileDesManager collections sees the new data.
        ProfileDesManager.groups.clear()
        ProfileDesManager.groups.addAll(group)
        ProfileDesManager.vipHosts.clear()
        ProfileDesManager.vipHosts.putAll(vipHost)

        ProfileDesManager.freeHosts.clear()
        ProfileDesManager.freeHosts.putAll(freeHost)

        ProfileDesManager.freeAutoGroup.servers.clear()
        ProfileDesManager.freeAutoGroup.servers.addAll(freeAutoServers)
        // The auto id lists are stored in LocalConfig as passed in, alongside the copies in the
        // auto groups.
        LocalConfig.freeAutoIds = freeAutoServers

        ProfileDesManager.vipAutoGroup.servers.clear()
        ProfileDesManager.vipAutoGroup.servers.addAll(vipAutoServers)
        LocalConfig.vipAutoIds = vipAutoServers

        // Writes only when the version differs from the stored one.
        if (LocalConfig.serverNodeVersion != version) {
            LocalConfig.serverNodeVersion = version
        }

        // -1 means the payload had no range, so the stored value is kept.
        if (range != -1) {
            LocalConfig.serverNodeRange = range
        }

        // Receives the semicolon-joined host string built in decodeHosts.
        RemoteConfig.instance.ignoreHosts = ignoreHosts
    }
}
