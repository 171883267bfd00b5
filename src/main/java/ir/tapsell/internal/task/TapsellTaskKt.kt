/*
 * Builds WorkManager input Data from key-value pairs; a later duplicate key overwrites an earlier
 * one.
 */
@file:JvmName("TapsellTaskKt")

package ir.tapsell.internal.task

import androidx.work.Data

internal fun taskDataOf(vararg pairs: Pair<String, Any>): Data = Data.Builder().apply {
    for ((key, value) in pairs) {
        put(key, value)
    }
}.build()
