package kotlinx.coroutines.internal

import kotlin.coroutines.Continuation

/** A continuation that prints itself (AppUtils.toDebugString uses its own toString). */
abstract class e_2<in T> : Continuation<T>
