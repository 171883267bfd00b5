package cc.cool.core.data

import org.json.JSONObject

/**
 * The limited-time gift answered by the active-gift query (kept in k_2.h and shown by GiftView).
 * It is read like the other gift activities: its config's "value" holds the sku ids and
 * gift_activity_id, and "end_time" gives endTime. flags is the caller's third value, kept as given;
 * nothing in the repo reads it.
 */
class GiftQueryResponse(gift: JSONObject?, index: Int, val flags: Int) :
    ActivityManager.GiftActivity(gift, index) {

    /** The gift is shown only while it is active. */
    val isEnabled: Boolean
        get() = isActive()

    override fun tag(): String = "GiftQueryResponse"

    init {
        // Stored before the query's callback runs, which shows it; the base class stores it later on
        // its own thread.
        if (gift != null && CoreBackImpl.isRealTime() && config.toString() != gift.toString()) {
            config = gift
            onConfigChanged()
        }
    }
}
