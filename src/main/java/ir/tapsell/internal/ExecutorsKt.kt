/*
 * Shortcuts onto ExecutorHolder's CPU, IO and UI executors. Each overload either runs a block at
 * once, runs it after a Time delay through schedule, or returns the executor itself. Only CPU and
 * IO offer delayed runs.
 */
@file:JvmName("ExecutorsKt")

package ir.tapsell.internal

import ir.tapsell.ExecutorHolder
import ir.tapsell.utils.common.Time
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

fun cpuExecutor(f: () -> Unit) = ExecutorHolder.cpuExecutor.execute { f() }
fun cpuExecutor(delay: Time, f: () -> Unit) {
    ExecutorHolder.cpuExecutor.schedule(delay, f)
}
fun cpuExecutor(): ExecutorService = ExecutorHolder.cpuExecutor

fun ioExecutor(f: () -> Unit) = ExecutorHolder.ioExecutor.execute { f() }
fun ioExecutor(delay: Time, f: () -> Unit) {
    ExecutorHolder.ioExecutor.schedule(delay, f)
}
fun ioExecutor(): ExecutorService = ExecutorHolder.ioExecutor

fun uiExecutor(f: () -> Unit) = ExecutorHolder.uiExecutor.execute { f() }
fun uiExecutor(): Executor = ExecutorHolder.uiExecutor
