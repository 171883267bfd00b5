/*
 * Models the report records for a mediation ad zone: fill results, refill results, revenue, and a
 * series of impression events, each a subclass of one sealed base. Every subclass passes a fixed
 * ReportType up to the base, and impressions also pass a fixed ImpressionState, so the class a
 * caller builds decides the kind of report. The base gives each instance a time and an id when it
 * is built. Equality and hashing rest on that id alone. Moshi annotations map properties to JSON
 * keys, and each concrete class asks Moshi to generate its adapter.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.AdFillStatus
import ir.tapsell.mediation.ImpressionState
import ir.tapsell.mediation.NetworkType2
import ir.tapsell.mediation.ReportType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.network.model.PrivacySettings.Factory
import ir.tapsell.utils.common.IdGenerator
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.now

/**
 * Holds the fields shared by every report; only adNetwork and subNetwork may be null. time and id
 * come from now() and IdGenerator.generateId() at construction unless passed in. No subclass
 * constructor here passes either one, so directly built subclasses always get the defaults. Both
 * are var and can be reassigned afterwards.
 */
internal sealed class Report(
    @Json(name = "type") val type: ReportType,
    @Json(name = "requestId") val requestId: String,
    @Json(name = "zoneId") val zoneId: String,
    @Json(name = "configId") val configId: String,
    @Json(name = "connection") val connectionType: NetworkType2,
    @Json(name = "privacySettings") val privacySettings: PrivacySettings,
    @Json(name = "adNetwork") val adNetwork: AdNetwork.Name?,
    @Json(name = "subNetwork") val subNetwork: String?,
    @Json(name = "requestResponseLatency") val requestResponseLatency: Time,
    @Json(name = "time") var time: Time = now(),
    @Json(name = "id") var id: String = IdGenerator.generateId()
) {

    /**
     * Two reports are equal exactly when their ids match, whatever their other fields. A Fill and
     * a Clicked sharing an id compare equal. Two Fills built from identical arguments differ
     * whenever generateId gave them different ids.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Report && this.id == other.id)
    }

    /**
     * The hash comes from id only, matching equals. Because id is a var, changing it on a report
     * already held in a HashSet or used as a HashMap key leaves it in the old bucket, so lookups
     * and removals miss it.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Fill report with type FILL: it records the waterfall used, the per-network responses and the
     * overall result. privacySettings comes last and, when omitted, is built by Factory.create()
     * separately for each new Fill.
     */
    @JsonClass(generateAdapter = true)
    class Fill(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: NetworkType2,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        @Json(name = "waterfallId") val waterfallId: String,
        @Json(name = "response") val fillResponse: List<AdNetworkFillResponse>,
        @Json(name = "result") val result: AdFillStatus,
        privacySettings: PrivacySettings = Factory.create(),
    ) : Report(
        ReportType.FILL,
        requestId,
        zoneId,
        configId,
        connectionType,
        privacySettings,
        adNetwork,
        subNetwork,
        requestResponseLatency
    )

    /**
     * Intermediate sealed parent for impression events and the only class here without its own
     * adapter annotation. It takes waterfallId and state after requestResponseLatency, but each
     * subclass takes waterfallId second and reorders it when calling up. Several arguments are
     * Strings, so a swapped position still compiles; keep these positional calls in step when
     * changing either order.
     */
    sealed class Impression(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: NetworkType2,
        privacySettings: PrivacySettings,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        @Json(name = "waterfallId") val waterfallId: String,
        @Json(name = "state") state: ImpressionState,
    ) : Report(
        ReportType.IMPRESSION,
        requestId,
        zoneId,
        configId,
        connectionType,
        privacySettings,
        adNetwork,
        subNetwork,
        requestResponseLatency,
    ) {

        /**
         * Impression with state INITIAL and no fields beyond the shared ones.
         */
        @JsonClass(generateAdapter = true)
        class Initial(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType2,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            privacySettings: PrivacySettings = Factory.create(),
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            ImpressionState.INITIAL
        )

        /**
         * Impression with state FAILED; it adds a required, non-null message under the key
         * "message".
         */
        @JsonClass(generateAdapter = true)
        class Failed(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType2,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            @Json(name = "message") val message: String,
            privacySettings: PrivacySettings = Factory.create(),
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            ImpressionState.FAILED
        )

        /**
         * Impression with state REWARDED; its super call packs the same argument order onto fewer
         * lines.
         */
        @JsonClass(generateAdapter = true)
        class Rewarded(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType2,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            privacySettings: PrivacySettings = Factory.create(),
        ) : Impression(
            requestId, zoneId, configId, connectionType, privacySettings, adNetwork, subNetwork,
            requestResponseLatency, waterfallId, ImpressionState.REWARDED
        )

        /**
         * Impression with state CLICKED and no extra fields.
         */
        @JsonClass(generateAdapter = true)
        class Clicked(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType2,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            privacySettings: PrivacySettings = Factory.create(),
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            ImpressionState.CLICKED
        )

        /**
         * Impression with state CLOSED; completionState holds how the show ended.
         */
        @JsonClass(generateAdapter = true)
        class Closed(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType2,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            @Json(name = "completionState") val completionState: AdShowCompletionState,
            privacySettings: PrivacySettings = Factory.create(),
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            ImpressionState.CLOSED
        )

        /**
         * Impression with state VERIFIED, shaped like Initial and Clicked.
         */
        @JsonClass(generateAdapter = true)
        class Verified(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: NetworkType2,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: Time,
            privacySettings: PrivacySettings = Factory.create(),
        ) : Impression(
            requestId,
            zoneId,
            configId,
            connectionType,
            privacySettings,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            waterfallId,
            ImpressionState.VERIFIED
        )

    }

    /**
     * Refill report with type REFILL: it carries fillResponse and result like Fill, but takes no
     * waterfallId.
     */
    @JsonClass(generateAdapter = true)
    class Refill(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: NetworkType2,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        @Json(name = "response") val fillResponse: List<AdNetworkFillResponse>,
        @Json(name = "result") val result: AdFillStatus,
        privacySettings: PrivacySettings = Factory.create(),
    ) : Report(
        ReportType.REFILL,
        requestId,
        zoneId,
        configId,
        connectionType,
        privacySettings,
        adNetwork,
        subNetwork,
        requestResponseLatency
    )

    /**
     * Revenue report with type REVENUE, linking an AdRevenue value to its waterfall; it carries no
     * impression state.
     */
    @JsonClass(generateAdapter = true)
    class Revenue(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: NetworkType2,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: Time,
        @Json(name = "waterfallId") val waterfallId: String,
        @Json(name = "revenue") val revenue: AdRevenue,
        privacySettings: PrivacySettings = Factory.create(),
    ) : Report(
        ReportType.REVENUE,
        requestId, zoneId, configId, connectionType, privacySettings, adNetwork, subNetwork,
        requestResponseLatency
    )
}
