/*
 * Reports an ad request for unitId with that unit's load time from adLoadTimeConfig, or
 * RemoteConfig's interLoadTime when no usable entry exists.
 */
package cc.lansadex.client.pro.presents

import androidx.appcompat.app.AppCompatActivity
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.RemoteConfig

internal class ReportAdRequest(private val presenter: SplashPresenter<AppCompatActivity>, private val unitId: String) : () -> Unit {
    override fun invoke() {
        presenter.spaceReporter.reportRequestAd(unitId, LocalConfig.adLoadTimeConfig.optInt(unitId, RemoteConfig.instance.interLoadTime))
    }
}
