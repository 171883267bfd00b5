/*
 * Callbacks a splash screen receives while loading: progress updates, completion with a Bundle, a
 * load error, and dialogs that report closing through onDismiss.
 */
package cc.lansadex.client.pro.presents

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import cc.lansadex.client.pro.presents.base.OnBasePresent

interface OnSplashPresent<T : AppCompatActivity> : OnBasePresent<T> {

    fun startToFirstLaunchSkuDetail()
    fun onProgressDisable()
    fun onProgressing(progress: Int)
    fun onProgressCompleted(bundle: Bundle)
    fun onLibLoadError()

    /**
     * 当检测到客户端存在版本更新时，需要执行此方法进行版本更新
     */
    fun onAppUpdate(onDismiss: () -> Unit)
    fun showOtherVpnRunningDialog(onDismiss: () -> Unit)
}
