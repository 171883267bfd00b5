/*
 * Suspends while RequestManager checks node usability against the Google homepage, tagged
 * session_touch_URL.
 */
package cc.lansadex.client.pro.presents

import cc.cool.core.data.RequestManager

internal suspend fun pingGoogle() {
    RequestManager.checkSSNodeUseAble(
        "https://www.google.com",
        "session_touch_URL",
        30L
    )
}
