/*
 * Requests or refreshes the user id in a background job. It builds a DeviceInfoModel from OS, app
 * and device details held by the user id provider's request context, sends it with the current
 * user id, platform name, fixed SDK version strings and mediation app id, and routes the reply
 * through UserIdResponseHandler wrapping the success callback, or to the failure callback.
 * One-time and periodic option types schedule it with a network connection and exponential backoff
 * from 30 seconds.
 */
package ir.tapsell.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.UserIdFailureCallback
import ir.tapsell.UserIdResponseHandler
import ir.tapsell.UserIdSuccessCallback
import ir.tapsell.di.CoreComponent
import ir.tapsell.gdpr.PrivacySettingsProvider
import ir.tapsell.internal.platform
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.task.OneTimeTaskOptions
import ir.tapsell.internal.task.PeriodicTaskOptions
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.network.model.DeviceInfoModel
import ir.tapsell.network.model.UserIdRequest
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.callBy
import ir.tapsell.utils.common.hours
import ir.tapsell.utils.common.seconds
import kotlin.reflect.KClass

/**
 * This [TapsellTask] should be scheduled to fetch/update user id and device id.
 */
class UserIdRequestTask(
    context: Context,
    workerParameters: WorkerParameters
) : TapsellTask(
    taskId = "UserIdRequest",
    context = context,
    workerParameters = workerParameters
) {

    override fun perform(result: TaskResult) {
        val component= TapsellInternals.getComponent<CoreComponent>()
        if (component != null) {
            val userIdProvider = component.userIdProvider()
            val requestContext = userIdProvider.requestContext

            // The success callback gets the provider so that it can act on the reply, while the
            // failure callback only needs the TaskResult.
            val onSuccess = UserIdSuccessCallback(userIdProvider, result)
            val onFailure = UserIdFailureCallback(result)

            val deviceInfo = DeviceInfoModel(
                deviceOsVersion = requestContext.deviceHelper.getOSVersionCode(),
                developmentPlatform = platform().name,
                androidId = requestContext.deviceIds.androidId
                    .takeIf { PrivacySettingsProvider.isUserConsentApproved() },
                appVersionCode = requestContext.appInfo.getApplicationVersionCode(),
                appVersionName = requestContext.appInfo.getApplicationVersion(),
                packageName = requestContext.context.applicationContext.packageName,
                deviceBrand = requestContext.deviceHelper.deviceBrand,
                deviceModel = requestContext.deviceHelper.deviceModel,
                advertisingId =
                requestContext.deviceIds.googleAdvertisingInfo?.advertisingId
                    .takeIf { PrivacySettingsProvider.isUserConsentApproved() },
                limitAdTrackingEnabled =
                    requestContext.deviceIds.googleAdvertisingInfo?.isLimitAdTrackingEnabled,
                appSetId=requestContext.deviceIds.googleAdvertisingInfo?.appSetId,
                appSetScope=requestContext.deviceIds.googleAdvertisingInfo?.appSetScope,
                deviceLanguage=requestContext.deviceHelper.deviceLanguage,
                deviceManufacturer = requestContext.deviceHelper.deviceManufacturer
            )

            // The current user id goes along with the request so the server can see which id, if
            // any, the device already holds.
            requestContext.apiService
                .requestUserId(
                    mediationAppId = TapsellInternals.getMediationApplicationId(),
                    currentId = requestContext.config.userId,
                    platform = platform().name,
                    version = "1.0.1-beta07",
                    versionCode = "100000157",
                    requestModel = UserIdRequest(
                        deviceInfoModel = deviceInfo
                    )
                )
                .callBy(onSuccess = UserIdResponseHandler(onSuccess), onFailure = onFailure)
        } else {
            // Reached when the core component is not registered, so no device info is gathered and
            // no request is sent.
            throw TapsellException("Error trying to retrieve Core instance in user id request task")
        }
    }

    object UserIdRequestOneTimeOptions : OneTimeTaskOptions() {
        override fun backoffDelay(): Time = seconds(30)

        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

        /**
         * Up to six attempts, with backoff doubling from 30 seconds, gives waits of about 30, 60,
         * 120, 240 and 480 seconds between them.
         */
        override fun maxAttemptsCount(): Int = 6

        override fun networkType(): NetworkType = NetworkType.CONNECTED

        override fun task(): KClass<UserIdRequestTask> = UserIdRequestTask::class

        override fun taskId(): String = "tapsell_user_id_fetch_one_time_task"

        /**
         * REPLACE cancels a pending one-time request and enqueues this one in its place.
         */
        override fun existingWorkPolicy(): ExistingWorkPolicy {
            return ExistingWorkPolicy.REPLACE
        }
    }

    class UserIdRequestPeriodicOptions(val interval: Time) : PeriodicTaskOptions() {

        override fun backoffDelay(): Time = seconds(30)

        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

        /**
         * The periodic request allows 5 attempts, one fewer than the one-time request.
         */
        override fun maxAttemptsCount(): Int = 5

        override fun networkType(): NetworkType = NetworkType.CONNECTED

        override fun task(): KClass<UserIdRequestTask> = UserIdRequestTask::class

        override fun taskId(): String = "tapsell_user_id_fetch_task"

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
            // KEEP leaves an already scheduled periodic request untouched, so a different interval
            // passed here does not take effect while that work exists.
            return ExistingPeriodicWorkPolicy.KEEP
        }
    }

}
