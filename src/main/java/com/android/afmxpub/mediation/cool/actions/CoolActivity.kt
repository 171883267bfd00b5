/*
 * Shows a subscription screen where an ad would appear. launch starts this activity and keeps the
 * callback in a companion field, so the callback is shared by all instances and outlives the
 * caller. onCreate asks RepositoryManager for the subscribe intent. If there is one, it reports an
 * impression and starts that intent for a result; when the result comes back, the activity
 * finishes and reports close.
 */
package com.android.afmxpub.mediation.cool.actions

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import cc.lansadex.client.pro.ui.firstlaunch.strings.LogMessages

import com.android.afmxpub.mediation.cool.callbacks.CoolInterstitialCallBack
import com.android.afmxpub.repository.RepositoryManager
import com.android.afmxpub.utils.LogUtils

class CoolActivity : AppCompatActivity() {
    companion object {
        private var mCallBack: CoolInterstitialCallBack? = null
        fun launch(activity: Activity, callback: CoolInterstitialCallBack?) {
            activity.startActivity(Intent(activity, CoolActivity::class.java))
            mCallBack = callback
        }
    }

    // Closes this screen once the subscribe screen returns and reports the close
    private val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        LogUtils.d("CoolActivityxxxxx finish")
        finish()
        mCallBack?.onClose()
        // Clearing the field after close means a later launch cannot reach the old listener.
        mCallBack = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = RepositoryManager.get().getSubcribeIntent(
            this,
            "ad"
        )
        // With no subscribe intent, neither impression nor close is reported; the callback is
        // simply dropped.
        if (intent == null) {
            LogUtils.d(LogMessages.NO_SUBSCRIBE_INTENT)
            finish()
            mCallBack = null
        } else {
            mCallBack?.onImpression()
            launcher.launch(intent)
        }
    }

}
