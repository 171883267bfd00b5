/*
 * Logs a reward_state analytics event carrying the reward outcome plus the reporter's uuid and
 * space.
 */
@file:JvmName("AdControllerKt")

package cc.lansadex.client.pro.ads

import cc.lansadex.client.pro.data.SpaceReporter

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

fun RewardState.report(space: SpaceReporter) {
    Firebase.analytics.logEvent("reward_state") {
        // this@report is the RewardState receiver; a plain this here would mean the event builder.
        param("state", this@report.toString())
        param("space_id", space.uuid)
        param("space_name", space.space.toString())
    }
}
