/*
 * Builds the auction JSON by reading a copy of the key list from a_2().a through r_2, then
 * replacing "md" with what b_2.a returns for it when that result is non-null.
 */
package com.ironsource.environment.auction

import com.ironsource.environment.auction.a_2
import com.ironsource.environment.c.b_2
import com.ironsource.mediationsdk.r_2
import org.json.JSONException
import org.json.JSONObject

class AuctionDataReader {

    private val auctionKeys = ArrayList(a_2().a)
    private val dataReader = r_2()

    @Throws(JSONException::class)
    fun getAuctionData(): JSONObject {
        val data = dataReader.a(auctionKeys)

        val md = b_2.a(data.optJSONObject("md"))
        if (md != null) {
            data.put("md", md)
        }
        return data
    }
}
