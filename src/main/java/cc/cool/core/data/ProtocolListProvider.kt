/*
 * Returns a new JSON array of the fixed protocol numbers 3, 4, 5 and 6 on each call.
 */
package cc.cool.core.data

import org.json.JSONArray

/**
 * 协议编号列表
 */
internal object ProtocolListProvider : () -> JSONArray {
    override fun invoke(): JSONArray {
        return JSONArray().apply {
            put(3)
            put(4)
            put(5)
            put(6)
        }
    }
}
