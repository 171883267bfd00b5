/*
 * Static getters for version strings: the SDK version from SDKUtils, the value held in a_2.a, and
 * a fixed "7".
 */
package com.ironsource.sdk.version

import com.ironsource.sdk.e.a.a_2
import com.ironsource.sdk.utils.SDKUtils

object SdkVersions {
    @JvmStatic
    fun getSdkVersion(): String = SDKUtils.getSDKVersion()
    @JvmStatic
    fun getOmidLibVersion(): String = a_2.a
    @JvmStatic
    fun getOmidVersion(): String = "7"
}
