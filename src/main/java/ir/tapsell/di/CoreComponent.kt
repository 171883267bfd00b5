/*
 * Declares accessors for the SDK's core shared objects: context, task scheduler, config, storage,
 * logging, user and device info, JSON handling and lifecycle. It extends TapsellModuleComponent,
 * so the core is reachable as a module component. How each object is built, and whether it is
 * shared, is left to the implementation.
 */
package ir.tapsell.di

import android.content.Context
import ir.tapsell.AdvertisingInfoProvider
import ir.tapsell.LogcatHandler
import ir.tapsell.TapsellConfigProvider
import ir.tapsell.UserIdProvider
import ir.tapsell.WorkManagerInitChecker
import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.init.TapsellModuleComponent
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.user.UserInfoHolder
import ir.tapsell.utils.ApplicationInfoHelper
import ir.tapsell.utils.DeviceIdHelper
import ir.tapsell.utils.DeviceInfoHelper

interface CoreComponent : TapsellModuleComponent {
    fun context(): Context
    fun taskScheduler(): TaskScheduler
    fun tapsellConfigProvider(): TapsellConfigProvider
    fun tapsellConfig(): TapsellConfig

    fun tapsellStorage(): TapsellStorage
    fun logcatLogHandler(): LogcatHandler
    fun userIdProvider(): UserIdProvider
    fun advertisingInfoProvider(): AdvertisingInfoProvider

    /**
     * Gives callers the CoreLifecycle whose wait methods defer work until the matching init stage
     * completes.
     */
    fun coreLifecycle(): CoreLifecycle
    fun applicationInfoHelper(): ApplicationInfoHelper
    fun deviceInfoHelper(): DeviceInfoHelper
    fun tapsellMoshi(): TapsellMoshi
    fun userInfoHolder(): UserInfoHolder
    fun deviceIdHelper(): DeviceIdHelper
    fun workManagerInitChecker(): WorkManagerInitChecker
}
