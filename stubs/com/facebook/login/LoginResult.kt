// Stand-in for com.facebook.login.LoginResult (the Facebook SDK is not available in this build).
package com.facebook.login

import com.facebook.AccessToken

class LoginResult(val accessToken: AccessToken)
