/*
 * Abstract filter whose subclasses decide through accept whether another Filter is accepted.
 */
package filter

import kotlin.jvm.internal.r_2

abstract class Filter : r_2(null) {
    abstract fun accept(other: Filter): Boolean
}
