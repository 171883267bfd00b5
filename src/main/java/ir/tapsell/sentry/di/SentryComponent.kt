/*
 * Declares the accessors the Sentry module's dependency graph exposes. It groups platform and
 * Tapsell core services (context, device and app info helpers, Moshi, task scheduler, config,
 * storage) with the module's own objects (Sentry, log and report handlers, network courier, data
 * provider). SentryInitializer registers an implementation under this interface and then calls the
 * handler, courier and provider accessors.
 */
package ir.tapsell.sentry.di

import android.content.Context

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.init.TapsellModuleComponent
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.sentry.NetworkCourier
import ir.tapsell.sentry.ReportHandler
import ir.tapsell.sentry.Sentry
import ir.tapsell.sentry.SentryDataProviderImpl
import ir.tapsell.sentry.SentryLogHandler
import ir.tapsell.utils.ApplicationInfoHelper
import ir.tapsell.utils.DeviceIdHelper
import ir.tapsell.utils.DeviceInfoHelper

public interface SentryComponent : TapsellModuleComponent {
    public fun context(): Context
    public fun deviceInfoHelper(): DeviceInfoHelper
    public fun deviceIdHelper(): DeviceIdHelper
    public fun applicationInfoHelper(): ApplicationInfoHelper
    public fun tapsellMoshi(): TapsellMoshi
    public fun taskScheduler(): TaskScheduler
    public fun tapsellConfig(): TapsellConfig
    public fun tapsellStorage(): TapsellStorage
    public fun sentry(): Sentry
    public fun sentryLogHandler(): SentryLogHandler
    public fun reportHandler(): ReportHandler
    public fun networkCourier(): NetworkCourier
    public fun sentryDataProvider(): SentryDataProviderImpl
}
