/*
 * Turns activity resume and pause calls into two relays that carry the activity's simple class
 * name, so that listeners such as AppState can subscribe to foreground changes.
 */
package ir.tapsell.session.lifecycle

import android.app.Activity
import ir.tapsell.utils.common.rx.BehaviorRelay
import ir.tapsell.utils.common.rx.Relay

class AppLifecycleNotifier  {

    private val activityResumeRelay: BehaviorRelay<String> = BehaviorRelay()
    private val activityPauseRelay: BehaviorRelay<String> = BehaviorRelay()

    /**
     * Only the simple class name is emitted, so activities with the same simple name in different
     * packages look alike to subscribers.
     */
    fun activityResumed(activity: Activity) {
        activityResumeRelay.accept(activity.javaClass.simpleName)
    }

    fun activityPaused(activity: Activity) {
        activityPauseRelay.accept(activity.javaClass.simpleName)
    }

    fun onActivityResumed(): Relay<String> {
        return activityResumeRelay
    }

    fun onActivityPaused(): Relay<String> {
        return activityPauseRelay
    }
}
