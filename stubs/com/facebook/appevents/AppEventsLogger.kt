// Stand-in for com.facebook.appevents.AppEventsLogger (the Facebook SDK is not available in this build). Logged
// events are kept in memory, where tests can read them; nothing is sent anywhere.
package com.facebook.appevents

import android.content.Context
import java.util.Collections

class AppEventsLogger private constructor() {
    fun logEvent(eventName: String) {
        loggedEvents.add(eventName)
    }

    companion object {
        /** Every event logged through any logger, oldest first. */
        @JvmField
        val loggedEvents: MutableList<String> = Collections.synchronizedList(ArrayList())

        @JvmStatic
        fun newLogger(context: Context) = AppEventsLogger()
    }
}
