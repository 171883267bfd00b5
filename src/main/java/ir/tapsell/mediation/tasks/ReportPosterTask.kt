/*
 * Uploads the report manager's pending reports to the mediation server in chunks, within one
 * background task. perform succeeds at once when there is nothing to send. Otherwise it splits the
 * reports by a configured chunk size, creates a ChunkCompletionTracker sized to the chunk count
 * and attaches a ReportChunksCompletion that holds the TaskResult. Each chunk is posted as its own
 * request, and its handlers report back to the shared tracker by chunk index, so the task's
 * outcome is tied to the chunks rather than to any single call. Scheduling needs a network
 * connection and retries with exponential backoff.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import com.google.android.material.circularreveal.cardview.Sp.KVlUgHGchvjcZ
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.platform
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.OneTimeTaskOptions
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.mediation.ChunkCompletionTracker
import ir.tapsell.mediation.ReportChunkFailureHandler
import ir.tapsell.mediation.ReportChunkSuccessHandler
import ir.tapsell.mediation.ReportChunksCompletion
import ir.tapsell.mediation.ReportSendFailureHandler
import ir.tapsell.mediation.ReportSendSuccessHandler
import ir.tapsell.mediation.SuccessCallbackWrapper
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.callBy
import ir.tapsell.utils.common.seconds
import kotlin.reflect.KClass

internal class ReportPosterTask(context: Context, workerParameters: WorkerParameters) :
	TapsellTask(
		"Report",
		context,
		workerParameters
	) {

	override fun perform(result: TaskResult) {
		val mediator =
			TapsellInternals.getComponent(MediatorComponent::class.java)
				?: throw TapsellException("Error trying to retrieve Mediator instance in report task")
		mediator.reportManager().apply {
			// With no reports the task succeeds without touching the network or creating a
			// tracker. Past this check there is always at least one chunk.
			if (reports.isEmpty()) {
				result.success()
				return@apply
			}
			val reportsList = reports
			val tapsellConfig = config
			// The chunk size comes from the config key mediationReportRequestChunkCount, with 5
			// passed as the default.
			val reportRequestChunkCount =
				tapsellConfig.getInteger(
					"mediationReportRequestChunkCount",
					5
				)
			// For example, 12 reports with size 5 give chunks of 5, 5 and 2, so the tracker
			// expects 3 chunks with indices 0 to 2. chunked requires a positive size, so a
			// configured 0 or less throws IllegalArgumentException here.
			val chunkedReports =
				reportsList.chunked(
					reportRequestChunkCount
				)
			val chunksCompletion = ChunkCompletionTracker(chunkedReports.size)
			val completion = ReportChunksCompletion(result)
			// Run the completion at once if every chunk is already done, otherwise queue it
			if (chunksCompletion.finishedChunks.size == chunkedReports.size) {
				completion.invoke(chunksCompletion.outcome)
			} else {
				// The completion is attached before the loop below issues any chunk request.
				chunksCompletion.finishCallbacks.add(completion)
			}
			// Each chunk gets its own handler pair, keyed by its index i in the tracker. Only the
			// success handler also receives the report manager and the chunk itself.
			chunkedReports.forEachIndexed { i, chunk ->
				val onChunkSuccess =
					ReportChunkSuccessHandler(
						this,
						chunk,
						chunksCompletion,
						i
					)
				val onChunkFailure =
					ReportChunkFailureHandler(
						chunksCompletion,
						i
					)
				// Logs a map from report type to how many reports of that type the chunk holds,
				// along with the chunk itself and the length of its JSON form from jsonAdapter.
				Tlog.debug(
					"Mediator",
					"Report",
					"Sending reports",
					"Count" to chunk.groupBy { it.type }.mapValues { it.value.size },
					"Reports" to chunk,
					"Size" to jsonAdapter.value.toJson(chunk).length
				)
				val syncManager = sender
				val onSendSuccess = ReportSendSuccessHandler(
					chunk,
					onChunkSuccess
				)
				val onSendFailure = ReportSendFailureHandler(
					onChunkFailure
				)
				// Every chunk is a separate postReports call with the same identity fields. The
				// send handlers wrap the chunk handlers built above, so each response is routed
				// back to that chunk's tracker slot.
				syncManager.api.postReports(
					syncManager.config.userId,
					platform().name,
					"1.0.1-beta07",
					"100000157",
					TapsellInternals.mediationApplicationId,
					chunk
				).callBy(
					SuccessCallbackWrapper(
						onSendSuccess
					),
					onSendFailure
				)
			}
		}
	}

	internal object ReportPosterTaskOptions : OneTimeTaskOptions() {
		override fun taskId(): String = KVlUgHGchvjcZ.iqsccrslGEPTbXM
		override fun task(): KClass<out TapsellTask> = ReportPosterTask::class
		override fun networkType(): NetworkType = NetworkType.CONNECTED

		override fun backoffDelay(): Time = seconds(30L)
		override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
		override fun maxAttemptsCount(): Int = 5
		override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.KEEP
	}
}
