/*
 * Base WorkManager worker that runs each subclass's perform on the CPU executor and reports the
 * outcome through a TaskResult. startWork wraps the run in a future, and its completer is shared
 * by the success, retry and failure callbacks. Input data carries the unique task name and the
 * maximum attempt count, which isFinalAttempt reads.
 */
package ir.tapsell.internal.task

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog

internal abstract class TapsellTask(
    protected val taskName: String,
    context: Context,
    workerParams: WorkerParameters
) : ListenableWorker(context, workerParams) {

    companion object {
        const val DATA_TASK_NAME = "%task_name"
        const val DATA_MAX_ATTEMPTS_COUNT = "%max_attempts_count"
    }

    abstract fun perform(result: TaskResult)

    override fun startWork(): ListenableFuture<Result> {
        // The completer goes to the callbacks, so the result comes through them and not from the
        // executor block.
        return CallbackToFutureAdapter.getFuture { completer ->
            cpuExecutor {
                Tlog.trace("Task", "Task $taskName started",
                           "Work Id" to id.toString(),
                           "Unique Name" to inputData.getString(DATA_TASK_NAME),
                           "Attempt" to runAttemptCount + 1)

                val success = SuccessCallback(this, completer)
                val failure = FailureCallback(this, completer)
                // The retry callback also gets the failure callback.
                val retry = RetryCallback(this, failure, completer)

                perform(TaskResult(success, retry, failure))
            }
        }
    }

    open fun onMaximumRetriesReached() {
        Tlog.warn("Task", "Maximum number of attempts reached for task $taskName, the task will be aborted")
    }

    fun isFinalAttempt(): Boolean {
        // With a maximum of 3, attempts 0, 1 and 2 run and 2 is final; with no count (-1), every
        // attempt is final.
        with(inputData.getInt(DATA_MAX_ATTEMPTS_COUNT, -1)) { return this == -1 || runAttemptCount == this - 1 }
    }

    internal fun logResult(result: String) {
        Tlog.trace("Task", "Task $taskName finished with result $result", "Id" to id.toString())
    }
}
