/*
 * Holds one ad slot's settings: the unit key, an optional provider, the scene, the control state
 * and the ad type. Equality, hashing and the text form all use these five fields.
 */
package cc.lansadex.client.pro.ads

class AdConfig(
    val key: String,
    val provider: AdProvider?,
    val scenes: AdScenes,
    adControl: AdControl,
    val adType: AdType
) {
    /**
     * Only this class can reassign adControl. The field is part of equals and hashCode, so
     * changing it changes the config's hash and equality.
     */
    var adControl = adControl
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdConfig) return false

        if (key != other.key) return false
        if (provider != other.provider) return false
        if (scenes != other.scenes) return false
        if (adControl != other.adControl) return false
        if (adType != other.adType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + (provider?.hashCode() ?: 0)
        result = 31 * result + scenes.hashCode()
        result = 31 * result + adControl.hashCode()
        result = 31 * result + adType.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdConfig(key=$key, provider=$provider, scenes=$scenes, adControl=$adControl, adType=$adType)"
    }


}
