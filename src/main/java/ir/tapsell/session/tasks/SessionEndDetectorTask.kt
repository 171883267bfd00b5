/*
 * Runs as a scheduled background job that closes the user session when the app is not in the
 * foreground. It takes its SessionProvider and AppState from the session component, and if no
 * activity is resumed it logs the session, publishes a SessionStop that summarizes the visited
 * activities and their total duration, clears the activity list and marks the session info as
 * ended. The nested options object describes how the job is scheduled.
 */
package ir.tapsell.session.tasks

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.OneTimeTaskOptions
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.session.SessionProvider
import ir.tapsell.session.SessionStop
import ir.tapsell.session.di.SessionComponent
import ir.tapsell.session.lifecycle.AppState
import kotlin.reflect.KClass

class SessionEndDetectorTask(
    context: Context,
    workerParameters: WorkerParameters
): TapsellTask(
    taskId = "sessionEndDetector",
    context = context,
    workerParameters = workerParameters
) {
    lateinit var sessionProvider: SessionProvider
    lateinit var appState: AppState

    /**
     * Throws when the session component is not registered, because the lateinit fields read below
     * would otherwise be uninitialized.
     */
    override fun perform(result: TaskResult) {
        val component = TapsellInternals.getComponent<SessionComponent>()
        if (component != null)
            component.inject(this)
        else
            throw TapsellException(
                "Error trying to retrieve Session component " +
                    "instance in Session-end detector task"
            )

        // If an activity is resumed when the job runs, the session stays open and the task only
        // reports success.
        if(!appState.onForeground) {
            with(sessionProvider) {
                Tlog.trace(
                    "Session", "User session ended",
                    "Id" to info.id,
                    "Num" to info.number(),
                    "Flow" to activities.map { it.name }
                )
                stops.accept(
                    SessionStop(
                        sessionId = info.id,
                        sessionNumber = info.number(),
                        flow = activities.map { it.name },
                        duration = activities.fold(0L) { sum, activity -> sum + activity.duration }
                    )
                )
                // Clearing only after the stop is emitted keeps the flow and duration computed
                // from the full list.
                activities.clear()
                info.ended = true
            }
        }
        result.success()
    }

    object SessionEndDetectorOptions : OneTimeTaskOptions() {

        override fun task(): KClass<SessionEndDetectorTask> {
            return SessionEndDetectorTask::class
        }

        override fun taskId(): String {
            return "tapsell_session_end_detector"
        }

        /**
         * REPLACE cancels any pending run with the same id and enqueues the new one, so
         * rescheduling pushes detection later.
         */
        override fun existingWorkPolicy(): ExistingWorkPolicy {
            return ExistingWorkPolicy.REPLACE
        }

        override fun networkType(): NetworkType {
            return NetworkType.NOT_REQUIRED
        }

    }

}
