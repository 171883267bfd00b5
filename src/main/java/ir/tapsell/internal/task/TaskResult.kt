/*
 * Wraps the three outcome callbacks that a task's perform reports through.
 */
package ir.tapsell.internal.task

internal class TaskResult(
    private val onSuccess: () -> Unit,
    private val onRetry: () -> Unit,
    private val onFailure: () -> Unit
) {
    fun success() = onSuccess()
    fun retry() = onRetry()
    fun failure() = onFailure()
}
