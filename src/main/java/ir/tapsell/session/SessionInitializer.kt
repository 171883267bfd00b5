/*
 * Sets up the session component in two phases. preInitialize needs the Core and Sentry components
 * to be registered already and stores them in SessionDependencies. It then builds
 * SessionComponentImpl, attaches its lifecycle listener to the Application and registers the
 * component as "Session". postInitialize depends on the component built in preInitialize. It
 * initializes app state, sends foreground, background and activity resume and pause events to
 * session provider handlers, and registers the session sentry data provider.
 */
package ir.tapsell.session

import android.app.Application
import android.content.Context
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.init.ComponentNotAvailableException
import ir.tapsell.internal.init.TapsellComponentInitializer
import ir.tapsell.sentry.di.SentryComponent
import ir.tapsell.session.di.SessionComponent
import ir.tapsell.utils.common.rx.justDo

class SessionInitializer : TapsellComponentInitializer() {
    /**
     * preInitialize assigns this; reading it in postInitialize before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionComponent: SessionComponentImpl
    override fun preInitialize(context: Context) {
        val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        val sentryComponent = TapsellInternals.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")
        SessionDependencies.coreComponent = coreComponent
        SessionDependencies.sentryComponent = sentryComponent
        sessionComponent = SessionComponentImpl()
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(sessionComponent.lifecycleListener())
        TapsellInternals.registerComponent("Session", SessionComponent::class.java, sessionComponent)
    }

    override fun postInitialize(context: Context) {
        sessionComponent.appState().initAppState()
        sessionComponent.sessionProvider().apply {
            appStateEvents.filter(ForegroundFilter)
                .justDo(ForegroundHandler(this))
            appStateEvents.filter(BackgroundFilter)
                .justDo(BackgroundHandler(this))
            lifecycleListener.onActivityResumed()
                .subscribe(ActivityResumedHandler(this), ActivityResumedErrorHandler(this))
            lifecycleListener.onActivityPaused()
                .subscribe(ActivityPausedHandler(this), ActivityPausedErrorHandler(this))
        }
        sessionComponent.sentryDataProvider().apply {
            dataProviders.registerDataProvider(this)
        }
    }
}
