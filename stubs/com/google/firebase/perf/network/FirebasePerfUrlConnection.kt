// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (Firebase Performance Monitoring is not
// available in this build). The connection is handed back unwrapped, with no timing recorded.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
