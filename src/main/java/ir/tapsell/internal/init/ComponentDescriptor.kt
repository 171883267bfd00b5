/*
 * Names a component, its initializer class loaded by reflection, the names of its dependencies and
 * an optional gdprClass.
 */
package ir.tapsell.internal.init

internal open class ComponentDescriptor(
    val name: String, val initializerClass: String, val dependencies: List<String> = emptyList(),
    val gdprClass: String? = null
)
