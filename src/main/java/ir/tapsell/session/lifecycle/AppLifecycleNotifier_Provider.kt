/*
 * Lazily creates one AppLifecycleNotifier on the first get and returns that same instance on every
 * later call.
 */
package ir.tapsell.session.lifecycle

import ir.tapsell.utils.common.di.Provider

internal object AppLifecycleNotifier_Provider : Provider<AppLifecycleNotifier> {

    private lateinit var instance: AppLifecycleNotifier

    override fun get() : AppLifecycleNotifier {
        if(!::instance.isInitialized) {
            instance = AppLifecycleNotifier()
        }

        return  instance
    }
}
