/*
 * Requests the app's default waterfalls from the mediation server as a background task. perform
 * resolves the waterfallProvider from the MediatorComponent. It builds a WaterfallRequest from the
 * current carrier name and connection type and posts it through the provider's sender. A
 * successful reply goes through DefaultWaterfallCallback into DefaultWaterfallSuccessHandler,
 * which also holds the provider, while the failure handler holds only the TaskResult. The options
 * object makes the task wait for a network connection and retry with exponential backoff, and it
 * keeps an already queued run instead of replacing it.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.platform
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.OneTimeTaskOptions
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.mediation.DefaultWaterfallCallback
import ir.tapsell.mediation.DefaultWaterfallFailureHandler
import ir.tapsell.mediation.DefaultWaterfallSuccessHandler
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.callBy
import ir.tapsell.utils.common.seconds

internal class DefaultWaterfallsRequestTask(context: Context, workerParameters: WorkerParameters) :
	TapsellTask(
		"DefaultWaterfallsRequest",
		context,
		workerParameters
	) {
	override fun perform(result: TaskResult) {
		// Without a registered MediatorComponent the task throws here, before logging or sending
		// anything.
		val mediator =
			TapsellInternals.getComponent(MediatorComponent::class.java)
				?: throw TapsellException("Error trying to retrieve Mediator instance in default waterfalls request task")
		mediator.waterfallProvider().apply {
			Tlog.trace("Mediator", "Waterfall", "Requesting for default waterfall")
			val onSuccess = DefaultWaterfallSuccessHandler(this, result)
			val onFailure = DefaultWaterfallFailureHandler(result)
			val syncManager = sender
			// The carrier is read inside runCatching, so any exception from the telephony manager
			// becomes a null carrier instead of stopping the request. A null telephony manager
			// also gives null.
			syncManager.api.getDefaultWaterfalls(
				syncManager.config.userId,
				platform().name,
				"1.0.1-beta07",
				"100000157",
				TapsellInternals.mediationApplicationId,
				WaterfallRequest(
					carrier = kotlin.runCatching { syncManager.telephonyInfo.telephonyManager.value?.networkOperatorName }
						.getOrNull(),
					connectionType = syncManager.connectionProvider.connectionType().name,
				)
			).callBy(
				DefaultWaterfallCallback(
					onSuccess,
					syncManager
				),
				onFailure
			)
		}
	}

	internal object DefaultWaterfallsRequestTaskOptions : OneTimeTaskOptions() {
		override fun taskId(): String = "tapsell_default_waterfall_request_task"
		override fun task(): kotlin.reflect.KClass<out TapsellTask> =
			DefaultWaterfallsRequestTask::class

		override fun networkType(): NetworkType = NetworkType.CONNECTED

		/**
		 * Under WorkManager's exponential backoff the wait doubles from this base. If all 5
		 * attempts are used, the gaps between them are 30, 60, 120 and 240 seconds.
		 */
		override fun backoffDelay(): Time = seconds(30L)

		override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

		override fun maxAttemptsCount(): Int = 5

		/**
		 * KEEP leaves an already queued default-waterfall request in place and drops the new
		 * enqueue, unlike the config task, which uses REPLACE.
		 */
		override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.KEEP
	}
}
