/*
 * Keeps process-wide registries of SDK module components, keyed by class and by name, plus the
 * fixed descriptors of each module and its dependencies. registerComponent writes one instance
 * into both maps; the getters cast the lookup to the requested type and return null when nothing
 * is registered.
 */
package ir.tapsell.internal

import ir.tapsell.internal.init.ComponentDescriptor
import ir.tapsell.internal.init.TapsellModuleComponent

object TapsellInternals {
    internal const val CORE = "Core"
    internal const val MEDIATOR = "Mediator"
    internal const val SENTRY = "Sentry"
    internal const val SESSION = "Session"

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var mediationApplicationId: String

    private val componentMap: MutableMap<Class<out TapsellModuleComponent>, TapsellModuleComponent> =
        mutableMapOf()

    private val componentsByNameMap: MutableMap<String, TapsellModuleComponent> = mutableMapOf()

    internal val components: Map<Class<out TapsellModuleComponent>, TapsellModuleComponent>
        get() = componentMap

    internal val componentsByName: Map<String, TapsellModuleComponent>
        get() = componentsByNameMap

    /**
     * Each descriptor gives a name, an initializer class name and its dependency names: Sentry
     * needs Core, Session and Mediator need Core and Sentry.
     */
    internal val TAPSELL_COMPONENTS = listOf(
        ComponentDescriptor(CORE, "ir.tapsell.CoreInitializer"),
        ComponentDescriptor(SENTRY, "ir.tapsell.sentry.SentryInitializer", listOf(CORE)),
        ComponentDescriptor(SESSION, "ir.tapsell.session.SessionInitializer", listOf(CORE, SENTRY)),
        ComponentDescriptor(MEDIATOR, "ir.tapsell.mediation.MediatorInitializer", listOf(CORE, SENTRY)),
    )

    fun <T: TapsellModuleComponent> getComponent(componentClass: Class<T>): T? =
        components[componentClass] as? T

    fun <T: TapsellModuleComponent> getComponentByName(componentName: String): T? =
        componentsByName[componentName] as? T

    fun registerComponent(
        name: String,
        componentClass: Class<out TapsellModuleComponent>,
        component: TapsellModuleComponent
    ) {
        componentMap[componentClass] = component
        // A repeated class or name replaces the earlier component.
        componentsByNameMap[name] = component
    }

    fun registerPlatform(name: String) {
        setPlatform(name)
    }
}
