/*
 * Declares which shared objects a mediator-side dependency graph must expose. It extends
 * TapsellModuleComponent, so the same component can be passed wherever a module component is
 * expected. Each accessor returns one collaborator: core services (lifecycle, config, JSON,
 * storage, task scheduling), device and application helpers, error reporting, and the mediation
 * pieces for adapters, network configs, ad state, waterfalls, reports, proxies, consent,
 * initialization and the request and show couriers. Whether a call returns a shared or a new
 * instance is up to the implementation.
 */
package ir.tapsell.mediation.di

import android.content.Context
import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.init.TapsellModuleComponent
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.mediation.AdNetworkConfigProvider
import ir.tapsell.mediation.AdStateHolder
import ir.tapsell.mediation.AdapterProvider
import ir.tapsell.mediation.AppManifest
import ir.tapsell.mediation.InitializationNotifier
import ir.tapsell.mediation.MediatorLifecycle
import ir.tapsell.mediation.ProxyManager
import ir.tapsell.mediation.RequestCourier
import ir.tapsell.mediation.SentryDataProvider
import ir.tapsell.mediation.ShowCourier
import ir.tapsell.mediation.UserConsentCourier
import ir.tapsell.mediation.WaterfallProvider
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.sentry.Sentry
import ir.tapsell.user.UserInfoHolder
import ir.tapsell.utils.ApplicationInfoHelper
import ir.tapsell.utils.DeviceIdHelper
import ir.tapsell.utils.DeviceInfoHelper

interface CommonMediatorComponent : TapsellModuleComponent {
    fun coreLifecycle(): CoreLifecycle
    fun tapsellConfig(): TapsellConfig
    fun tapsellMoshi(): TapsellMoshi
    fun tapsellStorage(): TapsellStorage
    fun taskScheduler(): TaskScheduler
    fun appManifest(): AppManifest
    fun userInfoHolder(): UserInfoHolder
    fun sentry(): Sentry
    fun deviceInfoHelper(): DeviceInfoHelper
    fun deviceIdHelper(): DeviceIdHelper
    fun applicationInfoHelper(): ApplicationInfoHelper
    fun mediatorLifecycle(): MediatorLifecycle
    fun adapterProvider(): AdapterProvider
    fun adNetworkConfigProvider(): AdNetworkConfigProvider
    fun adStateHolder(): AdStateHolder
    fun waterfallProvider(): WaterfallProvider
    fun reportManager(): ReportManager
    fun proxyManager(): ProxyManager
    fun mediationInfoAdapter(): MediationInfoAdapter
    fun sentryDataProvider(): SentryDataProvider
    /**
     * Returns an Android Context; the signature does not say whether it is the application context
     * or another one.
     */
    fun context(): Context
    /**
     * Couriers are exposed next to the providers so that consent, request and show flows can come
     * from the same graph as the state they touch.
     */
    fun userConsentCourier(): UserConsentCourier
    fun initializationNotifier(): InitializationNotifier
    fun requestCourier(): RequestCourier
    fun showCourier(): ShowCourier
}
