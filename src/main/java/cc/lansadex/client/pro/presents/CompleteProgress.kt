/*
 * Wraps the presenter's onProgressCompleted call as a no-argument function, usable as a callback.
 */
package cc.lansadex.client.pro.presents

import androidx.appcompat.app.AppCompatActivity

internal class CompleteProgress(private val presenter: SplashPresenter<AppCompatActivity>) : () -> Unit {
    override fun invoke() {
        presenter.onProgressCompleted()
    }
}
