/*
 * One callback object that implements several listener and continuation interfaces from Play
 * services Tasks, Firebase and the data transport library. The integer kind, fixed at
 * construction, chooses which behaviour each interface method runs. Most methods forward their
 * argument to a static helper of a Firebase class picked by kind, and a final else branch handles
 * every kind not listed. onComplete carries its own logic: it reads a Firestore document snapshot,
 * publishes a speed value through RemoteStateSync and passes rules or a plain task submission to
 * ServerClock. Each kind must be used with the interface whose method expects it, because
 * otherwise the casts throw ClassCastException.
 */
package cc.cool.core.data

import android.content.Context
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.appcheck.internal.AppCheckTokenResponse
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.internal.PlayIntegrityAppCheckProvider
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.database.collection.ImmutableSortedMap
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider
import com.google.firebase.firestore.core.CompositeFilter
import com.google.firebase.firestore.core.FieldFilter
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.firestore.util.Function
import com.google.firebase.firestore.util.Listener
import com.google.firebase.firestore.util.Util
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.perf.v1.PerfMetric
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import org.json.JSONArray
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
class SwitchDispatcher(@JvmField val kind: Int) :
    OnCompleteListener<Any?>,
    LibraryVersionComponent.VersionExtractor<Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    Transformer<Any?, Any?>,
    ImmutableSortedMap.Builder.KeyTranslator<Any?, Any?>,
    Function<Any?, Any?>,
    Listener<Any?> {
    /**
     * Does nothing when the task failed. The "speed" field must be a Long and is divided by 8 with
     * integer division, so 8000 becomes 1000. The result is stored in RemoteStateSync.cachedTime,
     * each pending callback is notified, and a SpeedTask is queued on ServerClock's executor. The
     * task's own kind is then passed to ServerClock with the rules, or alone when the document has
     * none.
     */
    override fun onComplete(task: com.google.android.gms.tasks.Task<Any?>) {
        val kind = kind
        if (task.isSuccessful == true) {
            val spCache = (task.result as com.google.firebase.firestore.DocumentSnapshot).data
            if (spCache != null) {
                val speed = spCache["speed"]
                if (speed != null) {
                    RemoteStateSync.cachedTime = (speed as Long) / 8
                    RemoteStateSync.pendingCallbacks.values.forEach {
                        it.onSpeedUpdated()
                    }
                    ServerClock.executor.execute(SpeedTask(RemoteStateSync.cachedTime!!, kind = 1))
                }
            }
            val rulesObj = (task.result as com.google.firebase.firestore.DocumentSnapshot).data?.get("rules")
            if (rulesObj != null) {
                // The rules value is printed to text and parsed again, so it must print as a JSON
                // array; otherwise JSONArray throws inside this listener.
                val jb = JSONObject().apply {
                    put("rules", JSONArray(rulesObj.toString()))
                }
                ServerClock.submitRules(kind, jb.toString())
            } else {
                ServerClock.submitTask(kind)
            }
        }
    }

    override fun onValue(value: Any?) {
        FirestoreClient.l(value as String)
    }

    /**
     * Kinds 4, 7 and 13 each pick their own conversion. Every other kind treats the input as a
     * PerfMetric and returns its serialised bytes.
     */
    override fun apply(input: Any?): Any? {
        return when (kind) {
            4 -> DataTransportCrashlyticsReportSender.a(input as CrashlyticsReport)
            7 -> CompositeFilter.a(input as FieldFilter)
            13 -> (input as MessagingClientEventExtension).toByteArray()
            else -> (input as PerfMetric).toByteArray()
        }
    }

    override fun translate(key: Any?): Any? {
        return ImmutableSortedMap.Builder.a(key)
    }

    /**
     * Kinds 3, 15 and 16 are matched explicitly. Any other kind falls to the last branch, which
     * expects a ConfigFetchHandler.FetchResponse.
     */
    override fun then(result: Any?): com.google.android.gms.tasks.Task<Any?> {
        return when (kind) {
            3 -> PlayIntegrityAppCheckProvider.e(result as AppCheckTokenResponse) as Task<Any?>
            15 -> FirebaseRemoteConfig.e(result as ConfigContainer) as Task<Any?>
            16 -> FirebaseRemoteConfig.a(result as ConfigFetchHandler.FetchResponse) as Task<Any?>
            else -> FirebaseRemoteConfig.c(result as ConfigFetchHandler.FetchResponse) as Task<Any?>
        }
    }

    /**
     * Kinds 2, 6, 8, 10 and 11 are matched explicitly, and any other kind goes to
     * FcmBroadcastProcessor.
     */
    override fun then(task: com.google.android.gms.tasks.Task<Any?>): Any? {
        return when (kind) {
            2 -> DefaultFirebaseAppCheck.d(task)
            6 -> FirebaseAppCheckTokenProvider.a(task)
            8 -> FirestoreClient.b(task)
            10 -> Transaction.a(task)
            11 -> Util.e(task)
            else -> FcmBroadcastProcessor.b(task)
        }
    }

    /**
     * Kind 0 picks one FirebaseCommonRegistrar helper and any other kind picks the other. In both
     * cases the argument must be an Android Context.
     */
    override fun extract(context: Any?): String {
        return when (kind) {
            0 -> FirebaseCommonRegistrar.d(context as Context)
            else -> FirebaseCommonRegistrar.a(context as Context)
        }
    }
}
