/*
 * Gathers app helpers in one class whose constructor mode picks a variant: rate, reward, callback
 * or dismiss dialogs, which screen to open, how block padding is added and counted, and how speed
 * listeners are adapted. An instance also acts as a factory for JCA digests, signatures, ciphers,
 * key factories, MACs and certificate factories. It is also a logger provider that hands out a
 * no-op logger. The companion object holds helpers that read and write LocalConfig, NodeManager
 * and the shared LoadingDialog.current and RewardVipDialog.dialog slots; each new dialog closes
 * the previous one before taking its slot. logProAction collects connection, node, session and
 * traffic state into a Bundle and logs it to Firebase Analytics as pro_action.
 */
package cc.cool.core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.SpannableString
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.dialog.LoadingDialog
import cc.cool.core.data.BusinessCenter
import cc.cool.core.data.LocalConfig
import cc.cool.core.data.NodeManager
import cc.cool.core.data.PingResult
import cc.cool.core.data.enums.NodeState
import cc.cool.core.utils.isProUser
import cc.cool.core.utils.LogService
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.presents.HomePresenter
import cc.lansadex.client.pro.presents.ProConnectAction
import cc.lansadex.client.pro.ui.about.AboutActivity
import cc.lansadex.client.pro.boost.BoostActivity
import cc.lansadex.client.pro.ui.coolgold.CoolGoldActivity
import cc.lansadex.client.pro.ui.feedback.FeedbackActivity
import cc.lansadex.client.pro.ui.grade.GradeActivity
import cc.lansadex.client.pro.ui.home.HomeActivity
import cc.lansadex.client.pro.ui.home.dialog.CallbackDialog
import cc.lansadex.client.pro.ui.home.dialog.RewardVipDialog
import cc.lansadex.client.pro.ui.home.dialog.DismissDialog
import cc.lansadex.client.pro.ui.home.dialog.RateDialog
import cc.lansadex.core.Core
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.highlightColor
import kotlinx.coroutines.highlightSize
import org.slf4j.Logger as AppLogger
import org.slf4j.ILoggerFactory as LoggerProvider
import org.bouncycastle.crypto.InvalidCipherTextException
import org.bouncycastle.jcajce.util.b_2
import org.json.JSONObject
import org.slf4j.helpers.NOPLogger
import crypto.padding.CipherPadding
import speed.ModeSpeedListener
import speed.SpeedListener
import speed.SpeedListenerTransformer
import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKeyFactory

// mode selects which behaviour the shared methods below run
class CoolProHelper(val mode: Int=0) : SpeedListenerTransformer,
    CipherPadding, b_2, LoggerProvider {
    /**
     * Mode 26 shows the rate dialog once LocalConfig reports the rate period expired. Every other
     * mode shows the reward VIP dialog built from stored reward info. Exceptions while building or
     * showing the rate dialog are swallowed.
     */
    fun showRewardPrompt(activity: AppCompatActivity){
        when(mode){
            26->{
                if (LocalConfig.isRateExpired() && !activity.isFinishing) {
                    try {
                        RateDialog(activity)
                            .let {
                                it.setCanceledOnTouchOutside(false)
                                it.show()
                                it.window!!.also {
                                    val lp = it.attributes
                                    // Width -1 is MATCH_PARENT, so the dialog spans the screen
                                    // width; assigning the attributes back to the window makes it
                                    // apply the change.
                                    lp.width = -1
                                    it.attributes = lp
                                }
                            }
                    } catch (_: Exception) {
                    }
                }
            }
            else->{
                // The reward info is parsed once from the RewardVipInfo preference and cached in
                // LocalConfig. A missing preference parses as an empty object.
                if (LocalConfig.rewardVipInfo == null) {
                    LocalConfig.rewardVipInfo =
                        JSONObject(LocalConfig.getSp().getString("RewardVipInfo", "{}") ?: "{}")
                }
                val vipInfo = LocalConfig.rewardVipInfo!!
                val rewardedDays = vipInfo.optInt("rewarded_days", -1)
                val inviteN = vipInfo.optInt("to_invite_n", -1)
                val toGetDays = vipInfo.optInt("to_get_x_days", -1)
                // optInt returns -1 for an absent key, so the dialog shows only when all three
                // values are present and not -1. For example, {"rewarded_days":3} alone shows
                // nothing.
                if (rewardedDays != -1 && inviteN != -1 && toGetDays != -1) {
                    showRewardDialog(activity,rewardedDays, inviteN, toGetDays)
                }
            }

        }
    }
    /**
     * Each JCA factory override passes the name straight to the matching getInstance, so an
     * unknown name throws from getInstance.
     */
    override fun a(algorithm: String): MessageDigest {
        return MessageDigest.getInstance(algorithm)
    }
    override fun createSignature(algorithm: String): Signature {
        return Signature.getInstance(algorithm)
    }
    override fun e(): SecureRandom {
        return SecureRandom.getInstance("DEFAULT")
    }

    override fun d(algorithm: String): Cipher {
        return Cipher.getInstance(algorithm)
    }

    override fun g(type: String): CertificateFactory {
        return CertificateFactory.getInstance(type)
    }

    override fun init(random: SecureRandom) {
    }

    /**
     * Every logger name gets the same shared no-op logger, so nothing logged through this provider
     * is recorded.
     */
    override fun getLogger(name: String): AppLogger {
        return NOPLogger.NOP_LOGGER
    }

    /**
     * The listener is reused, with count reset to 0, only when it is already a ModeSpeedListener
     * of this mode. Otherwise a new ModeSpeedListener tagged with this mode is returned, copying
     * first through fourth from a ModeSpeedListener of another mode. For example, mode 2 given a
     * mode-1 listener returns a new object and leaves the old one unchanged.
     */
    override fun transform(listener: SpeedListener): SpeedListener {
        val current = listener as? ModeSpeedListener
        if (current == null || current.mode != mode) {
            return ModeSpeedListener().also { created ->
                created.count = 0
                created.mode = mode
                if (current != null) {
                    created.first = current.first
                    created.second = current.second
                    created.third = current.third
                    created.fourth = current.fourth
                }
            }
        }
        current.count = 0
        return current
    }

    override fun k(algorithm: String): KeyFactory {
        return KeyFactory.getInstance(algorithm)
    }

    override fun p(algorithm: String): AlgorithmParameters {
        return AlgorithmParameters.getInstance(algorithm)
    }

    override fun m(algorithm: String): Mac {
        return Mac.getInstance(algorithm)
    }

    override fun i(algorithm: String): SecretKeyFactory {
        return SecretKeyFactory.getInstance(algorithm)
    }

    /**
     * Counts the trailing padding bytes of a full block; each mode reads back what the same mode
     * writes in addPadding.
     */
    override fun padCount(bytes: ByteArray): Int {
        when (mode) {
            6 -> {
                // Mode 6: the last byte, read unsigned, is the pad length, and each of the last c
                // bytes must equal it. For example, a block ending 04 04 04 04 gives 4, while a
                // last byte of 00 or one above the block size fails.
                val c = bytes[bytes.size - 1].toInt() and 255
                val byte = c.toByte()

                // Mismatches are folded with non-short-circuit or over every byte instead of
                // stopping early, so the loop always does the same amount of work.
                var fail: Boolean = (c == 0) or (c > bytes.size)
                for (i in bytes.indices) {
                    fail = fail or ((bytes.size - i <= c) and (bytes[i] != byte))
                }

                if (fail) {
                    throw InvalidCipherTextException("pad block corrupted")
                }

                return c
            }
            7 -> {
                // Mode 7: the padding is the run of bytes equal to the last byte. For example, 41
                // 42 FF FF FF gives 3, and a block of identical bytes counts its whole length.
                val val1 = bytes[bytes.size - 1]

                var index = bytes.size - 1

                while (index > 0 && bytes[index - 1] == val1) {
                    index--
                }

                return bytes.size - index
            }
            5 -> {
                // Mode 5: zeros are skipped back from the end to a 0x80 marker (-128 as a signed
                // byte), which counts as padding too. For example, 41 80 00 00 gives 3; a block
                // with no marker throws.
                var count = bytes.size
                count--
                while (count > 0 && bytes[count].toInt() == 0) {
                    count--
                }
                if (bytes[count].toInt() != -128) {
                    throw InvalidCipherTextException("pad block corrupted")
                }
                return bytes.size - count
            }
            else -> {
                // Default mode: the trailing zero bytes are the padding. For example, 41 00 00
                // gives 2, and an all-zero block gives its full size.
                var count = bytes.size
                while (count > 0) {
                    if (bytes[count - 1].toInt() != 0) {
                        break
                    }
                    count--
                }

                return bytes.size - count
            }
        }
    }

    /**
     * Fills bytes from offset to the end and returns how many pad bytes were written.
     */
    override fun addPadding(offset: Int, bytes: ByteArray): Int {
        when (mode) {
            6 -> {
                // Mode 6: every pad byte holds the pad length. For example, size 16 with offset 12
                // writes four 04 bytes and returns 4.
                var code = bytes.size - offset
                val b = code.toByte()

                for (i in offset until bytes.size) {
                    bytes[i] = b
                }
                return b.toInt()
            }
            7 -> {
                var value = 0
                val n = bytes.size - offset

                // Mode 7 writes 0xFF when the last data byte is even and 0x00 when it is odd, so
                // the padding never matches that byte and padCount's run stops at the data. For
                // example, data ending 41 is padded with 00. With offset 0, the block's own last
                // byte decides.
                if (offset > 0) {
                    val pre = bytes[offset - 1].toInt() and 1
                    if (pre == 0) {
                        value = -1
                    }
                } else {
                    val suffix = bytes[bytes.size - 1].toInt() and 1
                    if (suffix == 0) {
                        value = -1
                    }
                }

                val b = value.toByte()
                for (i in offset until bytes.size) {
                    bytes[i] = b
                }
                return n
            }
            5 -> {
                // Mode 5 always writes a 0x80 marker at offset, so offset must be below
                // bytes.size; zeros follow. For example, size 8 with offset 5 writes 80 00 00 and
                // returns 3.
                bytes[offset] = (-128).toByte()
                var d = offset + 1
                while (true) {
                    if (d < bytes.size) {
                        bytes[d] = 0
                        d++
                    } else {
                        return bytes.size - offset
                    }
                }
            }
            else -> {
                // Default mode writes zeros; the return after the when gives the pad count.
                for (i in offset until bytes.size) {
                    bytes[i] = 0
                }
            }
        }
        return  bytes.size - offset
    }

    /**
     * Modes 15, 18 and 22 open About, Boost and Feedback with request code 0x7F (127), so the
     * caller's onActivityResult can recognise their return. Mode 21 opens CoolGold and every other
     * mode opens Grade, neither expecting a result.
     */
    fun openPage(activity: AppCompatActivity) {
        when (mode) {
            15->{
                activity.startActivityForResult(Intent( activity, AboutActivity::class.java), 0x7F)

            }
            18->{
                activity.startActivityForResult(Intent( activity, BoostActivity::class.java), 0x7F)
            }
            21->{
                activity.startActivity(Intent(activity, CoolGoldActivity::class.java))
            }
            22->{
                activity.startActivityForResult(Intent(activity, FeedbackActivity::class.java), 0x7F)
            }
            else -> {
                activity.startActivity(Intent(activity, GradeActivity::class.java))
            }
        }
    }

    /**
     * Mode 27 shows CallbackDialog and every other mode shows DismissDialog, each given the
     * callback. A null or finishing activity returns without calling the callback, and show
     * failures are printed and swallowed.
     */
    fun showCallbackDialog(activity: HomeActivity?, callback: (Boolean?) -> Unit){
        when(mode){
            27->{
                if (activity == null || activity.isFinishing) return
                try {
                    CallbackDialog(activity, callback).also {
                        it.setCanceledOnTouchOutside(false)
                        it.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else->{
                if (activity == null || activity.isFinishing) return
                try {
                    DismissDialog(activity, callback).also {
                        it.setCanceledOnTouchOutside(false)
                        it.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        /**
         * Writes the group id of NodeManager's selected node into LocalConfig.
         */
        fun clearSelectedNode() {
            LocalConfig.getSp().also {
                LocalConfig.setGroupId(NodeManager.INSTANCE.selectedNode().groupId)
            }
        }

        //reward dialog
        fun showRewardDialog(
            activity: AppCompatActivity?,
            rewardDays: Int,
            inviteN: Int,
            toGetDays: Int
        ) {
            if (activity == null || activity.isFinishing) return
            try {
                 // Any reward dialog still held in RewardVipDialog.dialog is closed first, so only
                 // the newest one stays referenced.
                 RewardVipDialog.dialog?.dismiss()
                val rewardText = buildRewardText(rewardDays,activity)
                val inviteText = buildInviteText(activity,inviteN, toGetDays)
                RewardVipDialog(activity, rewardText, inviteText).also {
                    RewardVipDialog.dialog = it
                    it.setCanceledOnTouchOutside(false)
                    RewardVipDialog.dialog!!.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Fills invite_for_days with inviteN and then toGetDays, and enlarges and colours both
         * numbers. They are formatted with the default locale, like the template, so the highlight
         * helpers can find the same digits in the text.
         */
        fun buildInviteText( context: Context, inviteN: Int, toGetDays: Int): SpannableString {
            val invite = context.getString(R.string.invite_for_days)
            val text = invite.format(inviteN,toGetDays)
            return SpannableString(text).apply {
                val inviteNStr = String.format(Locale.getDefault(), "%d", inviteN)
                val getDayStr = String.format(Locale.getDefault(), "%d", toGetDays)

                highlightColor(this, inviteNStr)
                highlightSize(this, inviteNStr)
                highlightColor(this, getDayStr)
                highlightSize(this, getDayStr)
            }
        }

        /**
         * Same approach for the reward string, which has a single rewardDays placeholder.
         */
        fun buildRewardText( rewardDays: Int, context: Context): SpannableString {
            val reward = context.getString(R.string.reward_for_days)
            val text = reward.format(rewardDays)
            return SpannableString(text).apply {
                val rewardedDaysStr =
                    String.format(Locale.getDefault(), "%d", rewardDays)
                highlightColor(this, rewardedDaysStr)
                highlightSize(this, rewardedDaysStr)
            }
        }

        @JvmOverloads
        fun showCustomDialog(
            activity: Activity?,
            timeoutSeconds: Int? = null,
            timeoutCallBack: ((Long?) -> Unit)? = null,
            cancelable: Boolean = false
        ) {
            // A new LoadingDialog replaces current after closing the earlier one; if building or
            // showing fails, current is cleared.
            val dialog: LoadingDialog? = LoadingDialog.current
            // The previous dialog is read before this check but dismissed only after it, so a null
            // or finishing activity leaves the earlier dialog open.
            if (activity == null || activity.isFinishing) return
            dialog?.dismissSafely()
            try {
                LoadingDialog(activity, timeoutSeconds, timeoutCallBack, cancelable).also {
                     LoadingDialog.current= it
                     it.setCanceledOnTouchOutside(cancelable)
                     LoadingDialog.current?.show()
                    // As with the rate dialog, width -1 (MATCH_PARENT) stretches the loading
                    // dialog across the screen.
                    val window = LoadingDialog.current?.window!!
                    val lp = window.attributes
                    lp.width = -1
                    window.attributes = lp
                }
            } catch (e: Exception) {
                LoadingDialog. current = null
            }
        }

        /**
         * With no nodes yet, the server list is fetched (when the cached one is stale) and loaded on
         * BusinessCenter's executor; the screens hear of the nodes through their ping callbacks.
         */
        fun ensureNodesLoaded() {
            // A non-empty pending list skips the sync entirely.
            if (NodeManager.INSTANCE.pendingNodes.isEmpty()) {
                BusinessCenter.executor.execute { BusinessCenter.syncServerList(null) }
            }
        }

        fun isChinaRegion(context: AppCompatActivity): Boolean {
            // A granted storage read permission combined with a pro user returns false at once.
            // Otherwise, a stored IgnoreAble flag answers true without further checks.
            if (ContextCompat.checkSelfPermission(
                    context.application
                            , Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED && isProUser(context)
            ) return false
            if (LocalConfig.getSp().getBoolean("IgnoreAble", false)) {
                return true
            }

            with(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager) {
                // This matches when the network or SIM operator code starts with 460, or the
                // default time zone id contains one of the three listed zones. A match is saved
                // with markIgnoreAble, so later calls answer true from the flag without asking
                // telephony.
                if (networkOperator.startsWith("460") ||
                    simOperator.startsWith("460") ||
                    TimeZone.getDefault().id.run {
                        contains("Asia/Shanghai") || contains("Asia/Beijing") || contains("Asia/Chongqing")
                    }) {
                    LocalConfig.markIgnoreAble()
                    return true
                }
            }
            return false
        }

        fun isNetworkUnavailable(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
            // A null active network yields null capabilities. A network without internet
            // capability also counts as unavailable, and validation is not required.
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            return capabilities == null ||
                !capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        fun dismissCustomDialog() {
            // Clearing current after dismissal means the next showCustomDialog finds no earlier
            // dialog to close.
            LoadingDialog. current?.dismissSafely()
            LoadingDialog. current = null
        }

        @JvmOverloads
        fun runOnBackground(runnable: () -> Unit?, isDel: Boolean = true) {
            // CoreApp.executor is created on first use as a single thread, so tasks queued here
            // run one at a time in submission order.
            if (CoreApp.executor == null) {
                CoreApp.executor = Executors.newSingleThreadExecutor()
            }
            CoreApp.executor!!.execute { runnable() }
        }

        fun checkGroupNode() {
            // A positive stored group id is kept only if some pending node belongs to that group.
            // No matching node, an exception while searching, or a group id of 0 or below all fall
            // through to clearSelectedNode.
            val groupId = LocalConfig.getGroupId()
            if (groupId > 0) {
                try {
                    val any = NodeManager.INSTANCE.pendingNodes
                        .firstOrNull { it.groupId == groupId }

                    if (any == null) {
                        clearSelectedNode()
                    }
                } catch (it: Exception) {
                    clearSelectedNode()
                }
            } else {
                clearSelectedNode()
            }
        }


        fun countAvailableNodes(): Int {
            var count = 0
            // Counts ping results whose state is Normal and whose ping differs from 9999.
            for (entry in NodeManager.INSTANCE.results.entries) {
                val result = entry!!.value
                if (result.ping != 9999 && result.state === NodeState.Normal) {
                    count += 1
                }
            }
            return count
        }

        @JvmStatic
        fun isGroupUnavailable(): Boolean {
            // Group id -1 or -2 counts as unavailable; logProAction sends this as isAutoMode.
            return LocalConfig.getGroupId() == -2 || LocalConfig.getGroupId() == -1
        }

        /**
         * getInt throws JSONException if traffic, speed or level is missing or not numeric.
         */
        fun parseTrafficInfo(obj: JSONObject): TrafficInfo {
            return TrafficInfo(
                obj.getInt("traffic"), obj.getInt("speed"), obj.getInt("level")
            )
        }

        fun startLogService(context: Context, action: String, bundle: Bundle) {
            // The intent is built on CoreApp.Context, which must be set, but started from the
            // given context. The action and every bundle entry travel as extras.
            val service = Intent(CoreApp.Context!!, LogService::class.java).also {
                it.putExtra("action", action)
                it.putExtras(bundle)
            }
            context.startService(service)
        }

        fun logProAction(
            context: AppCompatActivity,
            proAction: ProConnectAction,
            actions: Map<*, *>
        ) {
            val bundle: Bundle = Bundle()
            val deviceId = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID
            )
            bundle.putString("deviceId", deviceId ?: "")
            bundle.putString("action", proAction.toString())
            bundle.putInt("groupId", LocalConfig.getGroupId())
            // Open and Error events skip the profile fields. When Core.profile is null, only
            // isAutoMode is added.
            if (proAction != ProConnectAction.Open && proAction != ProConnectAction.Error) {
                val core = Core.profile
                if (core != null) {
                    bundle.putString("location", core.host)
                    bundle.putLong("locationId", core.id)
                    val nodeResult: PingResult? =
                        NodeManager.INSTANCE.nodeResult(
                            core.id
                        )
                    // The connected profile must have a ping result, since the !! throws when
                    // nodeResult returns null.
                    bundle.putString("speed", nodeResult!!.ping.toString())
                    bundle.putString("nodeState", nodeResult.state.toString())
                }
                bundle.putBoolean("isAutoMode", isGroupUnavailable())
            }
            bundle.putString("remoteConnectState", LocalConfig.getProtocolState())
            bundle.putInt(
                "connectMode",
                LocalConfig.getSp().getInt("isSpeedMode", -1)
            )
            // stepTime is the number of milliseconds since HomePresenter.lastOpenTime.
            bundle.putLong(
                "stepTime",
                System.currentTimeMillis() - HomePresenter.lastOpenTime
            )
            // sessionId is split on &&: the first part is sent as sessionId and a second part, if
            // present, as count. For example, abc&&3 gives sessionId abc and count 3, while abc
            // gives no count.
            val params: List<String> = Core.sessionId.split("&&")
            if (params.size > 1) {
                bundle.putString("count", params[1])
            }
            bundle.putString("sessionId", params[0])
            // Caller entries come after the fixed fields, so a caller key such as action replaces
            // the value set above. Keys and values must be String or null, or the cast throws.
            for (entry: Map.Entry<*, *> in actions.entries) {
                bundle.putString(entry.key as String?, entry.value as String?)
            }
            // remoteVersion comes from a stored preference and is empty when absent.
            bundle.putString(
                "remoteVersion", LocalConfig.getSp().getString(
                    "87ED65C28C7F7CBDC9880485203D7869", ""
                ) ?: ""
            )
            bundle.putInt("nodeList", NodeManager.INSTANCE.currentNodeMap().size)
            bundle.putInt("availableList", countAvailableNodes())
            bundle.putInt("speedList", NodeManager.INSTANCE.results.size)
            // network carries the transport that NetworkStateCallback last stored in
            // CoreApp.processName.
            bundle.putString("network", CoreApp.processName)
            bundle.putString("trafficState", Core.stateCode.toString())
            // Only RelConnected events carry the four traffic settings, each sent as a string.
            if (proAction == ProConnectAction.RelConnected) {
                bundle.putString(
                    "trafficCheckMins",
                    LocalConfig.getTrafficCheckMins().toString()
                )
                bundle.putString(
                    "trafficCheckTotal",
                    LocalConfig.getTrafficCheckTotal().toString()
                )
                bundle.putString(
                    "enableTrafficTime",
                    LocalConfig.getEnableTrafficTime().toString()
                )
                bundle.putString(
                    "enableTrafficTotal",
                    LocalConfig.getEnableTrafficTotal().toString()
                )
            }
            Firebase.analytics.logEvent("pro_action", bundle)
        }

    }

}

/** Shows the loading dialog on this activity (CoolProHelper.showCustomDialog). */
fun Activity.showCustomDialog(cancelable: Boolean = false) = CoolProHelper.showCustomDialog(this, cancelable = cancelable)

/** Closes the loading dialog that showCustomDialog opened. */
fun dismissDialog() = CoolProHelper.dismissCustomDialog()
