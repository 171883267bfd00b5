/*
 * Base options for periodic tasks: subclasses give the repeat interval and flex time, and existing
 * work is kept by default.
 */
package ir.tapsell.internal.task

import androidx.work.ExistingPeriodicWorkPolicy
import ir.tapsell.utils.common.Time

internal abstract class PeriodicTaskOptions : TaskOptions() {

    abstract fun repeatInterval(): Time

    abstract fun flexibilityTime(): Time

    open fun existingWorkPolicy(): ExistingPeriodicWorkPolicy? = ExistingPeriodicWorkPolicy.KEEP
}
