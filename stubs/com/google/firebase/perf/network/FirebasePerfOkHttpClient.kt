// Stand-in for com.google.firebase.perf.network.FirebasePerfOkHttpClient (Firebase Performance Monitoring is not
// available in this build). The calls are run as they are, with no timing recorded.
package com.google.firebase.perf.network

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

object FirebasePerfOkHttpClient {
    @JvmStatic
    @Throws(IOException::class)
    fun execute(call: Call): Response = call.execute()

    @JvmStatic
    fun enqueue(call: Call, callback: Callback) = call.enqueue(callback)
}
