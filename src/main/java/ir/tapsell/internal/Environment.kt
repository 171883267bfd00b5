/*
 * Release stages; toString lowercases the name, so BETA prints "beta".
 */
package ir.tapsell.internal

import java.util.Locale

enum class Environment {
    DEVELOPMENT, ALPHA, BETA, STABLE;

    override fun toString(): String = name.lowercase(Locale.getDefault())
}
