// Stand-in for com.facebook.FacebookSdk (the Facebook SDK is not available in this build). It only keeps the
// settings the project makes; nothing is sent anywhere.
package com.facebook

object FacebookSdk {
    @JvmStatic
    var isAutoLogAppEventsEnabled = false
        private set

    @JvmStatic
    var isAutoInitEnabled = false
        private set

    @JvmStatic
    var isAdvertiserIDCollectionEnabled = false
        private set

    @JvmStatic
    var isFullyInitialized = false
        private set

    @JvmStatic
    fun setAutoLogAppEventsEnabled(flag: Boolean) {
        isAutoLogAppEventsEnabled = flag
    }

    @JvmStatic
    fun setAutoInitEnabled(flag: Boolean) {
        isAutoInitEnabled = flag
    }

    @JvmStatic
    fun setAdvertiserIDCollectionEnabled(flag: Boolean) {
        isAdvertiserIDCollectionEnabled = flag
    }

    @JvmStatic
    fun fullyInitialize() {
        isFullyInitialized = true
    }

    /**
     * Shrunk internal member that a merged branch of cc/evrofen/agent/CurrentThreadCallable.java calls; a stand-in
     * that does no real work (nothing in this build constructs that kind), so it gives null.
     */
    @JvmStatic
    fun h(): Any? = null
}
