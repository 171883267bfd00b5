/*
 * Reads the events data as a JSON object by passing a copy of the key list from a_2().a to r_2's a
 * method.
 */
package com.ironsource.environment.events

import com.ironsource.environment.events.a_2
import com.ironsource.mediationsdk.r_2
import org.json.JSONException
import org.json.JSONObject

class EventsDataReader {

    private val eventsKeys = ArrayList(a_2().a)
    private val dataReader = r_2()

    @Throws(JSONException::class)
    fun getEventsData(): JSONObject = dataReader.a(eventsKeys)
}
