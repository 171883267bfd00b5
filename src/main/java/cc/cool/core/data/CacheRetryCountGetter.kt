/*
 * Returns the cache retry count set for a placement, or 4 when that count is absent.
 */
package cc.cool.core.data

/** 从 adCacheConfigByRetryCount 获取缓存重试次数 */
internal object CacheRetryCountGetter : (String) -> Int {
    override fun invoke(placement: String): Int =
        LocalConfig.adCacheConfigByRetryCount.optInt(placement, 4)
}
