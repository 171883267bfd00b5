/*
 * Thrown when a named Tapsell component cannot be obtained.
 */
package ir.tapsell.internal.init

import ir.tapsell.internal.TapsellException

internal class ComponentNotAvailableException(component: String) :
    TapsellException("Could not obtain Tapsell component $component")
