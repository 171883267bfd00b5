package ir.tapsell.utils.common.rx

import ir.tapsell.internal.log.Tlog

/**
 * Subscribes with an optional onNext and logs any error under the given tags instead of rethrowing
 * it.
 */
fun <T> Relay<T>.justDo(errorLogTags: Array<String>, onNext: ((T) -> Unit)? = null) {
    this.subscribe(
        onNext = onNext ?: {},
        onError = {
            Tlog.error.withTag(*errorLogTags).withError(it).log()
        })
}
