/*
 * Takes elements from a relay, drops any that a filter rejects, and then either hands them to a
 * debouncer or throttler or counts them toward a bulk threshold before calling the executor's
 * onNext. The scheduled debounce and throttle callbacks share currentElement with onNext. Each new
 * element overwrites it, so only the latest pending element is delivered. When both a debouncer
 * and a throttler are given, only debouncing applies.
 */
package ir.tapsell.utils.common.rx

import ir.tapsell.DebounceTask
import ir.tapsell.Debouncer
import ir.tapsell.ThrottleTask
import ir.tapsell.Throttler
import ir.tapsell.utils.common.IdGenerator

class Observer<T>(
    private val on: Executor<T>,
    private val filters: List<Filter<T>> = listOf(),
    private val debouncer: Debouncer? = null,
    private val throttler: Throttler? = null,
    private val bulkCount: Int = 1,
) {

    private var count = 0
    private var currentElement: T? = null

    private val debouncerCallback: () -> Unit = {
        currentElement?.let {
            on.onNext(it)
        }
    }

    init {
        debouncer?.setCallback {
            currentElement?.let {
                on.onNext(it)
            }
        }
        // A throttle tick with nothing pending clears taskId, so the next element schedules a
        // fresh tick; otherwise it emits the pending element and clears it.
        throttler?.setCallback {
            if (currentElement == null) {
                throttler.taskId = null
            } else {
                currentElement?.let {
                    on.onNext(it)
                }
                currentElement = null
            }
        }
    }


    private fun shouldCall(value: T): Boolean {
        for (filter in filters) {
            if (filter.checker(value) == false) {
                return false
            }
        }
        return true
    }

    fun onError(e: Throwable) {
        on.onError(e)
    }

    fun onNext(element: T) {
        if (shouldCall(element)) {
            var skip = false
            if (debouncer != null) {
                skip = true
                currentElement = element
                val id = IdGenerator.generateCustomId(6)
                debouncer.taskId = id
                debouncer.executor.schedule(debouncer.interval, DebounceTask(debouncer, id))
            } else if (throttler != null) {
                skip = true
                currentElement = element
                // Only schedule when no emission is pending
                if (throttler.taskId == null) {
                    val id = IdGenerator.generateCustomId()
                    throttler.taskId = id
                    throttler.executor.schedule(throttler.interval, ThrottleTask(throttler, id))
                }
            }
            if (skip == false) {
                // With bulkCount 3, only the third, sixth and later multiples of three among the
                // elements that pass the filters reach onNext; the others are dropped.
                count++
                if (bulkCount == count) {
                    count = 0
                    on.onNext(element)
                }
            }
        }
    }

    fun onSubscribe() {
        on.onSubscribe?.invoke()
    }
}
