/*
 * Puts Kotlin's Random API on top of the current thread's ThreadLocalRandom, fetching it on each
 * call instead of storing it. The bounded methods delegate to ThreadLocalRandom's matching ranged
 * overloads. The suppression allows subclassing the internal AbstractPlatformRandom.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

class ThreadLocalRandomSource : AbstractPlatformRandom() {
    override val impl: Random
        get() = ThreadLocalRandom.current()

    override fun nextInt(from: Int, until: Int): Int = java.util.concurrent.ThreadLocalRandom.current().nextInt(from, until)
    override fun nextDouble(until: Double): Double = java.util.concurrent.ThreadLocalRandom.current().nextDouble(until)
    override fun nextLong(until: Long): Long = java.util.concurrent.ThreadLocalRandom.current().nextLong(until)
    override fun nextLong(from: Long, until: Long): Long = java.util.concurrent.ThreadLocalRandom.current().nextLong(from, until)
}
