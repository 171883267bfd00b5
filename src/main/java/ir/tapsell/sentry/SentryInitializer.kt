/*
 * Wires the Sentry module into Tapsell startup in two phases that must run in order. preInitialize
 * looks up the core component and throws ComponentNotAvailableException if it is absent. It then
 * stores the core component in SentryCoreHolder, builds a SentryComponentImpl and registers it
 * under "Sentry". postInitialize uses that same component to attach the network service, start log
 * handling, and schedule or cancel the periodic report task from config. Last, it registers the
 * data provider. Calling postInitialize first fails because sentryComponent is still unset.
 */
package ir.tapsell.sentry

import android.content.Context

import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.init.ComponentNotAvailableException
import ir.tapsell.internal.init.TapsellComponentInitializer
import ir.tapsell.network.ServiceGenerator
import ir.tapsell.sentry.di.SentryComponent
import ir.tapsell.sentry.tasks.SentryReportTask
import ir.tapsell.utils.common.days

public class SentryInitializer() : TapsellComponentInitializer() {

    /**
     * Assigned only in preInitialize; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    public lateinit var sentryComponent: SentryComponentImpl

    @Throws(ComponentNotAvailableException::class)
    public override fun preInitialize(context: Context) {
        val coreComponent =
            TapsellInternals.getComponent(CoreComponent::class.java)
                ?: throw ComponentNotAvailableException("Core")

        SentryCoreHolder.coreComponent = coreComponent
        sentryComponent = SentryComponentImpl()
        TapsellInternals.registerComponent(
            "Sentry",
            SentryComponent::class.java,
            sentryComponent
        )
    }

    public override fun postInitialize(context: Context) {
        val networkCourier = sentryComponent.networkCourier()
        // The service is built from the courier's own OkHttp client and Moshi instance, then
        // stored back on the courier.
        networkCourier.service = ServiceGenerator.createService(
            /* baseUrl = */ "https://sentry.sdk.example/",
            /* serviceClass = */ SentryService::class.java,
            /* client = */ networkCourier.okHttpClient,
            /* moshi = */ networkCourier.moshi,
        )
        // log
        val sentryLogHandler = sentryComponent.sentryLogHandler()
        sentryLogHandler.start()
        // Listens for later config changes, handing the listener the same handler that was just
        // started.
        sentryLogHandler.config.onConfigUpdate(SentryLogConfigListener(sentryLogHandler))

        //report
        val reportHandler = sentryComponent.reportHandler()
        // Reporting stays off unless config explicitly sets sentryReportEnabled to true.
        if (reportHandler.config.getBoolean(
                "sentryReportEnabled",
                false
            )
        ) {
            // Falls back to seven days when sentryReportInterval is not configured.
            val reportInterval = reportHandler.config.getTime(
                "sentryReportInterval",
                days(7L)
            )
            reportHandler.taskScheduler.schedulePeriodicTask(
                SentryReportTask.SentryReportOptions(
                    reportInterval
                )
            )
        } else {
            // When reporting is disabled, this cancels by task name, so a report task scheduled
            // earlier stops.
            reportHandler.taskScheduler.cancelTask("tapsell_sentry_report")
        }
        // Registered after the initial enable-or-cancel decision, so later changes are left to
        // ReportConfigListener.
        reportHandler.config.onConfigUpdate(ReportConfigListener(reportHandler))

        // add DataProvider
        val sentryDataProvider = sentryComponent.sentryDataProvider()
        // The provider registers itself with its own collector, so its data is included in what
        // the collector gathers.
        sentryDataProvider.reportDataCollector.registerDataProvider(sentryDataProvider)
    }
}
