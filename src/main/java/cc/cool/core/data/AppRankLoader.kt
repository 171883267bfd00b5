/*
 * Builds a list of AppRank from the app_rank JSON array in the local config, taking id, rank and
 * pkg from each element.
 */
package cc.cool.core.data

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

/** 从 local_config 的 app_rank 解析列表 */
internal object AppRankLoader : () -> ArrayList<AppRank> {
    override fun invoke(): ArrayList<AppRank> {
        val list = ArrayList<AppRank>()
        try {
            val json = LocalConfig.localConfig!!.optString("app_rank", "[]")
            val arr = JSONArray(json)
            val size = arr.length()
            for (i in 0 until size) {
                // Each element is read as a string and parsed again, so an element that is not an
                // object throws.
                val o = JSONObject(arr.optString(i, "{}"))
                list.add(AppRank(o.optLong("id"), o.optInt("rank"), o.optString("pkg")))
            }
        } catch (_: Exception) {}
        return list
    }
}
