package cc.cool.core.data

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source

/**
 * Hands a finished device-state read to RemoteStateSync.onStateFetched. sourceType tells where the
 * read went: 0 the server, 1 the local cache, 2 the cache retry after a failed server read.
 */
class FirestoreCompleteListener(
    val deviceId: String,
    val firebaseFirestore: FirebaseFirestore,
    val db: String,
    val reLoadInterval: Int,
    val sourceType: Int
) : OnCompleteListener<DocumentSnapshot> {
    override fun onComplete(task: Task<DocumentSnapshot>) {
        val source = if (sourceType == 0) Source.SERVER else Source.CACHE
        RemoteStateSync.onStateFetched(task, deviceId, firebaseFirestore, source, db, reLoadInterval)
    }
}
