/*
 * Holds the traffic, speed and level values that parseTrafficInfo reads and writes them back as
 * JSON under the same keys.
 */
package cc.cool.core

import org.json.JSONObject

class TrafficInfo(val traffic: Int, val speed: Int, val level: Int) {
    fun toJson(): String {
        return JSONObject().also { e: JSONObject ->
            e.put("traffic", this.traffic)
            e.put("speed", this.speed)
            e.put("level", this.level)
        }.toString()
    }

    override fun toString(): String {
        return super.toString()
    }
}
