/*
 * Keeps the list of proxy servers, mirrors it into the ProfileManager database and picks which
 * profile Core switches to. init or reInit parses a JSON array of host/name/password objects into
 * the package-level hosts map, adds the auto entry, lets resetIds match stored profiles to it and
 * then notifies registered callbacks. pingHosts times each server on a small thread pool, updating
 * each entry's ping and state and tracking the fastest one on autoMode. populateProfiles uses
 * those pings, or the saved choice in the "locationHost" preference, to switch profiles, so it
 * gives better picks after a ping round.
 */
package cc.lansadex.client.pro.data

import android.content.Context
import android.os.Bundle

import com.github.shadowsocks.Core
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import java.util.concurrent.Executors

import kotlin.concurrent.thread

import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

import org.json.JSONArray

/**
 * The constructor is private, so the holder object below is the only place an instance is created.
 */
class ProfileWrapper private constructor() {

    companion object {
        val instance = WrapperInstance.instance

        /**
         * Keyed by caller-chosen strings; every access goes through a lock on this map, and
         * callbacks are run from a copy taken by callBacksSnapshot.
         */
        private val CALL_BACKS: HashMap<String, OnProfileDataChanged?> =
            HashMap<String, OnProfileDataChanged?>();
        /**
         * Compared in init with the stored "data_version"; only the getter is public.
         */
        var profileVersion = 13
            private set

        public fun isAutoMode(context: Context): Boolean {
            // With nothing saved the default "auto" is returned, so a fresh install counts as auto
            // mode.
            val defaultHost = context.getSharedPreferences("locationHost", Context.MODE_PRIVATE)
                .getString("locationHost", "auto")
            return defaultHost == "auto"
        }

        /**
         * Evaluated once, when the companion is first loaded, so hosts must already hold an "auto"
         * key then or the !! throws.
         */
        val autoMode: ProFileDes = hosts.get("auto")!!
    }

    private object WrapperInstance {
        val instance = ProfileWrapper()
    }

    /**
     * Registering again with the same key replaces the earlier callback.
     */
    public fun register(key: String, onProfileDataChanged: OnProfileDataChanged) {
        synchronized(CALL_BACKS) {
            CALL_BACKS.put(key, onProfileDataChanged)
        }
    }

    public fun unRegister(key: String) {
        synchronized(CALL_BACKS) {
            CALL_BACKS.remove(key)
        }
    }

    /**
     * Iterating a copy lets a callback register or unregister during notification without a
     * concurrent modification error, and keeps the lock released while callbacks run.
     */
    private fun callBacksSnapshot(): List<OnProfileDataChanged?> =
        synchronized(CALL_BACKS) { CALL_BACKS.values.toList() }


    public fun init(context: Context) {
        val preferences = context.getSharedPreferences("execute_time", Context.MODE_PRIVATE)
        // A missing "data_version" defaults to profileVersion, so a fresh install and a stored 13
        // both take the built-in list below.
        val version = preferences.getLong("data_version", profileVersion.toLong())
        if (version == profileVersion.toLong()) {
            val data =
                "[{\"host\":\"203.0.113.1\",\"name\":\"SG\"},{\"host\":\"203.0.113.2\",\"name\":\"SG\"},{\"host\":\"203.0.113.3\",\"name\":\"CA\"},{\"host\":\"203.0.113.4\",\"name\":\"US\"},{\"host\":\"203.0.113.5\",\"name\":\"IN\"},{\"host\":\"203.0.113.6\",\"name\":\"FR\"},{\"host\":\"203.0.113.7\",\"name\":\"US\"},{\"host\":\"203.0.113.8\",\"name\":\"GB\"},{\"host\":\"203.0.113.9\",\"name\":\"DE\"},{\"host\":\"203.0.113.10\",\"name\":\"SG\"},{\"host\":\"203.0.113.11\",\"name\":\"SG\"},{\"host\":\"203.0.113.12\",\"name\":\"SG\"},{\"host\":\"203.0.113.13\",\"name\":\"US\"},{\"host\":\"203.0.113.14\",\"name\":\"US\"},{\"host\":\"203.0.113.15\",\"name\":\"US\"},{\"host\":\"203.0.113.16\",\"name\":\"SG\"},{\"host\":\"203.0.113.17\",\"name\":\"SG\"},{\"host\":\"203.0.113.18\",\"name\":\"US\"},{\"host\":\"203.0.113.19\",\"name\":\"IT\"},{\"host\":\"203.0.113.20\",\"name\":\"DE\"},{\"host\":\"203.0.113.21\",\"name\":\"DE\"}]"
            reInit(data)
        } else {
            // A missing "data_config" gives an empty string, which resetHosts ignores, leaving
            // hosts as it was.
            reInit(preferences.getString("data_config", ""))
        }
    }

    public fun reInit(config: String?, removeOld: Boolean = false) {
        resetHosts(config, removeOld)
    }

    private fun resetHosts(config: String?, removeOld: Boolean) {
        // Null or empty config does nothing: no reset and no callbacks.
        if ((!config.isNullOrEmpty())) {
            try {
                val jsonArray = JSONArray(config);
                val length = jsonArray.length();
                val tempMap = hashMapOf<String, ProFileDes>()
                // A duplicate host overwrites the earlier entry in tempMap, so the last one in the
                // array wins.
                for (index in 0..length - 1) {
                    val jsonObject = jsonArray.getJSONObject(index);
                    val host: String = jsonObject.getString("host");
                    val name: String = jsonObject.getString("name");
                    var password = "";
                    if (jsonObject.has("password")) {
                        password = jsonObject.getString("password");
                    } else {
                        // Without a "password" key the entry takes the default password of a
                        // freshly built Profile.
                        password = Profile().password;
                    }
                    // Names with no entry in country_image fall back to the "UNKNOWN" image.
                    var countryImage = country_image.get(name);
                    if (countryImage == null) {
                        countryImage = country_image.get("UNKNOWN")!!;
                    }
                    val proFileDes = ProFileDes(
                        name,
                        host,
                        countryImage,
                        password = password
                    )
                    tempMap.put(proFileDes.host, proFileDes);
                }

                // If the array held no objects, hosts keeps its previous contents; a parse error
                // earlier throws into the empty catch and likewise leaves hosts untouched.
                if (tempMap.size > 0) {
                    tempMap.put(cc.lansadex.client.pro.data.autoMode.host, cc.lansadex.client.pro.data.autoMode);
                    hosts = tempMap;
                    // Clearing first makes the stored count 0, so resetIds always takes its
                    // recreate branch and assigns new ids.
                    if (removeOld) {
                        ProfileManager.clear()
                    }
                    resetIds()
                    for (item in callBacksSnapshot()) {
                        item?.onProfileHostChanged();
                    }
                }
            } catch (e: Exception) {
            }

        }
    }

    public fun populateProfiles(context: Context) {
        val preferences = context.getSharedPreferences("locationHost", Context.MODE_PRIVATE)
        val defaultHost = preferences?.getString("locationHost", "auto")
        // Works on a copy without the auto entry, so the auto entry is never chosen as a server
        // itself.
        val tempMap = HashMap<String, ProFileDes>(hosts)
        tempMap.remove(cc.lansadex.client.pro.data.autoMode.host)
        if (tempMap.size <= 0) {
            return;
        }
        var defaultServer = tempMap.get(defaultHost)
        // A saved host that is gone or marked Error gives null, which forces the auto path below.
        var profile: Long? =
            if ((defaultServer == null || defaultServer.nodeState == NodeState.Error)) null else defaultServer.id
        if ("auto".equals(defaultHost) || profile == null) {
            context.getSharedPreferences("locationHost", Context.MODE_PRIVATE)?.let {
                it.edit().putString("locationHost", "auto").commit()
            }
            // Sorted by ping ascending with Error nodes last, so the first server above the
            // threshold or in Error ends the scan.
            val servers = tempMap.values.toList()
                .sortedWith(compareBy<ProFileDes>({ it.nodeState == NodeState.Error }, { it.ping }))
            // If every server is Error, the sort puts an Error node first, the loop breaks at
            // index 0 and that node is still chosen.
            val minServer = servers[0]
            val autoModeRangeOffset = RemoteConfig.getInstance().autoModeRangeOffset
            // 取延迟在最低延迟加偏移量范围内的最后一个下标
            var maxIndex = 0
            // Example: pings 40, 55, 80 with offset 20 give a limit of 60, so maxIndex ends at 1
            // and the pick is random between the first two.
            for (index in servers.indices) {
                if (servers[index].nodeState == NodeState.Error || minServer.ping + autoModeRangeOffset < servers[index].ping) {
                    break
                }
                maxIndex = index
            }
            val randomIndex = (0..maxIndex).random()
            autoMode.autoID = servers.get(randomIndex).id
            autoMode.autoPing = servers.get(randomIndex).ping
            autoMode.autoHost = servers.get(randomIndex).host
            profile = autoMode.autoID
        }
        // profile is either the saved server's id or the id chosen above.
        Core.switchProfile(profile)
    }

    public fun pingHosts() {
        thread {
            runBlocking {
                // Copying hosts first means a reInit during the round does not change which hosts
                // are pinged.
                val tempMap = hashMapOf<String, ProFileDes>()
                for (entry in hosts.entries) {
                    tempMap.put(entry.key, entry.value)
                }
                // At most five ping calls run at once; the dispatcher is closed after the round so
                // its threads end.
                val pingScope = Executors.newFixedThreadPool(5).asCoroutineDispatcher()
                // Resetting here lets the first successful ping in this round always win the
                // comparison below.
                autoMode.autoPing = 9999;
                autoMode.autoID = -1
                launch {
                    for (key in tempMap.entries) {
                        if (key.value.isAutoMode) {
                            continue;
                        }
                        async(pingScope) {
                            withTimeout(2000) {
                                val proFileDes = ping(key.key)
                                if (proFileDes != null && proFileDes.nodeState != NodeState.Error) {
                                    // Children run on several pool threads, so the
                                    // compare-and-update of the three fields is done under one
                                    // lock.
                                    synchronized(autoMode) {
                                        if ((autoMode.autoID == -1L // 暂未设定
                                                    || autoMode.autoPing > proFileDes.ping)
                                        ) {
                                            autoMode.autoPing = proFileDes.ping
                                            autoMode.autoID = proFileDes.id
                                            autoMode.autoHost = proFileDes.host
                                        }
                                    }
                                }
                                // Fires for every pinged host that completes its block, including
                                // failed ones, passing the entry from the copied map.
                                for (item in callBacksSnapshot()) {
                                    item?.onPingBack(key.value)
                                }
                            }
                        }
                    }
                }.join()
                pingScope.close()
                // Sent once, after every ping child has finished and the pool is closed.
                for (item in callBacksSnapshot()) {
                    item?.onPingComplete();
                }
            }
        }
    }

    private fun resetIds() {
        val profiles = ProfileManager.getAllProfiles();
        // Existing profiles are reused only when their count equals hosts.size, the auto entry
        // included, and their hosts match; any mismatch wipes and recreates them all, which
        // gives new ids.
        if (profiles != null && profiles.size == hosts.size && profiles.map { it.host }.toSet() == hosts.keys) {
            // Reuse branch: each matching entry takes the stored id, and a stored password that
            // differs is overwritten and saved.
            for (item: Profile in profiles) {
                val proFileDes = hosts.get(item.host)
                if (proFileDes != null) {
                    proFileDes.id = item.id
                    if (item.password != proFileDes.password) {
                        item.password = proFileDes.password
                        ProfileManager.updateProfile(item)
                    }
                }
            }
        } else {
            ProfileManager.clear()
            for (entry in hosts.entries) {
                val profile = Profile(
                    name = entry.value.name, host = entry.key,
                    password = entry.value.password
                )
                ProfileManager.createProfile(profile)
                // The entry's id is read from the profile after createProfile has handled it.
                entry.value.id = profile.id
            }
        }
    }

    /**
     * ping单个服务器
     */
    public fun ping(host: String): ProFileDes? {
        val bundle = Bundle()
        bundle.putString("host", host)
        var connection: HttpURLConnection? = null
        try {
            // Builds the URL from the host as given, so a malformed host throws and is reported as
            // state code -1001.
            val pingString = "http://" + host + ":9503" + "/speedtest";
            val url = URL(pingString)
            val startTime = System.currentTimeMillis()
            val httpURLConnection = url.openConnection() as HttpURLConnection
            connection = httpURLConnection
            httpURLConnection.setRequestMethod("GET")
            httpURLConnection.setConnectTimeout(2000)
            httpURLConnection.connect()
            val connectTime = System.currentTimeMillis()
            bundle.putInt("state_code", httpURLConnection.responseCode)
            if (httpURLConnection.getResponseCode() == 200) {
                // The body is read to the end and thrown away so that the timing covers the whole
                // download, not just the headers.
                httpURLConnection.getInputStream().use { inputStream ->
                    val buffer = ByteArray(1024)
                    while (inputStream.read(buffer) != -1) {
                        //不做什么处理，把数据丢掉
                    }
                }
                val endTime = System.currentTimeMillis()
                val time: Long = endTime - startTime
                bundle.putInt("ping", time.toInt())
                bundle.putInt("connect", (connectTime - startTime).toInt())
                bundle.putLong("ping_start_time", startTime)
                bundle.putLong("ping_end_time", endTime)
                Firebase.analytics.logEvent("pro_action_ping", bundle)
                hosts.get(host)?.let {
                    // Example: a 600 ms round gives ping 200; 3000 ms or more marks the node
                    // TimeOut with ping 999.
                    if (time >= 3000L) {
                        it.nodeState = NodeState.TimeOut;
                        it.ping = 999;
                    } else {
                        it.nodeState = NodeState.Normal;
                        it.ping = time.toInt() / 3;
                    }
                    return it
                }
            } else {
                Firebase.analytics.logEvent("pro_action_ping", bundle)
                // On a non-200 status the node becomes Error but keeps its previous ping value.
                hosts.get(host)?.let {
                    it.nodeState = NodeState.Error;
                    return it
                }
            }
        } catch (e: Exception) {
            bundle.putInt("state_code", -1001)
            Firebase.analytics.logEvent("pro_action_ping", bundle)
        } finally {
            connection?.disconnect()
        }
        // Reached on any exception or when the host is not a key in hosts; node state is then left
        // unchanged.
        return null;
    }
}
