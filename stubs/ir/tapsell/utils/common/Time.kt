// Stand-in for the Tapsell SDK's duration type (ir.tapsell.utils.common.Time) and its builders, which are
// not among the SDK sources copied into src and cannot be had here. Written from the callers in ir/tapsell:
// a length of time in a unit, read back in milliseconds.
package ir.tapsell.utils.common

import java.util.concurrent.TimeUnit

class Time(val value: Long, val timeUnit: TimeUnit) : Comparable<Time> {
    fun toMillis(): Long = timeUnit.toMillis(value)

    override fun compareTo(other: Time): Int = toMillis().compareTo(other.toMillis())

    override fun equals(other: Any?): Boolean = other is Time && other.toMillis() == toMillis()

    override fun hashCode(): Int = toMillis().hashCode()

    override fun toString(): String = "${toMillis()} ms"
}

fun millis(value: Long): Time = Time(value, TimeUnit.MILLISECONDS)

fun seconds(value: Long): Time = Time(value, TimeUnit.SECONDS)

fun seconds(value: Int): Time = seconds(value.toLong())

fun minutes(value: Long): Time = Time(value, TimeUnit.MINUTES)

fun hours(value: Int): Time = Time(value.toLong(), TimeUnit.HOURS)

fun days(value: Long): Time = Time(value, TimeUnit.DAYS)

fun days(value: Int): Time = days(value.toLong())

/** The current wall-clock time, as milliseconds since the epoch. */
fun now(): Time = millis(System.currentTimeMillis())

val Long.minutes: Time get() = minutes(this)

val Long.days: Time get() = days(this)
