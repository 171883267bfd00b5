/*
 * Registers a Tapsell initialization listener that grants user consent for whatever activity
 * RepositoryManager reports as current once initialization completes. If no activity is current at
 * that moment, consent is not set.
 */
package com.android.afmxpub.mediation.tapsell

import android.app.Activity

import com.android.afmxpub.repository.RepositoryManager

import ir.tapsell.mediation.Tapsell

object TapSellUtils {

    /**
     * 设置当前Activity的用户同意状态
     */
    private fun setConsentForCurrentActivity() {
        // 获取当前Activity实例
        val activity: Activity? = RepositoryManager.get().currentActivity

        // 检查Activity是否为空
        if (activity != null) {
            // 调用Tapsell的setUserConsent方法设置用户同意状态
            Tapsell.setUserConsent(activity, true)
        }
    }

    // 初始化SDK，初始化完成后设置用户同意状态
    fun initSdk() {
        Tapsell.setInitializationListener { setConsentForCurrentActivity() }
    }
}
