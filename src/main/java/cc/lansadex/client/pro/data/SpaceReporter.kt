/*
 * Sends one Firebase Analytics "space_report" event per report call, carrying the space, a session
 * id fixed per instance, any extra properties, and each ad of that space keyed by its scenes.
 */
package cc.lansadex.client.pro.data

import android.os.Bundle

import cc.lansadex.client.pro.ads.AdController

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import java.util.UUID

data class SpaceReporter(val space: Space, val uuid: String = UUID.randomUUID().toString()) {

    fun report(properties: Map<String, String>? = null) {

        val params = Bundle()
        params.putString("space_session_id", uuid)
        params.putString("space", space.toString())

        // Extra keys equal to the two above replace them.
        properties?.forEach { property ->
            params.putString(property.key, property.value)
        }

        AdController.instance.getSpaceAds(space).forEach { ad ->
            params.putString(ad.config.scenes.toString(), ad.uuid)
        }

        Firebase.analytics.logEvent("space_report", params)
    }

}
