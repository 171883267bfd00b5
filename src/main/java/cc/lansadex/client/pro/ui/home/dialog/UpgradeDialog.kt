/*
 * Offers a store upgrade when the remote version number is above this build's version code. show()
 * makes that check before creating the dialog, and onCreate wires upgrade to the store and cancel
 * to dismiss.
 */
package cc.lansadex.client.pro.ui.home.dialog

import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cc.cool.core.data.AppConfig
import cc.cool.core.utils.startToMarket
import cc.lansadex.client.pro.R

/**
 * The new-version dialog of the home screen, shown when the remote app version is newer than this
 * build. Upgrade opens the store page; cancel closes it.
 */
class UpgradeDialog(val activity: AppCompatActivity) : Dialog(activity, R.style.CustomDialog) {

    companion object {
        fun show(activity: AppCompatActivity) {
            if (activity.isFinishing || activity.isDestroyed) return
            val versionCode = try {
                activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                // If the package lookup fails, 0 is used, so any remote version above 0 shows the
                // dialog.
                0
            }
            // For example, remote 120 with local 118 shows the dialog, while a remote value of 118
            // or lower returns here.
            if (AppConfig.remoteAppVersion <= versionCode) return
            try {
                UpgradeDialog(activity).apply {
                    setCanceledOnTouchOutside(false)
                    show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update)
        // Upgrade does not dismiss, so the dialog is still up when the user comes back from the
        // store.
        findViewById<View>(R.id.dialog_upgrade).setOnClickListener { activity.startToMarket() }
        findViewById<View>(R.id.dialog_cancel).setOnClickListener { dismiss() }
    }
}
