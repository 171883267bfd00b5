/*
 * Keeps one lazily built object per promotional activity, each backed by one entry of a JSON
 * config array. Public getters fill a missing activity by parsing the locally stored
 * "activity_config" array through initFromRemote, and fall back to an instance built from null
 * with index 0. Each activity stores its config in its own SharedPreferences file named by tag().
 * A config that differs from the stored one is written only after CoreBackImpl reports real time,
 * and then onConfigChanged runs. Gift activities add audience rules and a per-user expiry on top
 * of the base end-time check.
 */
package cc.cool.core.data

import android.content.Context
import android.content.SharedPreferences
import cc.cool.core.CoreApp
import cc.cool.core.utils.Key
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

object ActivityManager {
    private const val TAG: String = "ActivityManager=====>"

    /**
     * A null backing field means "not loaded yet": the matching getter then reparses the local
     * config. The setters only replace the field and persist nothing themselves.
     */
    private var _tunnellingActivity: TunnellingActivity? = null
    private var _firstLaunchActivity: FirstLaunchActivity? = null
    private var _faqActivity: FAQActivity? = null
    private var _remoteGiftActivity: RemoteGiftActivity? = null
    private var _registerActivity: RegisterActivity? = null
    private var _serverGiftActivity: ServerGiftActivity? = null
    private var _inviteActivity: InviteActivity? = null
    private var _newUserGiftActivity: NewUserGiftActivity? = null

    /**
     * True only when giftActivity picked the new-user gift. Tags are constant per class, so equal
     * tags mean the same activity kind.
     */
    val isNewUserGift: Boolean
        get() = giftActivity?.tag() != null &&
                giftActivity?.tag() == newUserGiftActivity?.tag()

    val giftActivity: GiftActivity?
        get() {
            // The `== true` folds a null activity into false, so remoteGiftActivity is chosen
            // then.
            return if ((newUserGiftActivity?.isNewUserDetectionTime == true) == true) {
                newUserGiftActivity
            } else {
                remoteGiftActivity
            }
        }

    var firstLaunchActivity: FirstLaunchActivity?
        get() {
            if (_firstLaunchActivity == null) {
                // initFromRemote assigns every activity named in the array, not just this one, so
                // one call can fill several backing fields at once. It throws if
                // LocalConfig.localConfig is null.
                initFromRemote(LocalConfig.localConfig!!.optString("activity_config"))
                if (_firstLaunchActivity == null) {
                    // Reached when the array has no "first_launch" entry or fails to parse. The
                    // empty instance then reads whatever config its preferences already hold.
                    _firstLaunchActivity = FirstLaunchActivity(null, 0)
                }
            }
            return _firstLaunchActivity
        }
        set(value) {
            _firstLaunchActivity = value
        }

    var faqActivity: FAQActivity?
        get() {
            if (_faqActivity == null) {
                initFromRemote(LocalConfig.localConfig!!.optString("activity_config"))
                if (_faqActivity == null) {
                    _faqActivity = FAQActivity(null, 0)
                }
            }
            return _faqActivity
        }
        set(value) {
            _faqActivity = value
        }

    /**
     * Unlike the other getters this never parses the local config. Only initFromServer or this
     * empty default fills it.
     */
    private val serverGiftActivity: GiftActivity?
        get() {
            if (_serverGiftActivity == null) {
                _serverGiftActivity = ServerGiftActivity(null, 0)
            }
            return _serverGiftActivity
        }

    private val remoteGiftActivity: GiftActivity?
        get() {
            if (_remoteGiftActivity == null) {
                initFromRemote(LocalConfig.localConfig!!.optString("activity_config"))
                if (_remoteGiftActivity == null) {
                    _remoteGiftActivity = RemoteGiftActivity(null, 0)
                }
            }
            return _remoteGiftActivity
        }

    var tunnellingActivity: TunnellingActivity?
        get() {
            if (_tunnellingActivity == null) {
                initFromRemote(LocalConfig.localConfig!!.optString("activity_config"))
                if (_tunnellingActivity == null) {
                    _tunnellingActivity = TunnellingActivity(null, 0)
                }
            }
            return _tunnellingActivity
        }
        set(value) {
            _tunnellingActivity = value
        }

    var registerActivity: RegisterActivity?
        get() {
            if (_registerActivity == null) {
                initFromRemote(LocalConfig.localConfig!!.optString("activity_config"))
                if (_registerActivity == null) {
                    _registerActivity = RegisterActivity(null, 0)
                }
            }

            return _registerActivity
        }
        set(value) {
            _registerActivity = value
        }

    var inviteActivity: InviteActivity?
        get() {
            if (_inviteActivity == null) {
                initFromRemote(LocalConfig.localConfig!!.optString("activity_config"))
                if (_inviteActivity == null) {
                    _inviteActivity = InviteActivity(null, 0)
                }
            }

            return _inviteActivity
        }
        set(value) {
            _inviteActivity = value
        }

    var newUserGiftActivity: NewUserGiftActivity?
        get() {
            if (_newUserGiftActivity == null) {
                initFromRemote(LocalConfig.localConfig!!.optString("activity_config"))
                if (_newUserGiftActivity == null) {
                    _newUserGiftActivity = NewUserGiftActivity(null, 0)
                }
            }
            return _newUserGiftActivity
        }
        set(value) {
            _newUserGiftActivity = value
        }

    /**
     * Builds a fresh activity for each entry, keyed by its "name", and passes the entry's position
     * as index. Names that match no constant are skipped. A later entry with the same name
     * replaces an earlier one.
     */
    fun initFromRemote(json: String) {
        try {
            // A missing "activity_config" gives an empty string here, which JSONArray rejects. The
            // catch below then leaves the fields unchanged.
            val array = JSONArray(json)
            for (index in 0..<array.length()) {
                val value = array.getJSONObject(index)

                when (value.optString("name")) {
                    TUNNELLING -> this._tunnellingActivity = TunnellingActivity(value, index)
                    FIRST_LAUNCH -> this._firstLaunchActivity = FirstLaunchActivity(value, index)
                    FAQ -> this._faqActivity = FAQActivity(value, index)
                    GIFT -> this._remoteGiftActivity = RemoteGiftActivity(value, index)
                    LOGIN -> this._registerActivity = RegisterActivity(value, index)
                    INVITATION -> this._inviteActivity = InviteActivity(value, index)
                    NEW_USER_GIFT -> this._newUserGiftActivity = NewUserGiftActivity(value, index)
                }
            }
        } catch (e: Exception) {
            // An exception partway through keeps the activities already assigned from earlier
            // entries.
            e.printStackTrace()
        }
    }

    /**
     * Always uses index 0, since the server sends a single object rather than an array.
     */
    fun initFromServer(json: JSONObject) {
        this._serverGiftActivity = ServerGiftActivity(json, 0)
    }

    class InviteActivity(invite: JSONObject?, index: Int) : BaseActivity(invite, index) {
        override fun tag(): String = "InviteActivity"
    }

    class FirstLaunchActivity(invite: JSONObject?, index: Int) : BaseActivity(invite, index) {
        /**
         * Activity-specific settings live under the config's "value" object. A missing object
         * yields an empty one, so the getters below return "".
         */
        private val customConfig: JSONObject
            get() {
                return config.optJSONObject("value") ?: JSONObject()
            }

        val firstLaunchSkuId: String
            get() {
                return customConfig.optString("first_launch_skuid", "")
            }

        val price: String
            get() {
                return customConfig.optString("price", "")
            }

        override fun tag(): String = "FirstLaunchActivity"
    }

    class RegisterActivity(register: JSONObject?, index: Int) : BaseActivity(register, index) {
        /**
         * For this activity "value" is a plain integer, not an object. A missing value gives 0,
         * which makes isActive false.
         */
        val registerDays: Int
            get() {
                return config.optInt("value", 0)
            }

        override fun isActive(): Boolean {
            return super.isActive() && !User.isLoggedIn() && registerDays > 0
        }

        override fun tag(): String = "RegisterActivity"
    }

    class FAQActivity(invite: JSONObject?, index: Int) : BaseActivity(invite, index) {
        override fun tag(): String = "FAQActivity"
    }

    class RemoteGiftActivity(gift: JSONObject?, index: Int) : GiftActivity(gift, index) {
        override fun tag(): String = "RemoteGiftActivity"
    }

    class ServerGiftActivity(gift: JSONObject?, index: Int) : GiftActivity(gift, index) {
        override fun tag(): String = "ServerGiftActivity"
    }

    class NewUserGiftActivity(gift: JSONObject?, index: Int) : GiftActivity(gift, index) {
        /**
         * Null marks "not read yet". The first read loads the flag from preferences and caches it.
         */
        var isActiveGift: Boolean? = null
            get() {
                if (field == null) {
                    field = sp.getBoolean("is_active_gift", false)
                }
                return field
            }
            set(value) {
                field = value
                // Turning the gift on restarts the user's window, for example user_activity_time
                // 3600 gives now + 3,600,000 ms.
                if (value!!) {
                    activityTime = CoreBackImpl.currentTime() + userActivityTime
                }
                sp.edit().putBoolean("is_active_gift", value).apply()
            }

        private val newUserDetectionTime: Long
            get() {
                // Converts days to milliseconds: 3 becomes 3 × 86,400,000 = 259,200,000.
                return (customConfig.optInt("new_user_detection_time", 0)).toLong() * 24 * 60 * 60 * 1000
            }

        override fun isActive(): Boolean {
            return if (isNewUserDetectionTime) {
                super.isActive()
            } else {
                false
            }
        }

        var isClosed: Boolean
            get() {
                return sp.getBoolean("is_gift_closed", false)
            }
            set(value) {
                sp.edit().putBoolean("is_gift_closed", value).apply()
            }


        val isNewUserDetectionTime: Boolean
            get() {
                // Requires the flag set, the gift not closed, and the first open time plus the
                // window to lie before now. With first open at T and 3 days, this turns true only
                // after T + 259,200,000.
                return isActiveGift!! && !isClosed && LocalConfig.getFirstOpenTime() + newUserDetectionTime < CoreBackImpl.currentTime()
            }

        override fun tag(): String = "NewUserGiftActivity"
    }

    abstract class GiftActivity(gift: JSONObject?, index: Int) : BaseActivity(gift, index) {
        /**
         * Config gives seconds and this returns milliseconds. A missing key yields 0.
         */
        val userActivityTime: Long get() = customConfig.optLong("user_activity_time") * 1000
        private val displayType: Int get() = customConfig.optInt("display_type")
        val id: Long get() = customConfig.optLong("gift_activity_id")
        val limitedTimeSkuId: String get() = customConfig.optString("limit_time_id")
        val limitedTargetSkuId: String get() = customConfig.optString("limit_target_id")
        val customConfig: JSONObject get() = config.optJSONObject("value") ?: JSONObject()

        /**
         * Stored in preferences, so the expiry survives restarts. 0 means never set, which keeps
         * every timed branch of isActive false.
         */
        var activityTime: Long
            get() = sp.getLong("user_activity_time", 0)
            set(value) {
                sp.edit().putLong("user_activity_time", value).apply()
            }

        override fun isActive(): Boolean {
            var isActive = super.isActive()
            // Display type 0 shows to everyone, 1 only when the isAvailable(8) check passes, and 2
            // only when it fails. Every branch also needs the base end time, real time and the
            // per-user expiry.
            isActive = when (displayType) {
                ALL_USER -> {
                    isActive && CoreBackImpl.isRealTime() && CoreBackImpl.currentTime() < activityTime
                }

                VIP_ONLY -> {
                    isActive && AppStyleController.isAvailable(8) && CoreBackImpl.isRealTime() && CoreBackImpl.currentTime() < activityTime
                }

                FREE_ONLY -> {
                    isActive && !AppStyleController.isAvailable(8) && CoreBackImpl.isRealTime() && CoreBackImpl.currentTime() < activityTime
                }

                else -> {
                    // Unknown display types are never active.
                    false
                }
            }

            return isActive
        }

        override fun onConfigChanged() {
            super.onConfigChanged()
            // Each newly applied config resets the per-user expiry to start now.
            activityTime = CoreBackImpl.currentTime() + userActivityTime
        }
    }

    class TunnellingActivity(invite: JSONObject?, index: Int) : BaseActivity(invite, index) {
        override fun tag(): String = "TunnellingActivity"
    }

    /**
     * json is the incoming config, and index is its position in the remote array.
     */
    abstract class BaseActivity(val json: JSONObject?, val index: Int) {
        /**
         * Seconds to milliseconds: end_time 60 becomes 60,000. It is computed once on first
         * access, so a config written afterwards does not change it.
         */
        val endTime: Long by lazy { config.optLong("end_time", 0) * 1000 }
        /**
         * One preferences file per tag(), so subclasses never share stored keys.
         */
        val sp: SharedPreferences by lazy {
            CoreApp.app.getSharedPreferences(tag(), Context.MODE_PRIVATE)
        }
        /**
         * Each read parses the stored string again. An absent key gives an empty object.
         */
        var config: JSONObject
            get() = JSONObject(sp.getString(Key.CONFIG, "{}") ?: "{}")
            set(value) {
                sp.edit().putString(Key.CONFIG, value.toString()).apply()
            }

        open fun isActive(): Boolean {
            // Without confirmed real time this is always false, whatever the end time.
            return CoreBackImpl.isRealTime() && CoreBackImpl.currentTime() < endTime
        }

        fun isActiveActivity(): Boolean {
            // Tells whether the config carried a nonzero end_time at all, independent of the
            // current time.
            return endTime != 0L
        }

        abstract fun tag(): String

        open fun onConfigChanged() {

        }

        init {
            // Apply a changed config only once the server time is known
            if (json != null && config.toString() != json.toString()) {
                // Runs off the caller's thread. The constructor returns before the new config is
                // stored, so reads right after construction still see the old one.
                CoroutineScope(Dispatchers.IO).launch {
                    // Polls every 200 ms until CoreBackImpl has real time. There is no limit on
                    // the number of polls.
                    while (!CoreBackImpl.isRealTime()) {
                        delay(200)
                    }
                    // Storing first means onConfigChanged and any later reads see the new config.
                    config = json
                    onConfigChanged()
                }
            }
        }
    }

    private const val TUNNELLING = "tunnelling"
    private const val FIRST_LAUNCH = "first_launch"
    private const val FAQ = "faq"
    private const val GIFT = "gift"
    private const val LOGIN = "login"
    private const val INVITATION = "invitation"
    private const val NEW_USER_GIFT = "new_user_gift"

    /**
     * Values of the gift config's "display_type" field, matched in GiftActivity.isActive.
     */
    private const val ALL_USER = 0
    private const val VIP_ONLY = 1
    private const val FREE_ONLY = 2
}
