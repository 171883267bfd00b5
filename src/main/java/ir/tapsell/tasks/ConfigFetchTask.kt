/*
 * Fetches the remote configuration in a background job. It takes the config provider from the core
 * component, sends the user id, fixed SDK version strings and the mediation app id to the API, and
 * leaves it to the success and failure callbacks to finish the task result. Two option types
 * schedule it, either once with replacement or periodically with a caller-supplied interval; both
 * need a network connection and retry with exponential backoff starting at 30 seconds.
 */
package ir.tapsell.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.ConfigFetchFailureCallback
import ir.tapsell.ConfigFetchSuccessCallback
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.task.OneTimeTaskOptions
import ir.tapsell.internal.task.PeriodicTaskOptions
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.callBy
import ir.tapsell.utils.common.hours
import ir.tapsell.utils.common.seconds
import kotlin.reflect.KClass

/**
 * This [TapsellTask] should be scheduled to fetch configs.
 */
class ConfigFetchTask(
    context: Context,
    workerParameters: WorkerParameters
) : TapsellTask(
    taskId = "ConfigFetch",
    context = context,
    workerParameters = workerParameters
) {

    override fun perform(result: TaskResult) {
        val component = TapsellInternals.getComponent<CoreComponent>()
        if (component != null) {
            val provider = component.tapsellConfigProvider()
            val requestContext = provider.requestContext

            // The TaskResult is handed to both callbacks because perform itself never completes it
            // on this path.
            val onSuccess = ConfigFetchSuccessCallback(provider, result)
            val onFailure = ConfigFetchFailureCallback(provider, result)

            requestContext.apiService
                .fetchConfig(
                    id = requestContext.config.userId,
                    version = "1.0.1-beta07",
                    versionCode = "100000157",
                    mediationAppId = TapsellInternals.getMediationApplicationId()
                )
                .callBy(onSuccess = onSuccess, onFailure = onFailure)
        } else {
            // Reached when the core component is not registered, so no request is sent.
            throw TapsellException("Error trying to retrieve Core instance in config fetch task")
        }
    }

    object ConfigFetchOneTimeOptions : OneTimeTaskOptions() {
        /**
         * With exponential backoff the wait doubles on each retry, for example 30 seconds, then
         * 60, then 120.
         */
        override fun backoffDelay(): Time = seconds(30)

        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

        /**
         * The one-time fetch allows 2 attempts, while the periodic fetch allows 5.
         */
        override fun maxAttemptsCount(): Int = 2

        override fun networkType(): NetworkType = NetworkType.CONNECTED

        override fun task(): KClass<ConfigFetchTask> = ConfigFetchTask::class

        override fun taskId(): String = "tapsell_one_time_config_fetch_task"

        /**
         * REPLACE cancels a pending one-time fetch and enqueues this one in its place.
         */
        override fun existingWorkPolicy(): ExistingWorkPolicy {
            return ExistingWorkPolicy.REPLACE
        }
    }

    /**
     * The interval is supplied by the caller and returned unchanged as the repeat interval.
     */
    class ConfigFetchPeriodicOptions(val interval: Time) : PeriodicTaskOptions() {

        override fun backoffDelay(): Time = seconds(30)

        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

        override fun maxAttemptsCount(): Int = 5

        override fun networkType(): NetworkType = NetworkType.CONNECTED

        override fun task(): KClass<ConfigFetchTask> = ConfigFetchTask::class

        override fun taskId(): String = "tapsell_config_fetch_task"

        override fun repeatInterval(): Time {
            return interval
        }

        /**
         * A 5-hour flex lets each run happen anywhere in the last five hours of its interval.
         */
        override fun flexibilityTime(): Time {
            return hours(5)
        }

        override fun existingWorkPolicy(): ExistingPeriodicWorkPolicy {
            // KEEP leaves an already scheduled periodic fetch untouched, so a different interval
            // passed here does not take effect while that work exists.
            return ExistingPeriodicWorkPolicy.KEEP
        }
    }
}
