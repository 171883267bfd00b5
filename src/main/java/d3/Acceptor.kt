package d3

/** Receives a value. */
interface Acceptor<T> {
    fun accept(t: T)
}
