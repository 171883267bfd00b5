package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/** A caller frame that keeps the context and result attached to it by attachStackFrameState. */
abstract class e2_2 : CoroutineStackFrame {
    @JvmField
    val d: ThreadLocal<Pair<CoroutineContext, Any?>> = ThreadLocal()
}
