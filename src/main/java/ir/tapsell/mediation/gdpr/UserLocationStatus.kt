/*
 * Three-state user location relative to GDPR countries, where UNKNOWN means nothing is known yet.
 */
package ir.tapsell.mediation.gdpr

enum class UserLocationStatus {
    INSIDE_GDPR_COUNTRIES,
    OUTSIDE_GDPR_COUNTRIES,
    UNKNOWN;

    fun ifStoredAlready(todo: (UserLocationStatus) -> Unit) {
        if (isUnknown()) return
        todo(this)
    }

    fun isEurope() = this == INSIDE_GDPR_COUNTRIES
    fun isUnknown() = this == UNKNOWN

    companion object {
        /**
         * Maps by declaration order (0 inside, 1 outside, 2 unknown); any other value throws.
         */
        fun fromInt(value: Int): UserLocationStatus = values()[value]
    }
}
