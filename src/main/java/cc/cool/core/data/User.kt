/*
 * Keeps the signed-in account. The uid is cached in LocalConfig.cachedString and in the app cache,
 * while e-mail, display name and points live in LocalConfig's shared preferences. startSignIn
 * launches the sign-in activity, doLogin records the account the server returns, and logout clears
 * it. Both doLogin and logout report to every SessionCloseable in sessionCallbacks through
 * onLoginResult.
 */
package cc.cool.core.data

import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import cc.cool.core.utils.DeviceInfo
import cc.lansadex.core.Core
import cc.lansadex.core.utils.readCachedString
import cc.lansadex.core.utils.writeCache
import com.facebook.login.LoginManager
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object User {
    /**
     * Set true by startSignIn and set back to false by doLogin once the account is stored.
     */
    var signingIn = false
    val sessionCallbacks = ConcurrentHashMap<Any?, SessionCloseable>()
    /**
     * A uid made only of whitespace counts as logged out.
     */
    fun isLoggedIn(): Boolean = getUid().trim().isNotEmpty()

    fun startSignIn(intent: Intent?, signInLauncher: ActivityResultLauncher<Intent?>) {
        signingIn = true
        signInLauncher.launch(intent)
    }


    val result = ::userResult

    // Base64-encoded JSON describing the user and the device
    fun encodeUserInfo(uid: String?, email: String?, displayName: String?, orderReq: String?): String {
        val deviceInfoJson = JSONObject()
        deviceInfoJson.put("email", email)
        deviceInfoJson.put("uid", uid)
        deviceInfoJson.put("display_name", displayName)
        deviceInfoJson.put("device_id", LocalConfig.getDeviceId())
        deviceInfoJson.put("brand", Build.BRAND)
        deviceInfoJson.put("marketing", Build.PRODUCT)
        deviceInfoJson.put("platform", "android")
        deviceInfoJson.put("version", DeviceInfo.version)
        deviceInfoJson.put("source", LocalConfig.getLoginChannel().toString())
        // order_req is added only when an order request is given.
        orderReq?.let {
            deviceInfoJson.put("order_req", it)
        }
        return io.grpc.internal.p_2.v(deviceInfoJson.toString().toByteArray()).toString(Charsets.UTF_8)
    }

    fun logout() {
        // A null cache, meaning the uid was never loaded, also takes this branch and ends as an
        // empty string, so getUid will not read the stored uid again.
        if (LocalConfig.cachedString != "") {
            LocalConfig.cachedString = ""
            Core.app.writeCache("uid", "")
        }
        // Log out firebase user data
        Firebase.analytics.setUserProperty("uid", "")
        // cancel session
        sessionCallbacks.forEach {
            it.value.onLoginResult(false)
        }
        // Billing drops back to its normal state and reconnects without showing a loading
        // indicator.
        BillingCenter.getInstance().resetToNoraml()
        BillingCenter.getInstance().connectSever(withLoading = false)
        // Log out with Firebase
        Firebase.auth.signOut()
        // Facebook logout (if applicable)
        if (LocalConfig.getLoginChannel() == LoginChannel.Facebook) {
            LoginManager.getInstance().logOut()
        }
        // The remote logout runs in a new scope not tied to any lifecycle, so logout returns
        // before it finishes.
        CoroutineScope(kotlinx.coroutines.l0_2.c).launch {
            logoutRemote()
        }
    }

    fun getUid(): String {
        // Null means the uid has not been read yet, so the first call loads it from the app cache
        // (empty when absent) and keeps it in memory.
        return if (LocalConfig.cachedString == null) {
            Core.app.readCachedString("uid", "").also {
                LocalConfig.cachedString = it
            }
        } else {
            LocalConfig.cachedString!!
        }
    }

    /** The signed-in account's uid, "" when logged out. */
    @get:JvmName("uid")
    val uid: String get() = getUid()

    /**
     * Stores the account the server signed in (uid, e-mail, user id as the shown name, invite points), tags the
     * analytics user and tells the registered screens, as LoginResultTask does for the web sign-in.
     */
    fun doLogin(uid: String, email: String, userId: String, points: Int) {
        // The cache is written only when the uid changes.
        if (LocalConfig.cachedString != uid) {
            LocalConfig.cachedString = uid
            Core.app.writeCache("uid", uid)
        }
        LocalConfig.getSp().edit().putString("displayName", userId).putString("email", email).apply()
        LocalConfig.setPoints(points)
        Firebase.analytics.setUserProperty("uid", uid)
        sessionCallbacks.forEach {
            it.value.onLoginResult(true)
        }
        signingIn = false
    }

    /** The signed-in account's e-mail, "" when none is stored. */
    fun getEmail(): String = LocalConfig.getSp().getString("email", "") ?: ""

    /**
     * Reads the Points preference, or 0 when it is unset.
     */
    fun getPoints(): Int {
        return LocalConfig.getSp().getInt("Points", 0)
    }
}
