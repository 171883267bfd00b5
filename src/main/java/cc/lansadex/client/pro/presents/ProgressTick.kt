/*
 * Advances splash progress one step per call, reports it to onProgressLoading, then always reposts
 * progressRun on the presenter's handler. Past 70, it jumps to 100 on timeout or when every
 * readiness check passes.
 */
package cc.lansadex.client.pro.presents

import androidx.appcompat.app.AppCompatActivity
import cc.cool.core.ServiceBinder
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.ProfileWrapper

internal class ProgressTick(
    private val presenter: SplashPresenter<AppCompatActivity>, private val progressRun: ProgressRun,
) : () -> Unit {
    override fun invoke() {
        when {
            // Below 70, progress rises each tick without checking readiness or timeout.
            presenter.progressInt < 70 -> presenter.progressInt += 1
            System.currentTimeMillis() - presenter.connectTime > SplashPresenter.TimeOut -> {
                presenter.progressInt = 100
                // Cancels splashPercentTime in the repost below, giving a zero delay.
                presenter.delayTime = -presenter.splashPercentTime.toLong()
            }

            else -> {
                if (BusinessCenter.time != 0L && ProfileWrapper.checkPingGroup() && presenter.isAdLoaded && ServiceBinder.binderConnectionActive && (BusinessCenter.fetchSuccess || LocalConfig.onPingCompleted)) {
                    presenter.progressInt = 100
                    presenter.delayTime = -presenter.splashPercentTime.toLong()
                } else if (presenter.progressInt < 99) {
                    presenter.progressInt += 1
                    // Steps past 70 slow down by 130 ms each; progress holds at 99 until ready.
                    presenter.delayTime += 130
                }
            }
        }
        presenter.onProgressLoading.onProgressing(presenter.progressInt)
        presenter.handler.postDelayed(progressRun, presenter.delayTime + presenter.splashPercentTime.toLong())
    }
}
