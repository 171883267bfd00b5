/*
 * Describes one proxy server profile (host, port, cipher method, password, grouping and sorting
 * values) and turns its measured ping into a speed and node state. Speed and state come from
 * ProfileDesManager by id, unless localSpeed or localState were set, which happens when a profile
 * is rebuilt with fromJson. toJson writes the computed speed and state, and fromJson reads them
 * back as those local overrides, so a restored profile keeps its saved values.
 */
package cc.cool.core.data

import cc.cool.core.data.enums.NodeState
import cc.lansadex.core.database.Profile
import org.json.JSONObject

data class ProFileDes(
    override val name: String = "",
    override val flag: String = "",
    val host: String = "",
    override val image: Int = 0,
    var id: Long = 0,
    val password: String = Profile().password,
    var autoAble: Boolean = true,
    val type: Int = 0,
    val port: Int = 9500,
    var method: String = "chacha20-ietf",
    var weight: Int = 10,
    override var groupId: Int = 0,
    var network: String = "",
    var network2: String = "",
    var mtu: Int = 0,
    var sortLevel: Int = 0,
    val protocol: String = "ss",
    val weightType: String = "A",
    val proxyState: Int = -1,
    val localState: NodeState? = null,
    val localSpeed: Int? = null
) : CoolProfile(name, flag, image, groupId) {
    private var nodeState: NodeState = NodeState.TimeOut
    private var speed = 9999

    /**
     * Evaluated once at construction, so it calls ProfileDesManager with the id passed in, before
     * any later change to id.
     */
    private var realSpeed: Int = getSpeed()

    /**
     * Stays 9999 until lock() copies in the current speed.
     */
    var currentSpeed: Int = 9999

    /**
     * A ping of 9999 means no usable measurement and is returned unchanged; any other ping is
     * multiplied by the PingDes offset and truncated to Int.
     */
    private fun getSpeed(des: PingDes): Int {
        val speedValue = ProfileDesManager.getSpeedValue(id)
        val offset = des.offset()
        return if (speedValue.ping != 9999)
            (speedValue.ping * offset).toInt()
        else
            9999
    }

    /**
     * Freezes the present speed into currentSpeed, so readers of that field see a stable value
     * while the manager's measurements keep changing.
     */
    fun lock() {
        currentSpeed = getSpeed()
    }

    /**
     * A restored localState takes precedence; otherwise the live state for this id is looked up
     * each call.
     */
    fun getNodeState(): NodeState = localState ?: ProfileDesManager.getSpeedValue(id).state

    fun getRealSpeed(): Int = getSpeed(PingDes.Real)

    // A stored local speed wins; measured speeds of 999 or more count as a timeout (9999).
    fun getSpeed(): Int = localSpeed ?: let {
        // For example, a scaled value of 350 is returned as is, while 1200 becomes 9999.
        val speed = getSpeed(PingDes.Normal)
        if (speed == 9999 || speed >= 999) 9999 else speed
    }

    val profileHost: String get() = host

    /**
     * Combines every constructor property in declaration order with the factor 31; body fields
     * such as currentSpeed are left out. Null localState and localSpeed both contribute 0.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + flag.hashCode()
        result = 31 * result + host.hashCode()
        result = 31 * result + image
        result = 31 * result + id.hashCode()
        result = 31 * result + password.hashCode()
        result = 31 * result + (if (autoAble) 1 else 0)
        result = 31 * result + type
        result = 31 * result + port
        result = 31 * result + method.hashCode()
        result = 31 * result + weight
        result = 31 * result + groupId
        result = 31 * result + network.hashCode()
        result = 31 * result + network2.hashCode()
        result = 31 * result + mtu
        result = 31 * result + sortLevel
        result = 31 * result + protocol.hashCode()
        result = 31 * result + weightType.hashCode()
        result = 31 * result + proxyState
        result = 31 * result + (localState?.hashCode() ?: 0)
        result = 31 * result + (localSpeed.hashCode())
        return result
    }

    fun toJson(): String {
        val json = JSONObject()
        json.put("name", name)
        json.put("flag", flag)
        json.put("host", host)
        json.put("image", image)
        json.put("id", id)
        json.put("password", password)
        json.put("autoAble", autoAble)
        json.put("type", type)
        json.put("port", port)
        json.put("method", method)
        json.put("weight", weight)
        json.put("groupId", groupId)
        json.put("network", network)
        json.put("network2", network2)
        json.put("mtu", mtu)
        json.put("sortLevel", sortLevel)
        json.put("protocol", protocol)
        json.put("weightType", weightType)
        json.put("proxyState", proxyState)
        // These two keys hold computed values, not constructor fields; fromJson reads them back as
        // localSpeed and localState.
        json.put("speed", getSpeed())
        json.put("state", getNodeState().toString())
        return json.toString()
    }

    override fun toString(): String {
        // Uses CoolProfile's toString instead of the generated data-class one.
        return super.toString()
    }

    companion object {
        /**
         * Absent keys become "", 0 or false through the opt* getters, not the constructor
         * defaults, so a missing port gives 0 rather than 9500.
         */
        fun fromJson(json: String): ProFileDes? {
            return try {
                val jsonObject = JSONObject(json)
                ProFileDes(
                    name = jsonObject.optString("name"),
                    flag = jsonObject.optString("flag"),
                    host = jsonObject.optString("host"),
                    image = jsonObject.optInt("image"),
                    id = jsonObject.optLong("id"),
                    password = jsonObject.optString("password"),
                    autoAble = jsonObject.optBoolean("autoAble"),
                    type = jsonObject.optInt("type"),
                    port = jsonObject.optInt("port"),
                    method = jsonObject.optString("method"),
                    weight = jsonObject.optInt("weight"),
                    groupId = jsonObject.optInt("groupId"),
                    network = jsonObject.optString("network"),
                    network2 = jsonObject.optString("network2"),
                    mtu = jsonObject.optInt("mtu"),
                    sortLevel = jsonObject.optInt("sortLevel"),
                    protocol = jsonObject.optString("protocol"),
                    weightType = jsonObject.optString("weightType"),
                    proxyState = jsonObject.optInt("proxyState"),
                    // Only the Normal state is restored; anything else is left unset.
                    localState = jsonObject.optString("state").takeIf { it == NodeState.Normal.toString() }
                        ?.let { NodeState.Normal },
                    localSpeed = jsonObject.optInt("speed")
                )
            } catch (_: Exception) {
                // Any parse or construction failure yields null instead of throwing.
                null
            }
        }
    }
}
