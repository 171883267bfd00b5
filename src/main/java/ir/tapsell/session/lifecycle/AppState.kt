/*
 * Tracks whether an activity is currently in the foreground by subscribing to the notifier's
 * resume and pause relays.
 */
package ir.tapsell.session.lifecycle

import ir.tapsell.utils.common.rx.justDo

class AppState internal constructor(
    private val appLifecycleListener: AppLifecycleNotifier
) {

    var onForeground: Boolean = false
        private set

    /**
     * Until this runs, onForeground stays false whatever the activities do.
     */
    internal fun initAppState(){
        appLifecycleListener.onActivityResumed().justDo {
            onForeground = true
        }

        appLifecycleListener.onActivityPaused().justDo {
            onForeground = false
        }
    }
}
