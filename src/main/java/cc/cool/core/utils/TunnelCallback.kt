package cc.cool.core.utils

import cc.evrofen.sdk.Error
import cc.evrofen.sdk.Sdk
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import okhttp3.Response

/**
 * Resumes the continuation of Utils.executeHttpRequestViaTunnel with the outcome of one request
 * sent through the VPN tunnel. pingTime is the time in seconds from the sending to the result.
 */
class TunnelCallback(private val continuation: Continuation<Utils.SdkResponse>) :
    Sdk.SendHttpRequestViaTunnelCallback {
    private val startTime = System.currentTimeMillis()

    override fun onResult(response: Response?, error: Error<Sdk.HttpRequestViaTunnelErrorReason>?) {
        val spend = (System.currentTimeMillis() - startTime) / 1000.0
        continuation.resume(Utils.SdkResponse(spend, response, error?.reason?.toString(), error?.message))
    }
}
