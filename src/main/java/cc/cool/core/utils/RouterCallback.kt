package cc.cool.core.utils

import cc.evrofen.sdk.Error
import cc.evrofen.sdk.Sdk
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import okhttp3.Response

/**
 * Resumes the continuation of Utils.executeHttpRequestViaRouter with the outcome of one request
 * sent through the router; spend is the time in seconds the SDK measured for it.
 */
class RouterCallback(private val continuation: Continuation<Utils.SdkResponse>) : Sdk.SendHttpCallback {
    override fun onResult(spend: Double, response: Response?, error: Error<Sdk.HttpErrorReason>?) {
        continuation.resume(Utils.SdkResponse(spend, response, error?.reason?.toString(), error?.message))
    }
}
