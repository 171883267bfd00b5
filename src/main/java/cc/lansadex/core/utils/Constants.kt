/*
 * Shared constant for a fixed duration in milliseconds.
 */
package cc.lansadex.core.utils

/**
 * 10 × 24 × 3,600,000 = 864,000,000 ms (10 days), computed as Int, which fits, then widened to
 * Long.
 */
const val VIP_TIME = (10 * 24 * 3600000).toLong()
