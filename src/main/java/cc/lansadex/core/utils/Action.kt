/*
 * Shared strings used as intent actions and extra keys. Most sit under the core package prefix,
 * SPEED and RENEW_BY_AD_REWARD use a client.pro prefix, and CLOSE is what the notification's stop
 * action broadcasts.
 */
package cc.lansadex.core.utils

object Action {

    const val CRASHRELOAD = "cc.lansadex.core.CRASHRELOAD"
    const val RELOAD = "cc.lansadex.core.RELOAD"
    const val VIPRELOAD = "cc.lansadex.core.VIPRELOAD"
    const val CLOSE = "cc.lansadex.core.CLOSE"

    const val SPEED = "cc.lansadex.client.pro.SPEED"
    /**
     * Unlike the others, this value has no package prefix.
     */
    const val speed = "speed"
    const val RENEW_BY_AD_REWARD = "cc.lansadex.client.pro.RENEW.AD.REWARD"

    const val SERVICE = "cc.lansadex.core.SERVICE"

    const val EXTRA_PROFILE_ID = "cc.lansadex.core.EXTRA_PROFILE_ID"

    const val ABORT = "cc.lansadex.core.ABORT"

    const val RESET_TRAFFIC = "cc.lansadex.core.reset.traffic"

}
