/*
 * Turns a host into a request URL and posts req to it, either over HTTPS or over the JNI path. The
 * body and any error code or message are wrapped in an ApiResponse, and an exception becomes a
 * null result.
 */
package cc.cool.core.data

import android.os.Bundle
import cc.cool.core.utils.isDomain
import cc.cool.core.utils.isIPAddress
import java.util.Locale

/**
 * 网络请求
 */
internal suspend fun requestByteArrayJob(
    host: String,
    url: String,
    req: String,
    timeout: Long,
    isRepair: Boolean
): ApiResponse {
    // This exact host string is used as the URL without change.
    val requestUrl = if (host == "https://127.0.0.1:443/server-list-v3") {
        host
    } else {
        when {
            host.startsWith("http") -> String.format("%s/%s", host, url.split("/").last())
            // IP and domain hosts are filled into url as a format template, so url needs a %s. Any
            // other host is used unchanged.
            host.isIPAddress() -> String.format(Locale.ENGLISH, url, host)
            host.isDomain() -> String.format(Locale.ENGLISH, url, host)
            else -> host
        }
    }
    val result = try {
        // Only the http branch uses the timeout; the JNI branch receives isRepair instead.
        if (requestUrl.startsWith("http")) RequestManager.postHttpsByteArray(
            requestUrl,
            req,
            timeout
        ) else RequestManager.postHttpsByteArrayJni(
            requestUrl,
            req,
            isRepair
        )
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    // The Bundle holds errorCode and errorMessage only when they are present, so readers must
    // check for the keys.
    return ApiResponse(
        host, result?.result,
        Bundle().apply {
            result?.errorCode?.let {
                putInt(
                    "errorCode",
                    it.toInt()
                )
            }
            result?.errorMessage?.let {
                putString(
                    "errorMessage",
                    it
                )
            }
        }
    )
}
