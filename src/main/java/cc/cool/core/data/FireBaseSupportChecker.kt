/*
 * Reports whether Google services are usable. The result is true when Play services report
 * success; otherwise the two Google API hosts are probed in order, stopping at the first non-null
 * touch result.
 */
package cc.cool.core.data

import cc.cool.core.CoreApp
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * 判断谷歌连接域名，来确定是否可以使用
 */
internal object FireBaseSupportChecker : () -> Boolean {
    override fun invoke(): Boolean {
        val googleServiceIsAvailable =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(CoreApp.app) ==
                    ConnectionResult.SUCCESS

        // 谷歌服务不可用时才检测域名是否可达
        return googleServiceIsAvailable ||
                RequestManager.touchUrl("https://identitytoolkit.googleapis.com") != null ||
                RequestManager.touchUrl("https://www.googleapis.com") != null
    }
}
