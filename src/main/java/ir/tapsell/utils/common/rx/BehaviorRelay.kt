/*
 * Keeps the latest accepted element, starting from the default, and passes it to each new observer
 * once subscribed, unless it is null.
 */
package ir.tapsell.utils.common.rx

class BehaviorRelay<T>(defaultValue: T? = null) : Relay<T>() {

    private var currentValue: T? = defaultValue

    override fun accept(element: T) {
        currentValue = element
        onNext(element)
    }

    override fun subscribe(observer: Observer<T>) {
        super.subscribe(observer)
        currentValue?.let {
            observer.onNext(it)
        }
    }

}
