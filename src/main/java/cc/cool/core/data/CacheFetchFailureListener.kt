/*
 * Retries a failed Firestore document read from the local cache when useCache is set, and passes
 * the result to a FirestoreCompleteListener with this listener's device, database, name and
 * attempt.
 */
package cc.cool.core.data

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source

class CacheFetchFailureListener(
    val useCache: Boolean,
    val documentRef: DocumentReference,
    val device: String,
    val db: FirebaseFirestore,
    val dbName: String,
    val attempt: Int
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // When useCache is false, the failure is dropped and nothing further runs.
        if (useCache) {
            documentRef.get(Source.CACHE)
                .addOnCompleteListener(
                    FirestoreCompleteListener(
                        device,
                        db,
                        dbName,
                        attempt,
                        2
                    )
                )
        }
    }
}
