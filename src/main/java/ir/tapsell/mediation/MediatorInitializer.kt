/*
 * Plugs the mediation module into the Tapsell component lifecycle in two phases. preInitialize
 * resolves the Core and Sentry components, builds the mediator dependency graph, validates the
 * manifest app key and registers the graph under "Mediator". postInitialize then uses that graph
 * to install a proxy selector, attach config and waterfall fetch callbacks, subscribe to ad state
 * updates and set up report delivery. The lateinit mediatorComponent is the only state shared
 * between the phases, so preInitialize must finish first or postInitialize throws an
 * uninitialized-property error.
 */
package ir.tapsell.mediation

import android.content.Context

import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.init.ComponentDescriptor
import ir.tapsell.internal.init.ComponentNotAvailableException
import ir.tapsell.internal.init.TapsellComponentInitializer
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.tasks.ReportPosterTask
import ir.tapsell.sentry.di.SentryComponent
import ir.tapsell.utils.common.minutes
import ir.tapsell.utils.common.rx.justDo

import java.net.ProxySelector

class MediatorInitializer : TapsellComponentInitializer()
{
    lateinit var mediatorComponent: MediatorDaggerComponent

    override fun preInitialize(context: Context)
    {
        // Both components are mandatory, and a missing one aborts initialization before anything
        // is stored.
        val core = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        val sentry =
            TapsellInternals.getComponent(SentryComponent::class.java) ?: throw ComponentNotAvailableException("Sentry")

        ComponentRegistry.coreComponent = core
        ComponentRegistry.sentryComponent = sentry

        mediatorComponent = MediatorDaggerComponent()

        val appManifest = mediatorComponent.appManifest()

        // Only the app key is checked for null, so the market key can be absent.
        val appKey = ManifestReader.read(appManifest.metaData, "ir.tapsell.mediation.APPLICATION_KEY")
        val appMarketKey = ManifestReader.read(appManifest.metaData, "ir.tapsell.mediation.APPLICATION_MARKET")

        if (appKey == null)
        {
            Tlog.warn("Tapsell", "Unable to find mediation app key in application manifest")
            throw TapsellManifestException("Unable to find mediation app key in application manifest")
        }

        // The app key must be a UUID
        if (appKey.isBlank() ||
            !Regex("^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}$").matches(appKey))
        {
            // A key like "123e4567-e89b-12d3-a456-426614174000" passes, but one without dashes or
            // with surrounding spaces ends up here.
            Tlog.warn("Tapsell", "Invalid mediation app key provided in application manifest")
            throw TapsellManifestException("Invalid mediation app key provided in application manifest")
        }

        // Runs only after both checks pass, so the consumer never receives a null or malformed
        // key.
        AppKeyConsumer(appMarketKey)(appKey)

        mediatorComponent.tapsellMoshi().enhance(MoshiAdapters.adapters)

        TapsellInternals.registerComponent("Mediator", MediatorComponent::class.java, mediatorComponent)
        TapsellInternals.registerPlatform("android")
    }

    override fun postInitialize(context: Context)
    {
        val proxyManager = mediatorComponent.proxyManager()
        proxyManager.config.onConfigUpdate(ProxyConfigListener(proxyManager))

        // The selector changes only when "proxyEnabled" is true (default false) and at least one
        // proxy exists.
        if (proxyManager.config.getBoolean("proxyEnabled", false) && proxyManager.proxies.any())
        {
            try
            {
                val defaultSelector = ProxySelector.getDefault()
                proxyManager.defaultSelector = defaultSelector

                Tlog.trace(
                    "Proxy",
                    "Setting proxy selector.",
                    "HasDefault" to (defaultSelector != null),
                    "Proxies" to proxyManager.proxies.toString()
                )

                ProxySelector.setDefault(proxyManager)
            }
            catch (ex: Exception)
            {
                // The failure is logged and swallowed, so the remaining setup still runs.
                Tlog.error("Proxy", "Error trying to set default proxy selector", ex)
            }
        }

        val sentryDataProvider = mediatorComponent.sentryDataProvider()
        sentryDataProvider.registry.registerDataProvider(sentryDataProvider)

        val configProvider = ConfigLoaderFactory.create()

        // Networks already pending are initialized before the next fetch result is awaited.
        if (configProvider.pendingNetworks.any())
            configProvider.initNetworks(configProvider.pendingNetworks)
        configProvider.fetcher.waitForConfigFetchResult(ConfigFetchCallback(configProvider))

        val waterfallProvider = mediatorComponent.waterfallProvider()
        waterfallProvider.fetcher.waitForConfigFetchResult(WaterfallConfigCallback(waterfallProvider))

        val stateHolder = mediatorComponent.adStateHolder()
        stateHolder.state.relay.updates.justDo { AdStateCallback(stateHolder)(it) }

        val reporter = MediationReporterFactory.create()
        // throttleLast passes on only the latest relay item in each interval, which defaults to 15
        // minutes, while the separate emitEvery subscription below uses a count that defaults to
        // 50.
        reporter
            .relay
            .throttleLast(reporter.config.getTime("mediationReportInterval", minutes(15L)))
            .justDo { ReportThrottleCallback(reporter)(it) }

        reporter
            .relay
            .emitEvery(reporter.config.getInteger("mediationReportBulkCount", 50))
            .justDo { ReportBulkCallback(reporter)(it) }

        reporter.reportStreams.events.bannerReports.justDo { ReportBannerCallback(reporter)(it) }
        reporter.reportStreams.events.nativeReports.justDo { ReportNativeCallback(reporter)(it) }

        // Reports left over from earlier get a poster task scheduled at once.
        if (reporter.pendingReports.any())
            reporter.scheduler.scheduleTask(ReportPosterTask.ReportPosterTaskOptions.instance)
    }

    override fun getSubComponents(): List<ComponentDescriptor> = AdNetworkTracker.subComponents
}
