/*
 * Fetches the ad network configuration from the mediation server as a background task. perform
 * looks up the MediatorComponent, takes its adNetworkConfigProvider and sends getAdNetworksConfig
 * through the provider's sender, tagged with the user id, the platform name and the mediation
 * application id. The TaskResult goes to ConfigSuccessHandler and ConfigFailureHandler, not to a
 * direct call, so perform does not settle it on this path and leaves that to the handlers reached
 * through callBy. The nested options object has the task run only with a network connection and
 * retried with exponential backoff.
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
import ir.tapsell.internal.task.OneTimeTaskOptions
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.mediation.ConfigFailureHandler
import ir.tapsell.mediation.ConfigSuccessCallback
import ir.tapsell.mediation.ConfigSuccessHandler
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.callBy
import ir.tapsell.utils.common.seconds
import kotlin.reflect.KClass

internal class AdNetworksConfigRequestTask(context: Context, workerParameters: WorkerParameters) :
	TapsellTask(
		"AdNetworksConfigRequest",
		context,
		workerParameters
	) {
	override fun perform(result: TaskResult) {
		// A missing MediatorComponent throws before any request is built, so nothing is sent and
		// no handler is created.
		val mediator =
			TapsellInternals.getComponent(MediatorComponent::class.java)
				?: throw TapsellException("Error trying to retrieve Mediator instance in adNetworks config request task")
		mediator.adNetworkConfigProvider().apply {
			val onSuccess = ConfigSuccessHandler(this, result)
			val onFailure = ConfigFailureHandler(this, result)
			val syncManager = sender
			// ConfigSuccessCallback also gets syncManager, so the success path can use the same
			// sender that issued the call.
			syncManager.api.getAdNetworksConfig(
				syncManager.config.userId,
				platform().name,
				"1.0.1-beta07",
				"100000157",
				TapsellInternals.mediationApplicationId
			).callBy(
				ConfigSuccessCallback(
					onSuccess,
					syncManager
				),
				onFailure
			)
		}
	}

	internal object AdNetworksConfigRequestTaskOptions : OneTimeTaskOptions() {
		override fun taskId(): String = "tapsell_ad_networks_config_request_task"
		override fun task(): KClass<out TapsellTask> = AdNetworksConfigRequestTask::class
		override fun networkType(): NetworkType = NetworkType.CONNECTED

		override fun backoffDelay(): Time = seconds(30L)
		override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
		override fun maxAttemptsCount(): Int = 5
		/**
		 * REPLACE lets a new enqueue take the place of a pending run, so the newest config request
		 * is the one that runs.
		 */
		override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE
	}
}
