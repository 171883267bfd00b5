/*
 * Brings up SDK components in two phases over the descriptor tree in
 * TapsellInternals.TAPSELL_COMPONENTS. The pre phase walks the tree depth first, loads each
 * initializer by reflection, checks its dependencies, runs preInitialize and records the instance
 * in preInitializedComponents. If the core component is then available, a block given to
 * cpuExecutor runs the post phase over the same tree, between the core lifecycle's preInitComplete
 * and postInitComplete signals. A caught failure skips only that component and its sub-components.
 */
package ir.tapsell.internal.init

import android.content.Context
import ir.tapsell.BaseInitializer
import ir.tapsell.LogcatHandler
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog

class Initializer : BaseInitializer() {

    /**
     * Keyed by descriptor name and shared by both phases. The dependency check and the post phase
     * both read it, so a component missing here is never post-initialized.
     */
    private val preInitializedComponents = mutableMapOf<String, TapsellComponentInitializer>()

    override fun initialize(context: Context) {
        try {
            preInitializeComponents(context)
            // Looked up only after the whole pre phase has run. When it is null, the post phase
            // and both lifecycle signals are skipped.
            val core = TapsellInternals.getComponent(CoreComponent::class.java)
            if (core == null) {
                Tlog.warn(
                    "Initialization",
                    "Initialization will not proceed since the core component is not available"
                )
                return
            }
            Tlog.debug(
                "Initialization",
                "Tapsell pre initialization complete",
                "Available Services" to TapsellInternals.componentsByName.keys.joinToString()
            )
            cpuExecutor {
                core.coreLifecycle().preInitComplete()
                Tlog.trace("Initialization", "Starting post initialization")
                postInitializeComponents(context)
                Tlog.info("Initialization", "Tapsell initialization completed")
                core.coreLifecycle().postInitComplete()
            }
        } catch (e: Exception) {
            // Only Exception and AssertionError are caught here, so other Errors escape
            // initialize.
            Tlog.error("Initialization", e)
            // Checks for a logcat handler; the result is not used
            Tlog.logHandlers.none { it is LogcatHandler }
        } catch (e: AssertionError) {
            Tlog.error("Initialization", e)
            // Checks for a logcat handler; the result is not used
            Tlog.logHandlers.none { it is LogcatHandler }
        }
    }

    private fun postInitializeComponents(context: Context) {
        TapsellInternals.TAPSELL_COMPONENTS.forEach { postInitializeComponent(it, context) }
    }

    /**
     * Sub-components are visited only if this component's postInitialize succeeded, so one failure
     * drops its whole subtree.
     */
    private fun postInitializeComponent(component: ComponentDescriptor, context: Context) {
        val initializer = postInitializeSingleComponent(component, context)
        initializer?.subComponents?.forEach { postInitializeComponent(it, context) }
    }

    private fun postInitializeSingleComponent(
        component: ComponentDescriptor,
        context: Context
    ): TapsellComponentInitializer? {
        val initializer = preInitializedComponents[component.name]
        if (initializer != null) {
            try {
                initializer.postInitialize(context)
                return initializer
            } catch (e: Exception) {
                // Besides Exception, these linkage errors are caught, so a method, field or class
                // missing at run time skips just this component.
                Tlog.error(
                    "Initialization",
                    "Tapsell ${component.name} module could not initialize",
                    e
                )
            } catch (e: NoSuchMethodError) {
                Tlog.error(
                    "Initialization",
                    "Tapsell ${component.name} module could not initialize",
                    e
                )
            } catch (e: NoSuchFieldError) {
                Tlog.error(
                    "Initialization",
                    "Tapsell ${component.name} module could not initialize",
                    e
                )
            } catch (e: NoClassDefFoundError) {
                Tlog.error(
                    "Initialization",
                    "Tapsell ${component.name} module could not initialize",
                    e
                )
            }
        }
        return null
    }

    private fun preInitializeComponents(context: Context) {
        TapsellInternals.TAPSELL_COMPONENTS.forEach { preInitializeComponent(it, context) }
    }

    private fun preInitializeComponent(component: ComponentDescriptor, context: Context) {
        val initializer = preInitializeSingleComponent(component, context)
        initializer?.subComponents?.forEach { preInitializeComponent(it, context) }
    }

    private fun preInitializeSingleComponent(
        component: ComponentDescriptor,
        context: Context
    ):
        TapsellComponentInitializer? {
        val theClass = try {
            // A missing initializer class means the component is absent, and only Core logs about
            // it.
            Class.forName(component.initializerClass)
        } catch (e: ClassNotFoundException) {
            null
        }

        if (theClass != null) {
            // Dependency names are matched against components already recorded, so each dependency
            // must come earlier in the walk. A component that depends on Core but is visited
            // before it is skipped.
            component.dependencies.forEach { dependency ->
                if (!preInitializedComponents.containsKey(dependency)) {
                    Tlog.warn(
                        "Initialization",
                        "Tapsell component ${component.name} exists but cannot be initialized " +
                                "since it has $dependency as a dependency"
                    )
                    return null
                }
            }

            try {
                // Needs a no-argument constructor. A class of the wrong type fails the cast, which
                // is caught below like a preInitialize failure.
                val instance = theClass.newInstance() as TapsellComponentInitializer
                instance.preInitialize(context)
                // Recorded only after preInitialize returns, so a component that throws is neither
                // usable as a dependency nor post-initialized.
                preInitializedComponents[component.name] = instance
                return instance
            } catch (e: Exception) {
                Tlog.error("Initialization", e)
                // Checks for a logcat handler; the result is not used
                Tlog.logHandlers.none { it is LogcatHandler }
            }
        } else {
            if (component.name == "Core") {
                Tlog.error(
                    "Initialization",
                    "Unable to find Tapsell core component, this might be caused by incorrect proguard configurations"
                )
                // Checks for a logcat handler; the result is not used
                Tlog.logHandlers.none { it is LogcatHandler }
            }
        }

        return null
    }
}
