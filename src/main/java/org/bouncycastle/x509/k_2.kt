package org.bouncycastle.x509

import adconfig.TestDeviceConfig
import cc.cool.core.data.GiftQueryResponse

/** App-wide ad and offer state. */
object k_2 {
    /** The user is VIP: no ads are looked up or loaded. */
    @JvmField
    var l: Boolean = false

    /** Test device registered with AdMob, if any. */
    @JvmField
    var k: TestDeviceConfig? = null

    /** Last limited-time gift answered by active-gift-query; an inactive one until one is answered. */
    @JvmField
    var h: GiftQueryResponse? = GiftQueryResponse(null, 0, 0)

    /** AdMob is set up for use: set by admob.AdUtils.init at app start. */
    @JvmField
    var useAdmob: Boolean = false

    @JvmStatic
    fun o0(): Boolean = useAdmob

    @JvmStatic
    fun P(): GiftQueryResponse? = h
}
