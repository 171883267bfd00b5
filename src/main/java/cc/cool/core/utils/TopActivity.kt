/*
 * Each resume sets current, and only the destruction of that same activity clears it; pause and
 * stop leave it set, so current can name an activity no longer in front.
 */
package cc.cool.core.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Keeps the activity currently in front (registered by CoreApp). */
object TopActivity : Application.ActivityLifecycleCallbacks {
    var current: Activity? = null
        private set

    override fun onActivityResumed(activity: Activity) {
        current = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Comparing identity keeps a late destroy of an older activity from clearing a newer one.
        if (current === activity) current = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
