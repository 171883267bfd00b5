/*
 * Bundles the callbacks an observer forwards its events to.
 */
package ir.tapsell.utils.common.rx

data class Executor<T>(
    val onSubscribe: (() -> Unit)? = null,
    val onNext: (T) -> Unit,
    val onError: (Throwable) -> Unit
)
