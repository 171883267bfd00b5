package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext

/** Context element marking coroutines whose frames keep state (see attachStackFrameState). */
class f2_2 : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*> get() = a

    companion object {
        @JvmField
        val a = object : CoroutineContext.Key<f2_2> {}
    }
}
