/*
 * Runs as a periodic background task that gathers data from every provider registered on the
 * sentry report handler, merges it into one map with the current report count added, and sends
 * that map as an INFO "Sentry Report" event through the sentry hub. callBy routes the event's
 * outcome to ReportSuccessCallback or ReportFailureCallback, and both receive the TaskResult. The
 * nested options class sets the schedule: at most three attempts, a connected network, the
 * caller's repeat interval and a one-day flex time.
 */
package ir.tapsell.sentry.tasks

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.init.ComponentNotAvailableException
import ir.tapsell.internal.log.LogLevel
import ir.tapsell.internal.task.PeriodicTaskOptions
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.sentry.ReportFailureCallback
import ir.tapsell.sentry.ReportSuccessCallback
import ir.tapsell.sentry.di.SentryComponent
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.callBy
import ir.tapsell.utils.common.days
import kotlin.reflect.KClass

class SentryReportTask(context: Context, workerParameters: WorkerParameters) :
    TapsellTask("SentryReportTask", context, workerParameters) {
    override fun perform(result: TaskResult) {
        // The run throws ComponentNotAvailableException when no SentryComponent has been
        // registered with TapsellInternals.
        val sentryComponent = TapsellInternals.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")
        val reportHandler = sentryComponent.reportHandler()
        // Merge the data of all registered providers into a single report payload
        reportHandler.sentryHub.createEvent(
            "Sentry Report",
            LogLevel.INFO,
            reportHandler.dataProviders.providers.map { it.provideData() }
                .fold(
                    mutableMapOf<String, Any?>(),
                    { acc, map -> acc.also { it.putAll(map) } })
                .apply {
                    // The count is put after the fold, so it overrides any provider key with the
                    // same name; providers are merged in list order with putAll, so on a duplicate
                    // key the later provider's value wins.
                    put("SentryReportCount", reportHandler.reportCount)
                },
            null
        ).callBy(
            ReportSuccessCallback(reportHandler, result),
            ReportFailureCallback(result)
        )
    }

    /**
     * The caller supplies the interval, which repeatRepeatInterval returns as given.
     */
    class SentryReportOptions(val interval: Time) : PeriodicTaskOptions() {
        /**
         * The task is tried at most three times.
         */
        override fun maxAttemptsCount(): Int = 3
        override fun task(): KClass<SentryReportTask> = SentryReportTask::class
        override fun taskId(): String = "tapsell_sentry_report"
        /**
         * With KEEP, WorkManager leaves an already scheduled periodic work of the same unique name
         * in place instead of replacing it, so scheduling again does not restart the interval.
         */
        override fun existingWorkPolicy(): ExistingPeriodicWorkPolicy =
            ExistingPeriodicWorkPolicy.KEEP

        /**
         * The task only runs while a network connection is available.
         */
        override fun networkType(): NetworkType = NetworkType.CONNECTED
        override fun repeatInterval(): Time = interval
        /**
         * The flex time is fixed at one day and does not depend on the interval.
         */
        override fun flexibilityTime(): Time = 1L.days
    }
}
