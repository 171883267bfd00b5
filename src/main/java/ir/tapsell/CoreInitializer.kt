/*
 * Sets up the core component of the SDK in two phases. preInitialize creates the module and
 * AppCoreComponent, runs CoreSetup, and registers the component under "Core". postInitialize then
 * uses that component to attach logging, delay a WorkManager check, load advertising info and
 * record the install source. It also decides, from stored state and config flags, whether to
 * schedule or cancel the user id and config fetch tasks, and it registers listeners for later
 * config changes. postInitialize reads coreComponent, so it only works after preInitialize has
 * run.
 */
package ir.tapsell

import android.content.Context
import ir.tapsell.di.CoreComponent
import ir.tapsell.gdpr.PrivacySettingsProvider
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.init.TapsellComponentInitializer
import ir.tapsell.internal.log.Tlog
import ir.tapsell.tasks.ConfigFetchTask
import ir.tapsell.tasks.UserIdRequestTask

class CoreInitializer : TapsellComponentInitializer() {
    /**
     * Set only in preInitialize; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coreComponent: AppCoreComponent

    override fun preInitialize(context: Context) {
        // The module holder is filled before AppCoreComponent is built and before CoreSetup.init
        // runs.
        CoreModuleHolder.module = CoreModule(context)
        coreComponent = AppCoreComponent()
        CoreSetup.init()

        // Registers the instance under the name "Core", keyed by the CoreComponent interface
        // class.
        TapsellInternals.registerComponent(
            "Core",
            CoreComponent::class.java,
            coreComponent,
        )
    }

    override fun postInitialize(context: Context) {
        coreComponent.logcatLogHandler().also { Tlog.addHandler(it) }

        // Runs WorkManagerInitTask on the CPU executor after
        // WorkManagerInitChecker.initCheckDelay, not right away.
        coreComponent.workManagerInitChecker().also { wmic ->
            cpuExecutor(
                WorkManagerInitChecker.initCheckDelay,
                WorkManagerInitTask(wmic),
            )
        }

        coreComponent.advertisingInfoProvider().load()

        // A null installer package name is recorded as an empty string.
        PrivacySettingsProvider.registerInstallationSource(
            coreComponent
                .applicationInfoHelper()
                .getInstallerPackageName() ?: "",
        )

        UserIdProviders.get().also { userIdProvider ->
            when (userIdProvider.userIdStorage.getUserId()) {
                null ->
                    userIdProvider.taskScheduler.scheduleTask(
                        UserIdRequestTask.OneTimeOptions,
                    )

                else -> userIdProvider.userIdHandler.userIdAvailable()
            }

            // When updates are on, a periodic task runs at userIdUpdateInterval; when off, any
            // such task is cancelled by its name.
            when (userIdProvider.config.userIdUpdateEnabled) {
                true ->
                    userIdProvider.taskScheduler.schedulePeriodicTask(
                        UserIdRequestTask.PeriodicOptions(
                            interval = userIdProvider.config.userIdUpdateInterval,
                        ),
                    )

                false ->
                    userIdProvider.taskScheduler.cancelTask(
                        "tapsell_user_id_fetch_task",
                    )
            }

            // The listener is added after the first scheduling decision, so it only reacts to
            // later config changes.
            userIdProvider.config.onConfigUpdate(
                UserIdConfigListener(userIdProvider),
            )
        }

        coreComponent.tapsellConfigProvider().also { configProvider ->
            when (configProvider.config.configUpdateEnabled) {
                true ->
                    configProvider.taskScheduler.schedulePeriodicTask(
                        ConfigFetchTask.PeriodicOptions(
                            interval = configProvider.config.configUpdateInterval,
                        ),
                    )

                false -> configProvider.taskScheduler.cancelTask(
                    "tapsell_config_fetch_task",
                )
            }

            // Config work tied to the user id waits on ConfigUserIdWaiter until an id exists.
            configProvider.userIdProvider.waitForUserIdAvailability(
                ConfigUserIdWaiter(configProvider),
            )

            configProvider.config.onConfigUpdate(
                ConfigUpdateListener(configProvider),
            )

            // A one-time config fetch is scheduled whatever the value of configUpdateEnabled.
            configProvider.taskScheduler.scheduleTask(ConfigFetchTask.OneTimeOptions)
        }
    }
}
