package ir.tapsell.gdpr

enum class UserConsentStatus(val value: Boolean? = null) {
    APPROVED(true), REJECTED(false), UNKNOWN;

    /**
     * Runs action with true or false; for UNKNOWN it skips action and returns null.
     */
    fun ifSelectedByUser(action: (Boolean)->Unit) =
        value?.let(action)

    /**
     * Call the given [action] only if [UserConsentStatus] is either [APPROVED] or [REJECTED].
     * */
    fun ifKnown(action: (UserConsentStatus)->Unit) {
        if (this.isUnknown()) return //early return
        action(this)
    }

    fun isUnknown() = this == UNKNOWN

    companion object {
        /**
         * Index is the ordinal: 0 APPROVED, 1 REJECTED, 2 UNKNOWN. Other values throw
         * ArrayIndexOutOfBoundsException.
         */
        fun fromInt(value: Int) = values()[value]
    }
}
