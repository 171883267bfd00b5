/*
 * Returns a placement's cache validity in seconds, or 1200 (960 + 240) when none is set.
 */
package cc.cool.core.data

/** 从 adCacheConfigByValiditySeconds 获取缓存有效期（秒） */
internal object CacheValiditySecondsGetter : (String) -> Int {
    override fun invoke(placement: String): Int =
        LocalConfig.adCacheConfigByValiditySeconds.optInt(placement, 960 + 240)
}
