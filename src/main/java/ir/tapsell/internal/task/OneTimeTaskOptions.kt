/*
 * Base options for one-time tasks; by default they append to existing work.
 */
package ir.tapsell.internal.task

import androidx.work.ExistingWorkPolicy

internal abstract class OneTimeTaskOptions : TaskOptions() {

    open fun existingWorkPolicy(): ExistingWorkPolicy? = ExistingWorkPolicy.APPEND
}
