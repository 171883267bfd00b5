package cc.cool.core

import org.json.JSONObject

class Rule(
    /** Traffic consumption threshold, unit: MB */
    val traffic: Int,
    /** Speed threshold */
    val speed: Int,
    /** Level */
    val level: Int
) {

    /**
     * Calculate the traffic consumption threshold, unit: bytes
     *
     * @return threshold
     */
    fun getTrafficBytes(): Long {
        // Example: traffic 5 gives 5 * 1024 * 1024 = 5,242,880 bytes.
        return traffic * 1024 * 1024L
    }

    /**
     * Convert to JSON
     *
     * @return JSON
     */
    fun toJson(): String {
        // Keys match the ones jsonToRule reads, so the output parses back into an equal rule.
        val jsonObject = JSONObject()
        jsonObject.put("traffic", this.traffic)
        jsonObject.put("speed", this.speed)
        jsonObject.put("level", this.level)
        return jsonObject.toString()
    }

    override fun toString(): String {
        return super.toString()
    }

    companion object {
        /**
         * Convert to rule
         *
         * @param json JSON
         * @return rule
         */
        fun jsonToRule(json: JSONObject): Rule {
            // getInt throws JSONException when a key is missing or not numeric.
            val traffic = json.getInt("traffic")
            val speed = json.getInt("speed")
            val level = json.getInt("level")
            return Rule(traffic, speed, level)
        }
    }
}
