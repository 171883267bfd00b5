package scar.store

import java.util.Collections

/** The loaded ads, by placement. */
class AdStore {
    @JvmField
    val loadedAds: MutableMap<String?, Any?> = Collections.synchronizedMap(HashMap<String?, Any?>())
}
