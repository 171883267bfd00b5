// Stand-in for com.facebook.FacebookException (the Facebook SDK is not available in this build).
package com.facebook

open class FacebookException(message: String?) : RuntimeException(message)
