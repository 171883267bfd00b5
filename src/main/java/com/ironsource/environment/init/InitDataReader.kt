/*
 * Reads the init data as a JSON object by passing a copy of the key list from a_2().a to r_2's a
 * method.
 */
package com.ironsource.environment.init

import com.ironsource.environment.init.a_2
import com.ironsource.mediationsdk.r_2
import org.json.JSONException
import org.json.JSONObject

class InitDataReader {

    private val initKeys = ArrayList(a_2().a)
    private val dataReader = r_2()

    @Throws(JSONException::class)
    fun getInitData(): JSONObject = dataReader.a(initKeys)
}
