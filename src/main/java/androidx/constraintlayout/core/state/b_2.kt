package androidx.constraintlayout.core.state

/**
 * Marker object of the ad config: AdConfigManager reads its cached config only once one is set,
 * and AdSession requires one before it reports. AdController.init creates one at app start.
 */
class b_2
