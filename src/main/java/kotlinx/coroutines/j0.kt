package kotlinx.coroutines

import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/** A caller frame at which attachStackFrameState stops walking. */
abstract class j0 : CoroutineStackFrame
