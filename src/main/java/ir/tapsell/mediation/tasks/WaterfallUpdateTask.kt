/*
 * Fetches a fresh waterfall for one zone as a background task driven by WorkManager input data.
 * perform reads the zone id, the request id and optional request params from inputData, then
 * parses the params into a header map. It sends getWaterfall through the waterfallProvider's
 * sender with the carrier, the connection type, privacy settings from PrivacySettingsProvider and
 * those headers. The zone id goes to both handlers and to the callback, and the TaskResult goes to
 * the handlers. Retries are exponential but capped at 3 attempts, and a new enqueue replaces a
 * pending one.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.gdpr.PrivacySettingsProvider
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.platform
import ir.tapsell.internal.task.OneTimeTaskOptions
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.mediation.WaterfallUpdateCallback
import ir.tapsell.mediation.WaterfallUpdateFailureHandler
import ir.tapsell.mediation.WaterfallUpdateSuccessHandler
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.callBy
import ir.tapsell.utils.common.seconds

internal class WaterfallUpdateTask(context: Context, workerParameters: WorkerParameters) :
	TapsellTask(
		"WaterfallUpdate",
		context,
		workerParameters
	) {

	override fun perform(result: TaskResult) {
		val mediator =
			TapsellInternals.getComponent(MediatorComponent::class.java)
				?: throw TapsellException("Error trying to retrieve Mediator instance in waterfall update task")
		// zone_id and request_id are required, and a missing one throws before the provider is
		// touched. request_params may be absent.
		val zoneId =
			inputData.getString("zone_id")
				?: throw TapsellException("No zoneId was provided for waterfall update task")
		val requestId =
			inputData.getString("request_id")
				?: throw TapsellException("No requestId was provided for waterfall update task")
		val requestParams =
			inputData.getString("request_params")
		mediator.waterfallProvider().apply {
			// Request params come as "key1=value1,key2=value2"
			val params = if (requestParams == null) null else {
				try {
					if (requestParams == "{}") {
						mapOf()
					} else {
						requestParams
							.split(",")
							.associate {
								// An entry with no '=' in it, including an empty input string,
								// yields a single part, so the destructuring throws. The catch
								// below rethrows that as a TapsellException that quotes the raw
								// input.
								val (k, v) = it.split("=")
								k to v
							}
					}
				} catch (e: Exception) {
					throw TapsellException("Invalid request params for $requestParams: ${e.localizedMessage}")
				}
			}
			val onSuccess = WaterfallUpdateSuccessHandler(zoneId, this, result)
			val onFailure = WaterfallUpdateFailureHandler(zoneId, result)
			val syncManager = sender
			syncManager.let {
				// Here the application id is the first argument, whereas the other tasks pass it
				// last. The privacy fields are read from PrivacySettingsProvider at the moment the
				// request is built.
				syncManager.api.getWaterfall(
					TapsellInternals.mediationApplicationId,
					syncManager.config.userId,
					requestId,
					platform().name,
					"1.0.1-beta07",
					"100000157",
					zoneId,
					WaterfallRequest(
						carrier = kotlin.runCatching { syncManager.telephonyInfo.telephonyManager.value?.networkOperatorName }
							.getOrNull(),
						connectionType = syncManager.connectionProvider.connectionType().name,
						privacySettings = PrivacySettings(
							userConsentStatus = PrivacySettingsProvider.userConsentStatus,
							sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus,
							developerMarketType = PrivacySettingsProvider.mediationApplicationMarket,
							installationSource = PrivacySettingsProvider.installationSource
						),
						headers = params
					)
				)
					.callBy(
						WaterfallUpdateCallback(
							onSuccess,
							zoneId,
							syncManager
						),
						onFailure
					)
			}
		}
	}

	internal object WaterfallUpdateTaskOptions : OneTimeTaskOptions() {
		override fun taskId(): String = "tapsell_waterfall_update_task"
		override fun task(): kotlin.reflect.KClass<out TapsellTask> = WaterfallUpdateTask::class
		override fun networkType(): NetworkType = NetworkType.CONNECTED

		override fun backoffDelay(): Time = seconds(30L)
		override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
		/**
		 * With 3 attempts and exponential backoff from 30 seconds, the waits between attempts are
		 * 30 and 60 seconds.
		 */
		override fun maxAttemptsCount(): Int = 3
		/**
		 * REPLACE lets a newer enqueue take the place of a pending waterfall update.
		 */
		override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE
	}
}
