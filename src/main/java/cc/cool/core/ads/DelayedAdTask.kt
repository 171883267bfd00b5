/*
 * Runnable that stores up to five loosely typed values and, when run, casts them back for one of
 * three calls chosen by kind. Kind 0 loads an interstitial through AdController and runs a stored
 * callback afterwards, 1 forwards to LocalStore.d, and any other value starts a permission request
 * through PermissionFragment.a. The values are kept as Any?, so a constructor call that does not
 * match its kind fails with a ClassCastException only when run executes.
 */
package cc.cool.core.ads

import android.app.Activity
import cc.cool.core.data.SpaceReporter
import com.google.firebase.database.collection.ImmutableSortedSet
import com.google.firebase.firestore.bundle.NamedQuery
import com.google.firebase.firestore.local.LocalStore
import com.google.firebase.firestore.local.TargetData
import com.hjq.permissions.PermissionFragment
import java.util.ArrayList
import y0.PermissionRequest
import y0.PermissionResultHandler

class DelayedAdTask : Runnable{

    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val count: Int

    /**
     * The Int passed as fourth is stored in count, and the value passed as fifth goes into the
     * field named fourth.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Int,
        fifth: Any?,
        kind: Int
    ) {
        this.kind   = kind
        this.first  = first
        this.second = second
        this.third  = third
        this.count  = fourth
        this.fourth = fifth

    }

    /**
     * Always sets kind 2, so run takes the else branch; the request goes into second and the
     * activity into first, which matches that branch's casts.
     */
    constructor(  first: PermissionRequest,
        second: Activity,
        third: ArrayList<*>,
        fourth: ArrayList<String>,
        fifth: Int) {
        this.kind   = 2
        this.second = first
        this.first  = second
        this.third  = third
        this.fourth = fourth
        this.count  = fifth
    }

    override fun run() {
        when(kind) {
            0 -> {
                val context  = this.first as Activity
                val key      = this.second as String
                val reporter = this.third as SpaceReporter
                val count    = this.count
                val onClose  = this.fourth as () -> Unit

                // The completion lambda calls onClose without passing along any value it receives.
                AdController.loadInter(
                    context,
                    key,
                    reporter,
                    false,
                    count
                ) {
                    onClose.invoke()
                }
            }
            1-> {
                val localStore = this.first as LocalStore
                val bundle = this.second as NamedQuery
                val aggregateResult = this.third as TargetData
                val documentVersionMap = this.count
                val documentVersionMap1 = this.fourth as ImmutableSortedSet<*>
                LocalStore.d(localStore, bundle, aggregateResult, documentVersionMap, documentVersionMap1)
            }
            else -> {
                val activity = this.second as PermissionRequest
                val app = this.first as Activity
                val activity1 = this.third as ArrayList<*>
                val arrayList = this.fourth as ArrayList<String>
                val num = this.count
                // The third argument is built by a_2 from the request and the constant 3.
                PermissionFragment.a(
                    app,
                    activity1,
                    org.bouncycastle.jcajce.util.a_2(activity, 3),
                    PermissionResultHandler(activity, arrayList, num, activity1)
                )

            }
        }
    }

}
