/*
 * Declares the dependency-injection surface of the session module: it exposes the session objects,
 * app foreground tracking, task scheduling, storage, configuration and error-reporting services,
 * and fills the fields of a session-end detector task through inject.
 */
package ir.tapsell.session.di

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.init.TapsellModuleComponent
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.sentry.Sentry
import ir.tapsell.session.Session
import ir.tapsell.session.SessionLifecycleListener
import ir.tapsell.session.SessionProvider
import ir.tapsell.session.SessionSentryDataProvider
import ir.tapsell.session.lifecycle.AppState
import ir.tapsell.session.tasks.SessionEndDetectorTask

interface SessionComponent : TapsellModuleComponent {
    /**
     * Must run before the task reads sessionProvider or appState, because both are lateinit and
     * would throw if read uninitialized.
     */
    fun inject(task: SessionEndDetectorTask)

    fun session(): Session
    fun lifecycleListener(): SessionLifecycleListener
    fun sessionProvider(): SessionProvider
    fun appState(): AppState
    fun taskScheduler(): TaskScheduler

    fun tapsellStorage(): TapsellStorage

    fun sentry(): Sentry
    fun tapsellConfig(): TapsellConfig
    fun sentryDataProvider(): SessionSentryDataProvider

}
