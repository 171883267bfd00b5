/*
 * Declaration order sets each constant's ordinal, so inserting one shifts the later ordinals.
 */
package cc.cool.core.data

/**
 * Outcome of ProfileWrapper.populateProfiles.
 */
enum class PopulateResultState {
    NORMAL,
    ERROR_EMPTY_HOST,
    ERROR_SYNCHRONISED_TIME_FAILED,
    ERROR_GET_PRIVATE_KEY_FAILED,
    ERROR_AUTO_MODE_FAILED
}
