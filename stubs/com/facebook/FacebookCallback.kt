// Stand-in for com.facebook.FacebookCallback (the Facebook SDK is not available in this build).
package com.facebook

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)

    fun onCancel()

    fun onError(error: FacebookException)
}
