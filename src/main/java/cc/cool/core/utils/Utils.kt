/*
 * Android helpers for decrypting payloads, converting dp and px, formatting numbers and traffic
 * sizes, choosing what to show for the current country or group, and showing or hiding the soft
 * keyboard. It also checks network transport and installed packages. Two Sdk extensions block the
 * caller until a router or tunnel request's callback delivers an SdkResponse. The DecimalFormat
 * instances are shared by every call that formats through them.
 */
package cc.cool.core.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import cc.cool.core.CoreApp
import cc.cool.core.data.CountryModel
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.ProfileDesManager
import cc.cool.core.data.ProfileWrapper
import cc.cool.core.CoolProHelper
import cc.lansadex.core.Core
import cc.evrofen.sdk.Crypto
import cc.evrofen.sdk.Sdk

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.TimeZone

import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max

import kotlinx.coroutines.runBlocking

import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

object Utils {

    private const val TAG = "Utils"

    const val FB = "com.facebook.katana"
    const val FB_LITE = "com.facebook.lite"

    private var lastClickTime: Long = 0

    private val format = DecimalFormat("0.0000")

    private val decimalFormat = DecimalFormat("##.##")


    /**
     * Any decryption exception is recorded to Crashlytics and unsent reports are flushed; the
     * caller then gets an empty string instead of an exception.
     */
    fun decode(result: ByteArray): String {
        return try {
            Crypto.decrypt2(result)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            FirebaseCrashlytics.getInstance().sendUnsentReports()
            ""
        }
    }

    fun dp2px(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel instead of truncating: 10dp at density 2.625
        // gives 26.25 + 0.5 = 26.75, so 26.
        return (dp * scale + 0.5f).toInt()
    }


    /**
     * This is the value that the router and tunnel callbacks resume their continuation with.
     */
    data class SdkResponse(
        val pingTime: Double, val res: Response?, val errorReason: String?,
        val errorMessage: String?
    )

    /**
     * runBlocking holds the calling thread until the callback resumes the continuation; if it
     * never resumes, this call never returns. The request goes through Sdk.instance(), not the
     * receiver.
     */
    fun Sdk.executeHttpRequestViaRouter(request: Request, network: String, timeout: Double) = runBlocking {
        suspendCoroutine<SdkResponse> {
            Sdk.instance().sendHttpRequestViaRouter(
                request,
                network,
                timeout,
                RouterCallback(it)
            )
        }
    }

    fun Sdk.executeHttpRequestViaTunnel(request: Request, timeout: Double, port: Long) = runBlocking {
        suspendCoroutine<SdkResponse> {
            Sdk.instance().sendHttpRequestViaTunnel(request, timeout, port, TunnelCallback(it))
        }
    }

    /**
     * Takes the part before the first dot, splits it on underscores and parses the second piece.
     * For example, "app_123.4" gives "app_123", then ["app", "123"], then 123. A missing key gives
     * [""], so the result is null, and a non-numeric piece is also null.
     */
    fun JSONObject.findVersion(): Long? {
        val v = optString("version")
        return v.split(".").first().split("_").takeIf { it.size > 1 }?.get(1)?.trim()?.let {
            try {
                it.toLong()
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Truncates the number (without rounding) to four decimal places.
     */
    fun formatNumber(number: Double): String {
        // The Int cast drops extra digits toward zero: 1.23456789 becomes 12345.6789, then 12345,
        // then "1.2345". Values above about 214748.3647 hit the Int maximum and clamp.
        return format.format((number * 10000).toInt() / 10000.0)
    }

    fun formatSfox(number: Double): String {
        // Unlike formatNumber, DecimalFormat rounds here (half-even by default) and always keeps
        // four decimals: 1.23456 gives "1.2346".
        return format.format(number)
    }

    fun formatToInt(iNumber: Double): String {
        // Negatives clamp to 0, then floor drops the fraction: 3.9 gives "3".
        val iNumber = max(0.0, iNumber)
        val number = floor(iNumber).toInt().toString()
        return number
    }

    fun dpToPx(res: Resources, dp: Int): Int {
        // The toInt here truncates, while dp2px rounds, so the two can differ by one pixel.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), res.displayMetrics).toInt()
    }

    /**
     * In lock mode, when the current profile's id is known to ProfileDesManager, that host is
     * returned and the profile's own name is preferred. Otherwise the entry comes from the
     * selected group.
     */
    fun Context.getCountryModel(isConnected:Boolean = false):CountryModel{
        val profile = Core.currentProfile
        if (profile != null) {
            val model = ProfileDesManager.getAllHosts()[profile.id]
            if (LocalConfig.isLockMode && model != null) {
                return CountryModel(profile.name?:model.getFullName(this),  model.image,  model.getSpeed())
            }
        }
        val groupId = LocalConfig.getGroupId()
        // -2 and -1 select the automatic group
        val group = if (groupId == -2 || groupId == -1) {
            ProfileDesManager.getAutoGroup()
        } else {
            val selectNodeGroupId = LocalConfig.getGroupId()
            // An id that matches no group falls back to the automatic group.
            ProfileDesManager.groups.find { it.groupId == selectNodeGroupId } ?:ProfileDesManager.getAutoGroup()
        }
        return CountryModel(
            group.getOptName(this),
            group.image,
            if (CoolProHelper.isGroupUnavailable()||!isConnected) group.speed else (Core.currentProfile?.let { ProfileDesManager.getAllHosts()[it.id]?.getSpeed() }?:group.speed)
        )
    }

    fun getCurrentTimeZone(): String {
        val tz = TimeZone.getDefault()
        val timeZoneId = tz.id
        return timeZoneId
    }

    fun hideKeyboard(v: View) {
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The method hides against both the application window token and the view's own window
        // token.
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(v.applicationWindowToken, 0) //强制隐藏键盘
            imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun hideKeyboard(context: Activity): Boolean {
        return hideKeyboard(context, context.currentFocus)
    }

    fun hideKeyboard(context: Context, currentFocus: View?): Boolean {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        var isHideKeyBoard = false
        // With no focused view, or a view not attached to a window, nothing is hidden and false is
        // returned.
        if (null != currentFocus && null != currentFocus.windowToken) {
            isHideKeyBoard = imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
        return isHideKeyBoard
    }

    /**
     * Return the available network or not regardless of the validation between device
     * and the internet.
     *
     * @return true: available<br></br>`false`: unavailable
     */
    fun Context.isNetworkConnected(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetwork
        val capabilities = cm.getNetworkCapabilities(activeNetwork)

        // Only Wi-Fi or cellular transport counts. With no active network the capabilities are
        // null, so the result is false.
        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                || capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
    }

    fun isPackageExists(packageName: String): Boolean {
        val packageManager: PackageManager = CoreApp.app.packageManager
        var packageInfo: PackageInfo? = null
        try {
            // A missing package throws; it is caught, so only whether package info was found
            // decides the result.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        } catch (e: Exception) {
            //判断是否为空即可
        }
        if (packageInfo == null) {
            return false
        } else {
            return true
        }
    }

    fun markMobile(mobile: String): String {
        var mobile = mobile
        if (TextUtils.isEmpty(mobile)) return ""
        if (mobile.length >= 8) {
            // Characters 3 through 6 are masked: "13812345678" becomes "138****5678". Inputs
            // shorter than 8 are returned unchanged.
            mobile = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length)
        }
        return mobile
    }

    fun nu2Traffic(nu: Long): String {
        // The input is in MB and switches to GB only above 1024: 1024 gives "1024MB", 1536 gives
        // "1.5GB". The "##.##" pattern drops trailing zeros.
        return if (abs(nu) > 1024) {
            decimalFormat.format(nu / 1024.0) + "GB"
        } else decimalFormat.format(nu.toDouble()) + "MB"
    }

    fun nu2gb(nu: Double): String {
        if (nu < 0) {
            return "0"
        }
        // MB is converted to GB and truncated to one decimal: 1500 gives 1.4648, then 14, then
        // "1.4".
        return decimalFormat.format(((nu / 1024) * 10).toInt() / 10.0)
    }

    fun percentage(part: Double, total: Double): String {
        // This is the remaining share, rounded up to two places. For part 1 and total 3 it is
        // 0.6667, then 0.67, then "67%". A zero total makes the quotient NaN or infinite, which
        // BigDecimal rejects with an exception.
        val bigDecimal = BigDecimal((total - part) / total).setScale(2, RoundingMode.UP)
        return "${(bigDecimal.toFloat() * 100).toInt()}%"
    }

    fun px2dp(context: Context, px: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest dp, the reverse of dp2px.
        return (px / scale + 0.5f).toInt()
    }

    fun showKeyboard(context: Context, edit: EditText?) {
        val inputManager = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(edit, InputMethodManager.SHOW_FORCED)
        // After showSoftInput for the field, the keyboard is toggled with a forced show.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    fun toggleKeyboard(context: Context) {
        val imm = context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
