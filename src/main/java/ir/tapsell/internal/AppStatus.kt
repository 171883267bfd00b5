/*
 * Two-state app status parsed from code 0 or 1 or from the exact upper-case name; any other input,
 * including "active", throws IllegalArgumentException.
 */
package ir.tapsell.internal

enum class AppStatus {
    ACTIVE, IN_ACTIVE;

    fun isDisabled(): Boolean {
        return this == IN_ACTIVE
    }

    companion object {
        fun fromInt(value: Int): AppStatus = when (value) {
            0 -> ACTIVE
            1 -> IN_ACTIVE
            else -> throw IllegalArgumentException("Unknown AppStatus value: $value")
        }

        fun fromString(value: String): AppStatus = when (value) {
            "ACTIVE" -> ACTIVE
            "IN_ACTIVE" -> IN_ACTIVE
            else -> throw IllegalArgumentException("Unknown AppStatus value: $value")
        }
    }
}
