/*
 * Defines the home screen's contract with its AppCompatActivity. It reacts to service state,
 * country, lock and traffic changes, and launches connect, disconnect and other screens. Its
 * dialogs hand the user's choices back through callback lambdas rather than return values.
 */
package cc.lansadex.client.pro.presents

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import cc.cool.core.data.ConnectPreferenceData
import cc.cool.core.data.CountryModel
import cc.cool.core.data.SpaceReporter
import cc.lansadex.client.pro.presents.base.OnBasePresent
import cc.lansadex.core.aidl.TrafficStats
import cc.lansadex.core.bg.BaseService

import org.json.JSONObject

interface OnHomePresent<T : AppCompatActivity> : OnBasePresent<T> {

    val loginTipsId: Int
    /**
     * onDismiss receives an Int flag named dontShowAgain, not a Boolean, so the caller decides how
     * its values are read.
     */
    fun showLoginDialog(textId: Int, onDismiss: (dontShowAgain: Int) -> Unit)

    fun onFabStateChanged(state: BaseService.State)
    fun onLockStateChanged(isLocked: Boolean)
    fun onCountryChanged(model: CountryModel)
    fun onTrafficUpdated(stats: TrafficStats)
    fun updateGift()
    fun launchDisConnect(profile: CountryModel)
    fun launchConnect(showAd: Boolean)
    fun onFreeIdsPointChanged(isChanged: Boolean)
    fun launchLocations(isConnected: Boolean)
    fun showVPNPermissionDeniedDialog()
    fun showUnlockDialog(callBack: (isGold: Boolean) -> Unit)
    fun noAdsIntent(isConnected: Boolean, spaceReporter: SpaceReporter): Intent
    /**
     * data may be null; the chosen entries come back as a list of strings through callBack.
     */
    fun showConnectPreferenceDialog(data: ConnectPreferenceData?,callBack: (content: List<String>) -> Unit)
    fun showDialogRegionDisable()
    fun launchNotice()

    fun popLoadingTips(state: Int)
    fun login()
    fun reloadBanner()
    fun launchSubscribe()
    /**
     * Shows one question with its options in data; index, id and isLast are passed through so the
     * implementer can track the question's place in the set.
     */
    fun showQuestionnaireDialog(
        title: String,
        data: List<String>,
        index: Int,
        id: Long,
        isLast: Boolean,
        callback: () -> Unit
    )

    fun showRewardDialog()
    fun showRateDialog()
    fun showQuestionnaireFinishDialog()
    fun startLogin(showToastAble: Boolean)
    fun launchProtocol()
    fun vipResult(json: JSONObject)
    fun showConnectErrorTipsDialog(callback: () -> Unit)
    fun showSubscribeDialog()
    fun showReConnectDialog(callback: (isDisConnect: Boolean) -> Unit)
    fun launchSplashAndFinishSelf()
    fun launchRepair(from: String)
    fun showPermissionsDialog()
    fun showNetworkUnavailableDialog(callback: (isDisConnect: Boolean) -> Unit)
}
