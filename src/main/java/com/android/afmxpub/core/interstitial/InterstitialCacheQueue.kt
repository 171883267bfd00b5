/*
 * Keeps one process-wide map from unit id to a cached interstitial entry, and runs every read and
 * write on a single background thread so only that thread touches the map. Writes (insert, remove)
 * are queued and return at once, while reads (contains, query) block the caller until the executor
 * runs them, so a read sees writes queued earlier.
 */
package com.android.afmxpub.core.interstitial

import com.android.afmxpub.utils.LogUtils
import java.util.HashMap
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking

// Global unique cache queue
internal object InterstitialCacheQueue {

    private const val TAG = "InterstitialCacheQueue"
    // Advertising cache
    private val queue by lazy { HashMap<String, InterstitialCache>() }

    // Single thread, so all access to the queue is serialized
    private val executor by lazy { Executors.newSingleThreadExecutor() }

    fun contains(unitId: String): Boolean = runBlocking {
        suspendCoroutine { continuation ->
            executor.execute {
                continuation.resume(queue.containsKey(unitId))
            }
        }
    }

    fun insert(unitId: String, info: InterStrategy, network: String) {
        executor.execute {
            LogUtils.d(TAG, "insert unitId = $unitId info = $info")
            // A new entry replaces any earlier one for the same unit id, resetting retryCount to 0
            // and insertTime to now.
            queue[unitId] = InterstitialCache(
                strategy = info,
                network = network
            )
        }
    }

    fun query(unitId: String): InterStrategy? = runBlocking {
        suspendCoroutine { continuation ->
            executor.execute {
                continuation.resume(queue[unitId]?.strategy)
            }
        }
    }

    fun remove(unitId: String) {
        executor.execute {
            LogUtils.d(TAG, "remove unitId = $unitId")
            queue.remove(unitId)
        }
    }
}
