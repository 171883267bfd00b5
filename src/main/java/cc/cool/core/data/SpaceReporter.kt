/*
 * Sends ad events for one screen space to Firebase Analytics as "space_report" events. Each
 * reporter has a session uuid. reportRequest opens a fresh per-unit session id, which every later
 * event for that unit carries until the next request. All report helpers funnel into reportEvent,
 * which builds the parameter map, and then into sendEvent, which adds the space and session and
 * logs the event.
 */
package cc.cool.core.data

import com.android.afmxpub.bean.XAdError as AdError2
import app.ads.AdSession
import android.os.Bundle
import cc.cool.core.ads.AdAction
import cc.cool.core.ads.AdController
import cc.cool.core.data.enums.Space
import cc.lansadex.core.Core
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

data class SpaceReporter(
    val space: Space,
    val uuid: String = UUID.randomUUID().toString(),
    var isConnected: Boolean = false,
) {
    /**
     * Session id per unit id, replaced by each reportRequest; events for a unit with no request
     * yet carry no space_ad_session.
     */
    private val sessionIds = ConcurrentHashMap<String, String>()

    fun reportEvent(
        action: AdAction,
        unitId: String,
        bindAd: String = "",
        description: String = "",
        adId: String = "",
        loadingTime: Long = 0,
        isRemote: Boolean = false,
    ) {
        val bundle = HashMap<String, String?>().apply {
            put("ad_action", action.toString())
            put("bind_ad", bindAd)
            put("ad_id", adId)
            put("description", description)
            put("unit_id", unitId)
            put("loading_time", loadingTime.toString())
            put("is_remote", isRemote.toString())
            sessionIds[unitId]?.let { put("space_ad_session", it) }
            // locationId is added only while connected and only when a profile exists.
            if (AdController.isConnected()) {
                Core.getProfile()?.let { put("locationId", it.id.toString()) }
            }
            put("device_id", RuleTarget.getDeviceId())
        }
        sendEvent(bundle)
    }

    fun sendEvent(params: Map<String, String?>?) {
        val bundle = Bundle().apply {
            putString("space_session_id", uuid)
            // Params are put after these two, so a param with the same key would replace one of
            // them; a null map adds nothing.
            putString("space", space.toString())
            params?.forEach {
                putString(it.key, it.value)
            }
        }
        RuleTarget.logDebug("SpaceReporter", bundle.toString())
        Firebase.analytics.logEvent("space_report", bundle)
    }

    fun reportNullAd(unitId: String) {
        reportEvent(AdAction.Error, unitId, description = "get a null ad")
    }

    fun reportError(error: AdError2, unitId: String) {
        // By position, the error's adId goes into bind_ad and its text into description.
        reportEvent(AdAction.Error, unitId, error.adId, error.toString())
    }

    fun reportTimeout(unitId: String) {
        reportEvent(AdAction.Error, unitId, description = "time out to no ads")
    }

    fun reportFilled(model: AdSession, unitId: String) {
        // By position, the session id fills bind_ad, and the placement fills ad_id.
        reportEvent(
            AdAction.Filled, unitId, model.sessionId,
            adId = model.config.getPlacement(),
            isRemote = model.isRemote,
        )
    }

    fun reportRequest(showTimeout: Int, unitId: String) {
        sessionIds.put(unitId, UUID.randomUUID().toString())
        // showTimeout is in seconds, so 3 gives loading_time 3000. The new session id is stored
        // first, so this request event already carries it.
        reportEvent(AdAction.Request, unitId, loadingTime = showTimeout * 1000L)
    }

    override fun toString(): String {
        return "SpaceReporter(space=$space, uuid=$uuid, isConnected=$isConnected)"
    }
}
