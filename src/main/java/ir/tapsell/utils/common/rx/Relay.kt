/*
 * Base relay that fans each element out to its observers and offers builder-style operators:
 * filter, debounce, throttleLast and emitEvery. The operators only record settings on the relay.
 * The lambda-based subscribe copies those settings into a new Observer, and the observer-based
 * subscribe then resets them, so each operator chain configures just the next subscription.
 */
package ir.tapsell.utils.common.rx

import ir.tapsell.Debouncer
import ir.tapsell.TapsellExecutor
import ir.tapsell.Throttler
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.utils.common.Time

abstract class Relay<T> : Consumer<T> {

    private var debouncer: Debouncer? = null
    private var throttler: Throttler? = null
    private var observers = mutableListOf<Observer<T>>()
    private var filters: MutableList<Filter<T>> = mutableListOf()
    private var onEvery: Int = 1

    abstract override fun accept(element: T)

    fun debounce(interval: Time): Relay<T> {
        val executor = cpuExecutor() as TapsellExecutor
        this.debouncer = Debouncer(executor, interval)
        return this
    }

    fun emitEvery(count: Int): Relay<T> {
        onEvery = count
        return this
    }

    fun filter(checker: (T) -> Boolean): Relay<T> {
        filters.add(Filter(checker))
        return this
    }

    /**
     * Delivers to observers in subscription order; an exception thrown by one observer goes to
     * that observer's onError and does not stop delivery to the rest.
     */
    fun onNext(element: T) {
        for (observer in observers) {
            try {
                observer.onNext(element)
            } catch (e: Throwable) {
                observer.onError(e)
            }
        }
    }

    open fun subscribe(observer: Observer<T>) {
        // Operators configured before this call apply only to this observer
        this.filters = mutableListOf()
        this.debouncer = null
        this.throttler = null
        this.onEvery = 1
        this.observers.add(observer)
        try {
            observer.onSubscribe()
        } catch (e: Throwable) {
            observer.onError(e)
        }
    }

    fun subscribe(
        onSubscribe: (() -> Unit)? = null,
        onError: (Throwable) -> Unit,
        onNext: (T) -> Unit
    ) {
        // Passes the current filter list object itself; subscribe then swaps in a new list, so
        // later filter calls don't add to this observer's filters.
        subscribe(
            Observer(
                Executor(onSubscribe, onNext, onError),
                this.filters,
                this.debouncer,
                this.throttler,
                this.onEvery
            )
        )
    }

    fun throttleLast(interval: Time): Relay<T> {
        val executor = cpuExecutor() as TapsellExecutor
        this.throttler = Throttler(executor, interval)
        return this
    }
}
