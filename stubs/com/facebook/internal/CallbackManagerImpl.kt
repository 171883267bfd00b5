// Stand-in for com.facebook.internal.CallbackManagerImpl (the Facebook SDK is not available in this build): no
// Facebook screen ever answers here, so no activity result is one of its own.
package com.facebook.internal

import android.content.Intent
import com.facebook.CallbackManager

class CallbackManagerImpl : CallbackManager {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
}
