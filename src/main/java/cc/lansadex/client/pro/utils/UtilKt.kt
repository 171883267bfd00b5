/*
 * Helpers shared by the client's activities: a debug item picker, span builders for
 * SpannableString, an email check, the handling of the sign-in response, and opening the web
 * subscription page. Sign-in starts in signIn, which fetches the result off the main thread and
 * hands it to onUserResult. onUserResult passes it to parseUserResult, which shows errors or
 * stores the logged-in user on the UI thread. A disabled-device answer goes back through
 * onUserResult to DeleteDevicesDialog, which can call signIn again with the same data.
 */
package cc.lansadex.client.pro.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.widget.Toast

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import cc.cool.core.ads.dialog.LoadingDialog
import cc.cool.core.data.BillingCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.RemoteConfig
import cc.cool.core.data.User
import cc.cool.core.login.SignInAction
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.ui.BaseActivity
import cc.lansadex.client.pro.ui.sign.SignInActivity
import cc.lansadex.client.pro.ui.sign.email.dialog.DeleteDevicesDialog
import cc.lansadex.client.pro.widgets.MURLSpan
import cc.lansadex.core.Core
import cc.lansadex.core.utils.ReportBox2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

// Debug menu: device info entries followed by test entries; the chosen label is passed to onClick.
fun bdd(context: Context, onClick: (String) -> Unit) {
    // Indices 0 to 3 read live values from LocalConfig and RemoteConfig each time the menu is
    // built, and 4 to 42 are fixed labels; the else branch is never reached because the array size
    // matches the last index.
    val items = Array(43) {
        when (it) {
            0 -> LocalConfig.uid.toString()
            1 -> LocalConfig.deviceId.toString()
            2 -> LocalConfig.serverNodeVersion.toString()
            3 -> "${RemoteConfig.instance.countrySelectedSwitch} ${LocalConfig.targetForRecordConnectedCountry}"
            4 -> "tradPlusUtils"
            5 -> "startCoolAd"
            6 -> "CoolInterstitialActivity"
            7 -> "ShowRateDialog"
            8 -> "loadInterstitial"
            9 -> "ConnectRepairNode"
            10 -> "notifyTest"
            11 -> "IS TestSuite"
            12 -> "Test Mode"
            13 -> "Inter AD Test"
            14 -> "Crash Reload"
            15 -> "URI Test"
            16 ->"QueryServersList"
            17 -> "URL Scheme Test"
            18 -> "LaunchRepair"
            19 -> "ClearData"
            20 -> "QuestionnaireDialog"
            21 -> "Get Country"
            22 -> "ChangeToVipUi"
            23 -> "ChangeToNormalUi"
            24 -> "PingTask"
            25 -> "AutoDisconnect Notice"
            26 -> "FavoriteTest"
            27 -> "UserPoints"
            28 -> "SubscribeCancelActivity"
            29 -> "DialogUpdate"
            30 -> "DialogRegionDisable"
            31 -> "SubscribeSuccessDialog"
            32 -> "RepairQuitDialog"
            33 -> "RewardVipDialog"
            34 -> "RequestStoragePermissionDialog"
            35 -> "UpgradeVipDialog"
            36 -> "DialogDeleteAccount"
            37 -> "DialogLogout"
            38 -> "DialogDeleted"
            39 -> "InvitationCodeDialog"
            40 -> "RemindDialog"
            41 -> "ReConnectDialog"
            42 -> "DeleteDevicesDialog"
            else -> ""
        }
    }
    // The dialog uses the AppCompat builder, so the given context must carry an AppCompat theme.
    androidx.appcompat.app.AlertDialog.Builder(context)
        .setItems(items, ItemClickListener(items, onClick))
        .create()
        .show()
}

/**
 * Turns the index the dialog reports into the label shown at that index, so callers branch on the
 * text rather than the position.
 */
private class ItemClickListener(private val items: Array<String>, private val onClick: (String) -> Unit) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // which is the position in items, for example 12 gives "Test Mode".
        onClick.invoke(items[which])
    }
}

/**
 * Length is stored rather than end, so each builder computes end as start + length.
 */
data class SpanRange(val start: Int, val length: Int)

/**
 * Colours the first occurrence of each non-null target; null targets are dropped by mapNotNull.
 * Every non-null target must occur in the text, since indexOf returns -1 otherwise and setSpan
 * rejects a negative start. For example, with text "Get 7 days free" and target "7 days", the span
 * covers 4 to 10.
 */
fun SpannableString.buildColorSpan(color: String, vararg targets: String?): SpannableString {
    targets.mapNotNull { word ->
        word?.let {
            SpanRange(indexOf(word), word.length)
        }
    }.forEach { range ->
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor(color))
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start take the colour, but not text
        // inserted at the end.
        setSpan(
            foregroundColorSpan,
            range.start,
            range.start + range.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
    return this
}

/**
 * Same lookup as buildColorSpan; size is relative, so 1.5f makes the first match of each target
 * 150% of the surrounding text size.
 */
fun SpannableString.buildSizeSpan(size: Float, vararg targets: String?): SpannableString {
    targets.mapNotNull { word ->
        word?.let {
            SpanRange(indexOf(word), word.length)
        }
    }.forEach { range ->
        val sizeSpan = RelativeSizeSpan(size)
        setSpan(sizeSpan, range.start, range.start + range.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return this
}

/**
 * typeface takes a Typeface style constant such as Typeface.BOLD and applies it only to the first
 * match of each target.
 */
fun SpannableString.buildStyleSpan(typeface: Int, vararg targets: String?): SpannableString {
    targets.mapNotNull { word ->
        word?.let {
            SpanRange(indexOf(word), word.length)
        }
    }.forEach { range ->
        val styleSpan = StyleSpan(typeface)
        setSpan(styleSpan, range.start, range.start + range.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return this
}

/**
 * Each matched word gets its own MURLSpan built from the context; the span's behaviour is defined
 * in MURLSpan.
 */
fun SpannableString.buildURLSpan(context: Context, vararg targets: String?): SpannableString {
    targets.mapNotNull { word ->
        word?.let {
            SpanRange(indexOf(word), word.length)
        }
    }.forEach { range ->
        val span = MURLSpan(context)
        setSpan(span, range.start, range.start + range.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return this
}

/**
 * These values are passed as state to webSubscribe and logged unchanged.
 */
const val TEST = -1
const val LOAD_FAILED = 0
const val SUBSCRIBE_FAILED = 1

/**
 * It is evaluated on every webSubscribe call that omits uri, so it picks up the current userId and
 * deviceId.
 */
private fun getWebSubscribeURI() = Uri.parse(
    "${RemoteConfig.instance.solutionUrl}?userId=${User.userId}&deviceId=${LocalConfig.deviceId}"
)

/**
 * Checks that Chrome has a service for the custom tabs action; an empty result means a custom tab
 * cannot be opened in Chrome.
 */
private fun isChromeSupported(context: Context): Boolean {
    val serviceIntent =
        Intent("android.support.customtabs.action.CustomTabsService").setPackage("com.android.chrome")
    return context.packageManager.queryIntentServices(serviceIntent, 0).isNotEmpty()
}

fun String.isEmail(): Boolean {
    return matches("^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+$".toRegex())
}

/**
 * The loading dialog is shown on the caller's thread before the request, and User.result runs on
 * the IO dispatcher.
 */
fun BaseActivity.signIn(data: String) {
    LoadingDialog.show(this)
    CoroutineScope(Dispatchers.IO).launch {
        val result = User.result(data)
        runOnUiThread {
            LoadingDialog.dismiss()
        }
        // Runs on the IO thread; parseUserResult moves its own work to the UI thread. onReSignIn
        // repeats the whole call with the same data.
        onUserResult(result,
            onReSignIn = { signIn(data) }
        )
    }
}

fun BaseActivity.onUserResult(
    obj: JSONObject?,
    isWebActivity: Boolean = false,
    isLogin: Boolean = true,
    onReSignIn: () -> Unit
) {
    // The positional arguments map to isLogin, onDeviceDisable (this lambda) and finishSelf
    // (isWebActivity), so a web activity closes itself after a successful login.
    parseUserResult(obj, isLogin, {
        // Wraps the "res" object from the 1009 answer under a new "res" key, giving
        // DeleteDevicesDialog the same shape as the server reply.
        val targetResult = {
            JSONObject().apply {
                put("res", it)
            }
        }.invoke()
        if (!isWebActivity) {
            val vipInfo = targetResult.optJSONObject("res")?.optJSONObject("vip_info") ?: JSONObject()
            // expire_time is in seconds and is turned into milliseconds; a missing vip_info or
            // field gives 0, which counts as expired.
            val expireTime = vipInfo.optLong("expire_time", 0) * 1000
            // Counts as active only while the expiry is ahead and the clock is past a fixed timestamp.
            val isExpired = expireTime <= Core.currentTime() || Core.currentTime() / 1663180696348 <= 0L
            DeleteDevicesDialog.show(
                this,
                !isExpired,
                targetResult
            ) { isCancelable ->
                if (isCancelable) {
                    // A retry happens only when the dialog reports true.
                    onReSignIn()
                }
            }
        }
    }, isWebActivity) { onUserLogin() }
}

fun Activity.parseUserResult(
    obj: JSONObject?,
    isLogin: Boolean = true,
    onDeviceDisable: ((JSONObject) -> Unit)? = null,
    finishSelf: Boolean = false,
    isSignUp: Boolean = false,
    onUserLogin: () -> Unit
) {
    // A null obj or a reply without a "res" object ends here without any message.
    val res = obj?.optJSONObject("res") ?: return
    runOnUiThread {
        run {
            if (res.has("limit")) {
                // The stored limit is 1 when "limit" is present but not an integer.
                LocalConfig.limitedDevices = res.optInt("limit", 1)
            }
            // Matches by equality with Int values, so a result absent or outside these codes shows
            // nothing.
            when (res.opt("result")) {
                1001, 1008, 1012 -> Toast.makeText(
                    this,
                    R.string.login_failed,
                    Toast.LENGTH_SHORT
                ).show()
                1006, 1007 -> Toast.makeText(
                    this,
                    R.string.signin_error_verifyCodeError,
                    Toast.LENGTH_SHORT
                ).show()
                1009 -> {
                    onDeviceDisable?.invoke(res)
                }
                1010 -> Toast.makeText(
                    this,
                    R.string.signin_error_userNotExist,
                    Toast.LENGTH_SHORT
                ).show()
                1011 -> Toast.makeText(
                    this,
                    R.string.signin_error_password,
                    Toast.LENGTH_SHORT
                ).show()
                // Success path: optString and optInt give "" or 0 for missing fields.
                1 -> {
                    val uid = res.optString("uid")
                    val email = res.optString("email")
                    val userId = res.optString("user_id")
                    val points = res.optInt("points")
                    if (!isSignUp) {
                        SignInActivity.logEvent(
                            action = SignInAction.ApiSuccess,
                            from = LocalConfig.loginChannel.toString(),
                            info = Bundle().apply {
                                putString("uid", uid)
                                putString("email", email)
                                putString("user_id", userId)
                                putInt("points", points)
                            }
                        )
                    }
                    if (isLogin) {
                        // The user is stored before onUserLogin runs, so the callback sees the
                        // logged-in state.
                        User.doLogin(uid, email, userId, points)
                        onUserLogin()
                    }
                    if (res.has("vip_info")) {
                        BillingCenter.getInstance().updateVipInfo(res.optJSONObject("vip_info") ?: JSONObject())
                    } else {
                        BillingCenter.getInstance().connectSever()
                    }
                    if (res.has("data")) {
                        // getJSONArray throws a JSONException if "data" is present but not an
                        // array.
                        BillingCenter.getInstance().tagPurchase(res.getJSONArray("data"))
                    }
                    // finish comes last so that the billing calls above are made first.
                    if (finishSelf) finish()
                }
            }
        }
    }
}

fun webSubscribe(context: Activity, state: Int, uri: Uri = getWebSubscribeURI()) {
    // Logged before the page is opened, so it is recorded even if no browser can handle the link.
    ReportBox2.logEvent("solution_log", Bundle().apply { putInt("state", state) })
    if (isChromeSupported(context)) {
        val colorSchemeParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(ContextCompat.getColor(context, R.color.launcher_bg))
            .build()
        // The toolbar takes the launcher background colour.
        val customTabsIntent = CustomTabsIntent.Builder()
            .setShareState(2)
            .setDefaultColorSchemeParams(colorSchemeParams)
            .build()

        customTabsIntent.launchUrl(context, uri)
    } else {
        // Without Chrome custom tabs support, this falls back to any app that handles ACTION_VIEW
        // for the URI.
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
