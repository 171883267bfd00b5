/*
 * Keeps a single in-memory flag marking myTarget as initialised; initMyTarget only sets it true.
 */
package com.android.afmxpub.mediation.mytarget

object MyTargetUtils {
    private var isInit = false

    fun initMyTarget() {
        isInit = true
    }

    fun isInit(): Boolean {
        return isInit
    }

    fun setInit(isInit: Boolean) {
        MyTargetUtils.isInit = isInit
    }
}
