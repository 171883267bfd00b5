package kotlinx.coroutines

/** The app's coroutine dispatchers: [c] for blocking work, [a] for CPU work. */
object l0_2 {
    @JvmField
    val c: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val a: CoroutineDispatcher = Dispatchers.Default
}
