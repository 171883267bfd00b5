// Stand-in for com.facebook.AccessToken (the Facebook SDK is not available in this build).
package com.facebook

class AccessToken(val token: String)
