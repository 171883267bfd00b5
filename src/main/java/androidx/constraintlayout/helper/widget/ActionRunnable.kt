/*
 * Runs one of many small deferred jobs, chosen by an integer action id and applied to a single
 * untyped target, so one Runnable class can carry many kinds of work. run() casts the target to
 * the type its id expects. Some kinds do the work inline: a gift query, a page refresh, an
 * uninstall prompt, a disconnect animation, repair progress and an account screen. The others pass
 * the target to a static method of another class. Each instance holds only its target and id, and
 * nothing is shared between runs.
 */
package androidx.constraintlayout.helper.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import callback.GiftQueryCallback
import cc.cool.core.CoolProHelper
import cc.cool.core.data.BillingCenter
import cc.cool.core.data.GiftQueryResponse
import cc.cool.core.data.NodeManager
import cc.cool.core.data.ApiClient
import cc.cool.core.data.AppConfig
import cc.cool.core.data.AppStyleManager
import cc.cool.core.data.UserPrefs
import cc.cool.core.data.UserSession
import cc.cool.core.utils.isJson
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.presents.base.BaseLocationFragment
import cc.lansadex.client.pro.presents.ProgressRun
import cc.lansadex.client.pro.presents.SplashPresenter
import cc.lansadex.client.pro.presents.LocationsPresenter
import cc.lansadex.client.pro.ui.splash.dialogs.AppCheckerActivity
import cc.lansadex.client.pro.ui.connect.result.disconnect.Disconnect
import cc.lansadex.client.pro.ui.connect.result.disconnect.DisconnectAnimatorListener
import cc.lansadex.client.pro.ui.connect.result.disconnect.DurationAnimatorListener
import cc.lansadex.client.pro.ui.connect.result.disconnect.MultiAnimatorUpdateListener
import cc.lansadex.client.pro.ui.repair.RepairActivity
import cc.lansadex.client.pro.ui.repair.fragments.RepairProgressFragment
import cc.lansadex.client.pro.ui.repair.fragments.RepairSuccessFragment
import cc.lansadex.client.pro.ui.user.UserActivity
import cc.lansadex.client.pro.widgets.AutoScaleTextView
import cc.lansadex.client.pro.widgets.ConnectButton
import cc.lansadex.core.Core
import cc.evrofen.sdk.Sdk
import cc.evrofen.sdk.TunnelClient
import cc.evrofen.sdk.IpcService
import com.facebook.GraphRequest
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.facebook.appevents.UserDataStore
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
import com.facebook.appevents.codeless.CodelessMatcher
import com.facebook.appevents.suggestedevents.ViewObserver
import com.facebook.bolts.CancellationTokenSource
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.internal.FacebookWebFallbackDialog
import com.facebook.internal.FetchedAppGateKeepersManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.FileLruCache
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.widget.ToolTipPopup
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.bottomappbar.BottomAppBar
import app.dialog.LoadingDialog
import java.io.File
import kotlinx.coroutines.isUserStateValid
import org.bouncycastle.x509.k_2
import org.json.JSONObject

/**
 * Runnable that performs one of several posted actions, selected by [actionId], on [target].
 */
class ActionRunnable(val target: Any?, val actionId: Int) : Runnable {

    /**
     * The casts are unchecked, so a target of the wrong type throws from run(). So does a null
     * target where a non-null cast is used. Of the kinds that cast, only kind 2 accepts null.
     */
    override fun run() {
        when (actionId) {
            0 -> Unit // constraintlayout's own private Carousel lambda; not callable from here
            1 -> (target as LoadingDialog).dismissSafely()
            2 -> {
                // Queries the active gift and notifies the callback once it has been stored.
                val callback = target as GiftQueryCallback?
                val obj = JSONObject()
                // The body is nested as {"req": {...}} and carries the user id, a fixed platform,
                // the package name, the stored message token and the general params.
                val req = JSONObject()
                req.put("uid", UserSession.getUid())
                req.put("platform", "ANDROID")
                req.put("pkg", Core.app.packageName)
                req.put("messageToken", AppConfig.getPreferences()?.getString("message_token", "").toString())
                req.put("generalParams", ApiClient.generalParams.value)
                obj.put("req", req)

                // A null reply skips all parsing, so nothing is stored and the callback is not
                // called.
                ApiClient.requestText(
                    obj.toString(),
                    "https://%s/active-gift-query",
                    ApiClient.rotatedHosts()
                )?.let { res ->
                    try {
                        // Text that is not JSON leaves everything unchanged and the callback
                        // uncalled.
                        if (!res.isJson()) return@let
                        // If "res" is absent, this is null and the next line throws. The catch
                        // below prints the error, and the callback is not called.
                        val response = JSONObject(res).optJSONObject("res")
                        // Only a parsed numeric 1 matches; a string "1" compares unequal, so no
                        // data is stored.
                        if (response.opt("result") == 1) {
                            val data = response.optJSONObject("data")
                            // The parsed response is stored before the callback runs, so a
                            // callback that reads it sees the new value.
                            k_2.h = GiftQueryResponse(data, 0, 1)
                            callback?.invoke()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            3 -> (target as NodeManager).results.clear()
            // An out-of-range index wraps to 0 before use. For example, with three fragments, an
            // index of 3 refreshes the first fragment and leaves pageIndex at 0.
            4 -> {
                (target as LocationsPresenter).let { presenter ->
                    if (presenter.pageIndex >= presenter.getLocationFragments().size) presenter.pageIndex = 0
                    (presenter.getLocationFragments()[presenter.pageIndex] as BaseLocationFragment).refresh()
                }
            }
            5 -> ProgressRun.showAppEnterAd(target as SplashPresenter)
            6 -> {
                val appCheckerActivity = target as AppCheckerActivity
                // ACTION_DELETE with a "package:" URI for this app's own package asks the system
                // to uninstall it. The user confirms in the system screen.
                val intent = Intent(Intent.ACTION_DELETE)
                intent.setData(Uri.parse("package:" + appCheckerActivity.getPackageName()))
                appCheckerActivity.startActivity(intent)
            }
            // Builds three animator sets. First, two views slide back from their current
            // translationX to 0 with a bounce. Next, two counters and the middle frame's vertical
            // scale run together. Last, the logo and toolbar scale in. Each stage's listener is
            // built with the next stage, and the last one with the Disconnect itself.
            7 -> {
                (target as Disconnect).let { disconnect ->
                    val valueAnimator =
                        ObjectAnimator.ofFloat(
                            disconnect.binding.homeSwitch as ImageView, "translationX",
                            (disconnect.binding.homeSwitch as ImageView).translationX, 0.0f
                        );
                    val valueAnimator2 =
                        ObjectAnimator.ofFloat(
                            disconnect.binding.nodeLocation as ImageView, "translationX",
                            (disconnect.binding.nodeLocation as ImageView).translationX, 0.0f
                        );
                    // A duration set on an AnimatorSet is applied to every child it plays, so the
                    // set durations below override the children's own durations.
                    val animatorSet = AnimatorSet()
                    // Stage durations hang on BillingCenter.getInstance().getState().isUserStateValid(): 500 or 1500 ms
                    // here, half that for animatorSet2 (250 or 750) and a third for animatorSet3
                    // (166 or 500, after Long division).
                    animatorSet.duration =
                        (if (BillingCenter.getInstance().getState().isUserStateValid()
                        ) 500 else 1500).toLong()
                    animatorSet.interpolator = BounceInterpolator()
                    animatorSet.play(valueAnimator).with(valueAnimator2)

                    val disconnectText = disconnect.getString(R.string.not_connected)
                    // Counts from 0 to the Disconnect's duration truncated to Int, reporting each
                    // value through DurationAnimatorListener.
                    val valueAnimator3 =
                        ValueAnimator.ofInt(0, disconnect.duration.toInt())
                    // Counts from 0 to the length of the not-connected text, for example 0 through
                    // 13 for a 13-character string, and feeds each count to the update listener.
                    val valueAnimator4 = ValueAnimator.ofInt(
                        0,
                        disconnectText.length
                    )
                    // Scales the middle frame vertically from 0 to full height in step with the
                    // two counters.
                    val valueAnimatorX =
                        ObjectAnimator.ofFloat(
                            disconnect.binding.middleFrame as AutoScaleTextView,
                            "scaleY",
                            *floatArrayOf(0.0f, 1.0f)
                        )

                    valueAnimator3.addUpdateListener(DurationAnimatorListener(disconnect))
                    valueAnimator4.addUpdateListener(
                        MultiAnimatorUpdateListener(
                            0, disconnect,
                            disconnectText
                        )
                    )
                    // All three children share this duration and linear rate, so they start and
                    // finish together.
                    val animatorSet2 = AnimatorSet()
                    animatorSet2.duration =
                        (if (BillingCenter.getInstance().getState().isUserStateValid()) 500 else 1500).toLong() / 2
                    animatorSet2.interpolator = LinearInterpolator()
                    animatorSet2.play(valueAnimator3).with(valueAnimator4)
                        .with(valueAnimatorX)
                    val animatorSet3 = AnimatorSet()
                    val focusValueAnimator =
                        ObjectAnimator.ofFloat(
                            disconnect.binding.logoImage,
                            "scaleY",
                            *floatArrayOf(0.0f, 1.0f)
                        )
                    val interfaceAnimator =
                        ObjectAnimator.ofFloat(
                            disconnect.binding.toolbar as AppCompatButton,
                            "scaleY",
                            *floatArrayOf(0.0f, 1.0f)
                        )
                    animatorSet3.duration =
                        (if (BillingCenter.getInstance().getState().isUserStateValid()) 500 else 1500).toLong() / 3
                    animatorSet3.interpolator = LinearInterpolator()
                    animatorSet3.play(focusValueAnimator).with(interfaceAnimator)

                    // The listeners are attached after start(), so they miss this set's start
                    // callback. They still receive its end, which comes on a later frame.
                    animatorSet.start()
                    animatorSet.addListener(
                        DisconnectAnimatorListener(animatorSet2, 0)
                    )
                    // The stages are linked set to set2, set2 to set3, and set3 to the Disconnect,
                    // each listener with its own index 0, 1 or 2.
                    animatorSet2.addListener(
                        DisconnectAnimatorListener(animatorSet3, 1)
                    );
                    animatorSet3.addListener(
                        DisconnectAnimatorListener(disconnect, 2)
                    )
                }
            }
            // Shows dismissNum as a whole number through toInt(). A missing binding or view skips
            // the update.
            8 -> (target as RepairSuccessFragment).let { fragment -> fragment._binding?.progressIndex?.text = fragment.dismissNum.toInt().toString() }
            // Guarding totalCount avoids dividing by zero. A zero total instead ends the repair at
            // once, but only while the fragment is attached.
            9 -> (target as RepairProgressFragment).let { fragment ->
                if (fragment.totalCount != 0) {
                    // Integer percentage: for example, 7 of 9 checked gives 700 / 9 = 77. It
                    // reaches 100 once checkedCount is at least totalCount.
                    val progress = fragment.checkedCount * 100 / fragment.totalCount
                    (fragment.binding?.progressBar as ProgressBar?)?.progress = progress
                    (fragment.binding?.progressText as TextView?)?.text = "$progress%"
                    // Finishing goes ahead only while the fragment is attached, because
                    // requireActivity() throws when it is not.
                    if (progress >= 100 && fragment.isAdded && fragment.activity != null) {
                        // With 10 or more available nodes, the success page replaces this
                        // fragment. Fewer ends the repair directly. commitAllowingStateLoss lets
                        // the swap go through even after the activity has saved its state.
                        if (CoolProHelper.countAvailableNodes() >= 10) {
                            val repairActivity = fragment.requireActivity() as RepairActivity
                            repairActivity.supportFragmentManager.beginTransaction()
                                    .replace(R.id.repair_fragment, RepairSuccessFragment())
                                    .commitAllowingStateLoss()
                        } else {
                            val repairActivity = fragment.requireActivity() as RepairActivity
                            repairActivity.finishRepair()
                        }
                    }
                } else if (fragment.isAdded) {
                    val repairActivity = fragment.activity as RepairActivity
                    repairActivity.finishRepair()
                }
            }
            10 -> (target as UserActivity).let { activity ->
                with(activity.binding.accountId as TextView) {
                    var account = UserPrefs.getAccount()
                    // An empty account string falls back to the stored "email" preference, and a
                    // null lookup becomes "".
                    if (account.length == 0) {
                        account = UserPrefs.getPreferences().getString("email", "") ?: ""
                    }
                    text = account
                }
                (activity.binding.devices as TextView).apply {
                    var devices = ""
                    // Each device is followed by a newline, so ["a", "b"] gives "a\nb\n", and an
                    // empty list leaves the field blank.
                    BillingCenter.getInstance().deviceList.forEach {
                        devices = "$devices$it\n"
                    }
                    text = devices
                }
                // The current style is applied only after both fields are filled.
                activity.applyStyle(AppStyleManager.getAppStyle())
            }
            11 -> (target as ConnectButton).invalidate() // ConnectButton has no scheduled task of its own; nothing posts kind 11
            12 -> (target as TunnelClient).failAll(Sdk.HttpRequestViaTunnelErrorReason.NotSupport, "NotSupport")
            // Kinds 13 to 28 pass the cast target to a static method of another class, which does
            // the work. This runnable only fixes which target type each kind must carry.
            13 -> IpcService.runScheduled(target as IpcService)
            14 -> AppEventQueue.e(target as FlushReason)
            15 -> UserDataStore.b(target as Bundle)
            16 -> AppEventsConversionsAPITransformerWebRequests.a(target as GraphRequest)
            17 -> CodelessMatcher.a(target as CodelessMatcher)
            18 -> ViewObserver.a(target as ViewObserver)
            19 -> CancellationTokenSource.a(target as CancellationTokenSource)
            // The generic argument is unchecked; at run time only the raw TaskCompletionSource
            // type is checked.
            20 -> Task.e(target as TaskCompletionSource<Any>)
            21 -> FacebookWebFallbackDialog.d(target as FacebookWebFallbackDialog)
            22 -> FetchedAppGateKeepersManager.a(target as FetchedAppGateKeepersManager.Callback)
            23 -> FetchedAppSettingsManager.b(target as FetchedAppSettingsManager.FetchedAppSettingsCallback)
            24 -> FileLruCache.a(target as FileLruCache)
            // Unlike kind 24, which carries the cache itself, kind 25 carries an array of files.
            25 -> FileLruCache.b(target as Array<File>)
            26 -> DeviceAuthDialog.k(target as DeviceAuthDialog)
            27 -> ToolTipPopup.b(target as ToolTipPopup)
            28 -> WorkInitializer.b(target as WorkInitializer)
            else -> Unit // material's own private BottomAppBar lambda; not callable from here
        }
    }
}
