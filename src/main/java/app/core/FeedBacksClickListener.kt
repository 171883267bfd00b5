/*
 * Bundles many unrelated deferred actions into one Runnable: kind picks a branch in run(), which
 * casts receiver and argument to the types that branch needs. Kinds 0 and 5 to 9 hold app logic:
 * reporting a DNS resolver exit to a tunnel's listener, posting an order-bind request, recording
 * ping results and healthy hosts, verifying an invite and applying reward or VIP data, and
 * restyling screens. Kinds 1 to 4 and 10 upward each forward the pair to one static member of a
 * platform, UI or library class. If the receiver or argument does not have the types its kind's
 * branch casts to, run() throws ClassCastException.
 */
package app.core

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DispatchQueue
import cc.cool.core.data.AppConfig
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.NodeManager
import cc.cool.core.data.PingResult
import cc.cool.core.data.ProviderWriter
import cc.cool.core.data.ReportRunnable
import cc.cool.core.data.ServerNode
import cc.cool.core.data.TrafficMonitor2
import cc.cool.core.data.UserSession
import cc.cool.core.data.enums.AppStyle
import cc.cool.core.data.enums.NodeState
import cc.cool.core.utils.AppUtils
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.location.LocationsActivity
import cc.lansadex.client.pro.widgets.ConnectButton
import cc.lansadex.client.pro.widgets.ConnectButtonConnecting1
import cc.lansadex.client.pro.widgets.ConnectState
import cc.lansadex.client.pro.widgets.RtxView
import cc.lansadex.client.pro.widgets.gui.HighLightLayout
import cc.lansadex.client.pro.widgets.gui.HighLightModel
import cc.lansadex.core.Core
import kotlinx.coroutines.getDrawableByStyle
import cc.evrofen.agent.LocalSocketHandler
import cc.evrofen.mode.VpnStopReason
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.ProgressOutputStream
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.SessionEventsState
import com.facebook.appevents.aam.MetadataViewObserver
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.internal.FetchedAppSettings
import com.facebook.login.widget.LoginButton
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.util.concurrent.ScheduledFuture
import java.util.TimerTask
import android.app.job.JobParameters

// Shared runnable; [kind] selects which action runs on [receiver] and [argument].
class FeedBacksClickListener(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : java.lang.Runnable {
    override fun run() {
        // Serves as the fallback when no preferences object exists; calling toString() on this
        // null gives the text "null".
        val s: String? = null
        when (kind) {
            0 -> {
                val handler = receiver as LocalSocketHandler
                val cause = argument as java.lang.Exception?
                if (cause != null) {
                    cause.toString()
                }
                // The resolver has exited, so the tunnel drops its reference to it before
                // reporting.
                val tunnel = handler.service as VpnTunnel
                tunnel.localDnsServer = null
                val reason = VpnStopReason.internal("DnsResolver exit")
                // The listener is read and cleared before it is invoked, so the stop reason is
                // delivered at most once; if an earlier stop already took the listener, nothing is
                // reported.
                val listener = tunnel.listener ?: return
                tunnel.listener = null
                listener!!.onResult(reason)
                return
            }
            1 -> {
                // Kinds 1 to 4 only cast their pair and forward it to a static member of the named
                // class.
                TrustedWebActivityServiceConnectionPool.a(receiver as TrustedWebActivityServiceConnectionPool, argument as Uri)
                return
            }
            2 -> {
                ViewTransition.a(receiver as ViewTransition, argument as Array<android.view.View>)
                return
            }
            3 -> {
                ResourcesCompat.FontCallback.b(receiver as ResourcesCompat.FontCallback, argument as Typeface)
                return
            }
            4 -> {
                DispatchQueue.a(receiver as DispatchQueue, argument as java.lang.Runnable)
                return
            }
            5 -> {
                val response = receiver as Function1<Any?, Unit>
                val json = argument as JSONObject
                // The order JSON is nested under a "req" key, the same envelope that kind 7
                // builds.
                val req = JSONObject()
                req.put("req", json)
                val body = req.toString()
                // The callback gets the fetchFromHosts result unchanged, fetched with the URL
                // template and the rotated host list.
                response.invoke(BusinessCenter.fetchFromHosts(body, "https://%s/order-bind", BusinessCenter.rotatedHosts()))
                return
            }
            6 -> {
                val profile = receiver as ServerNode
                val result = argument as PingResult
                // The ping time recorded for this node, looked up by its id.
                val pingTime = NodeManager.nodeResult(profile.id).time
                // The last fetch time is set only while it is still 0, and only from a nonzero
                // ping time. For example, a stored 0 and a ping time of 1500 store 1500 and queue
                // a ProviderWriter with it; a later call then sees 1500 and skips this block.
                if (BusinessCenter.getLastFetchTime() == 0L && pingTime != 0L) {
                    BusinessCenter.setLastFetchTime(pingTime)
                    val tunnelId = BusinessCenter.getLastFetchTime()
                    TrafficMonitor2.executor.value.execute(ProviderWriter(tunnelId, 0))
                }
                // Only nodes whose result state is Normal are added to the hosts and reported; any
                // other state ends the run here.
                if (result.state == NodeState.Normal) {
                    val list = BusinessCenter.getHosts()
                    // Hosts are appended only while the list holds fewer than 20 (0x14) entries.
                    // A host already in the list is not added again.
                    if (list.size < 0x14 && !list.contains(profile.host)) {
                        list.add(profile.host)
                    }
                    val host = profile.host
                    // The report is queued even when the host was not added because it was already
                    // present or the list was full.
                    BusinessCenter.executor.execute(ReportRunnable(host, 0))
                }
                return
            }
            7 -> {
                val rewardInfo = receiver as Function0<Unit>
                val vipInfo = argument as Function1<Any?, Unit>
                // Nothing is sent when no user is logged in.
                if (UserSession.isLoggedIn()) {
                    val req = JSONObject()
                    val data = JSONObject()
                    data.put("uid", UserSession.getUid())
                    data.put("platform", "ANDROID")
                    data.put("pkg", Core.getApp().getPackageName())
                    val prefs = AppConfig.getPreferences()
                    // When preferences exist but hold no token, the token becomes an empty string.
                    data.put("messageToken", (if (prefs != null) prefs.getString("message_token", "") else s).toString())
                    data.put("generalParams", BusinessCenter.getGeneralParams().value as JSONObject)
                    req.put("req", data)
                    val body = req.toString()
                    val resp = BusinessCenter.fetchFromHosts(body, "https://%s/active-invite-verify", BusinessCenter.rotatedHosts())
                    // A null response skips all processing, and a response that is not JSON is
                    // ignored without error.
                    if (resp != null) {
                        try {
                            if (AppUtils.isJson(resp)) {
                                // A missing "res" object becomes an empty one, so both has()
                                // checks below simply fail.
                                val res = JSONObject(resp).optJSONObject("res") ?: JSONObject()
                                if (res.has("reward_info")) {
                                    val reward = res.optJSONObject("reward_info") ?: JSONObject()
                                    LocalConfig.saveRewardInfo(reward)
                                    // The reward callback runs only after the reward info has been
                                    // saved.
                                    rewardInfo!!.invoke()
                                }
                                if (res.has("vip_info")) {
                                    // The VIP callback receives the whole res object, not only its
                                    // vip_info entry.
                                    vipInfo!!.invoke(res)
                                }
                            }
                        } catch (ignore: java.lang.Exception) {
                            // Parsing and callback exceptions are printed and swallowed, so an
                            // exception in the reward branch also skips the VIP check.
                            ignore.printStackTrace()
                        }
                    }
                }
                return
            }
            8 -> {
                val activity = receiver as BaseActivity
                val appStyle = argument as AppStyle
                activity.applyStyle(appStyle)
                return
            }
            9 -> {
                val activity = receiver as LocationsActivity
                val appStyle = argument as AppStyle
                // The label's background is reloaded for the new style from the drawable named
                // bg_connect, and then the location list is refreshed.
                val binding = activity.binding
                (binding.label as LinearLayout).background = appStyle.getDrawableByStyle(activity, "bg_connect")
                activity.getLocationList().refresh()
                return
            }
            10 -> {
                // Kinds 10 to 28 and the else branch each forward receiver and argument to one
                // static member; the order and types of the pair vary by target, as the casts
                // show.
                ConnectButtonConnecting1.a(receiver as ConnectButton, argument as Ref.IntRef)
                return
            }
            11 -> {
                RtxView.dispatchConnectedStateChanged(receiver as ConnectState, argument as RtxView)
                return
            }
            12 -> {
                HighLightLayout.positionHighLight(receiver as HighLightModel, argument as HighLightLayout)
                return
            }
            13 -> {
                AccessTokenManager.a(receiver as AccessTokenManager, argument as AccessToken.AccessTokenRefreshCallback)
                return
            }
            14 -> {
                FacebookSdk.f(receiver as Context, argument as String)
                return
            }
            15 -> {
                GraphRequest.b(receiver as ArrayList<*>, argument as GraphRequestBatch)
                return
            }
            16 -> {
                ProgressOutputStream.a(receiver as GraphRequestBatch.Callback, argument as ProgressOutputStream)
                return
            }
            17 -> {
                AppEventQueue.f(receiver as AccessTokenAppIdPair, argument as SessionEventsState)
                return
            }
            18 -> {
                AppEventQueue.c(receiver as AccessTokenAppIdPair, argument as AppEvent)
                return
            }
            19 -> {
                AppEventsLoggerImpl.b(receiver as Context, argument as AppEventsLoggerImpl)
                return
            }
            20 -> {
                MetadataViewObserver.a(receiver as android.view.View, argument as MetadataViewObserver)
                return
            }
            21 -> {
                // In this call the argument comes first and the receiver second.
                CodelessLoggingEventListener.a(argument as Bundle, receiver as String)
                return
            }
            22 -> {
                ViewIndexer.b(receiver as ViewIndexer, argument as TimerTask)
                return
            }
            23 -> {
                // Here the receiver is a String and the ViewIndexer is the argument.
                ViewIndexer.a(receiver as String, argument as ViewIndexer)
                return
            }
            24 -> {
                InAppPurchaseBillingClientWrapper.a(receiver as InAppPurchaseBillingClientWrapper, argument as java.lang.Runnable)
                return
            }
            25 -> {
                OnDeviceProcessingManager.b(receiver as String, argument as AppEvent)
                return
            }
            26 -> {
                Task.a(receiver as ScheduledFuture<*>, argument as TaskCompletionSource<*>)
                return
            }
            27 -> {
                LoginButton.d(receiver as LoginButton, argument as FetchedAppSettings)
                return
            }
            28 -> {
                LoginButton.b(receiver as String, argument as LoginButton)
                return
            }
            else -> {
                // Every kind above 28, and any negative kind, ends up here, so it must carry a
                // JobInfoSchedulerService and JobParameters.
                JobInfoSchedulerService.a(receiver as JobInfoSchedulerService, argument as JobParameters)
                return
            }
        }
    }
}
