package cc.lansadex.client.pro.presents

import androidx.appcompat.app.AppCompatActivity
import cc.lansadex.client.pro.presents.base.BaseView

/**
 * The splash screen as seen by [SplashPresenter]: it shows the loading progress (0..100).
 */
interface ProgressListener : BaseView {
    val activity: AppCompatActivity

    fun updateProgress(progress: Int)
}
