package androidx.constraintlayout.core.state

/**
 * Marker object of the ad config: AdConfigManager reads its cached config only once one is set,
 * and AdSession requires one before it reports. Nothing in the repo creates one.
 */
class b_2
