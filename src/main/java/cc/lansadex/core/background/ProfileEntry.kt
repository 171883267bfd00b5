package cc.lansadex.core.background

import cc.lansadex.core.aidl.TrafficStats
import cc.lansadex.core.database.Profile

/**
 * A profile the service runs, with the traffic meter of its tunnel (null until one reports).
 */
class ProfileEntry(val profile: Profile) {
    var stats: Meter? = null

    /**
     * Holds the latest traffic; requestUpdate hands it out with whether it changed since the last
     * call.
     */
    class Meter {
        @Volatile
        var current = TrafficStats()
        private var last: TrafficStats? = null

        fun requestUpdate(): Pair<TrafficStats, Boolean> {
            val now = current
            val changed = now != last
            last = now
            return Pair(now, changed)
        }
    }
}
