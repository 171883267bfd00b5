/*
 * Reads a per-device Firestore document and follows the state value it holds. fetchDeviceState
 * requests db/deviceId from the server, falling back to the cache if issuing the request throws.
 * onStateFetched extracts, logs and timestamps the state, then queryState either handles "-1"
 * locally or loads the matching document for SwitchDispatcher.
 */
package cc.cool.core.data

import android.os.Bundle
import cc.lansadex.core.Core.uptime
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.google.firebase.ktx.Firebase
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object RemoteStateSync {
    var cachedTime: Long? = null
    val pendingCallbacks = ConcurrentHashMap<Any, SpeedUpdateListener>()

    fun onStateFetched(
        task: Task<DocumentSnapshot>,
        deviceId: String,
        firebaseFirestore: FirebaseFirestore,
        source: Source,
        db: String,
        reLoadInterval: Int
    ) {
        // An unsuccessful task does nothing, and any exception is swallowed, so neither case
        // reaches ServerClock or queryState.
        try {
            if (task.isSuccessful) {
                val doc = task.result
                val data = doc.data
                // The state is whichever value the data map yields first; a missing document,
                // empty map or null value all give null.
                val state = data?.values?.firstOrNull()?.toString()
                Firebase.analytics.logEvent("remote_helper", Bundle().apply {
                    putString("source", source.toString())
                    putString("state", state)
                    putString("deviceId", deviceId)
                    putString("db", db)
                })
                val sp = LocalConfig.getSp()
                // The sync time is stamped before the state is checked, so even a null state is
                // recorded as synchronized.
                sp.edit().putLong("remote_file_store_synchronized_time", uptime).apply()
                if (state == null) {
                    ServerClock.submitTask(reLoadInterval)
                    return
                }


                queryState(firebaseFirestore, state, source, reLoadInterval)
            }
        } catch (e: Exception) {
        }
    }

    fun queryState(
        firebaseFirestore: FirebaseFirestore,
        state: String,
        source: Source,
        reLoadInterval: Int
    ) {
        // The coroutine runs the package-level queryState on the IO dispatcher, not this method.
        if (state == "-1") {
            LocalConfig.markIgnoreAble()
            CoroutineScope(Dispatchers.IO).launch { cc.cool.core.data.queryState(this) }
            return
        }

        firebaseFirestore.collection("4f5cce8f8ca3ed0a")
            .document(state).get(source)
            .addOnCompleteListener(
                SwitchDispatcher(
                    reLoadInterval
                )
            )
    }

    fun fetchDeviceState(
        firebaseFirestore: FirebaseFirestore,
        db: String,
        deviceId: String,
        reLoadInterval: Int,
        anonymousSignIn: Boolean
    ) {
        // The try covers only issuing the request; network failures arrive later through
        // CacheFetchFailureListener.
        try {
            val f = firebaseFirestore.collection(db).document(deviceId)
            f
                .get(Source.SERVER)
                .addOnCompleteListener(
                    FirestoreCompleteListener(
                        deviceId,
                        firebaseFirestore,
                        db,
                        reLoadInterval,
                        0
                    )
                )
                .addOnFailureListener(
                    CacheFetchFailureListener(
                        anonymousSignIn,
                        f,
                        deviceId,
                        firebaseFirestore,
                        db,
                        reLoadInterval
                    )
                )
        } catch (e: Exception) {
            // Fall back to the locally cached document
            try {
                // The same document is read from the local cache, with 1 passed where the server
                // path passes 0; errors here are dropped.
                firebaseFirestore.collection(db).document(deviceId)
                    .get(Source.CACHE)
                    .addOnCompleteListener(
                        FirestoreCompleteListener(
                            deviceId,
                            firebaseFirestore,
                            db,
                            reLoadInterval,
                            1
                        )
                    )
            } catch (e: Exception) {
            }
        }
    }
}
