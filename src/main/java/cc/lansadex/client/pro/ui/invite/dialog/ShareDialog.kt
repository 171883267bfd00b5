/*
 * Shows a modal dialog that previews a share image and its link text, with buttons to copy the
 * text or to share the image. Both actions first report a named event to the optional
 * SpaceReporter. Sharing the image also copies the text silently, so the text is already on the
 * clipboard when the user picks an app in the system chooser. In onCreate, Glide loads the same
 * URI into the preview.
 */
package cc.lansadex.client.pro.ui.invite.dialog

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import cc.cool.core.data.SpaceReporter
import cc.lansadex.client.pro.R
import cc.lansadex.client.pro.databinding.DialogInvitationShareBinding
import com.bumptech.glide.Glide

class ShareDialog(
    private val activity: AppCompatActivity,
    private val shareImageURI: Uri,
    private val shareText: String,
    private val spaceReporter: SpaceReporter? = null
) : Dialog(activity,R.style.CustomDialog) {

    private lateinit var binding: DialogInvitationShareBinding

    companion object {
        private const val TAG = "InvitationCodeDialog=====>"
        fun show(
            activity: AppCompatActivity?,
            shareImageURI: Uri,
            shareText: String,
            spaceReporter: SpaceReporter? = null
        ) {
            if (activity == null || activity.isFinishing || activity.isDestroyed) return
            try {
                val dialog = ShareDialog(activity, shareImageURI, shareText, spaceReporter)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Puts shareText on the clipboard as plain text with no label. Passing false skips the
     * confirmation toast, as shareImage does.
     */
    private fun copyLink(toastAble:Boolean = true) {
        spaceReporter?.sendEvent(
            mapOf(
                "action" to "copyLink"
            )
        )
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(null, shareText)
        clipboard.setPrimaryClip(clip)
        if(toastAble){
            Toast.makeText(activity, R.string.copy_success, Toast.LENGTH_SHORT).show()
        }
    }

    private fun shareImage() {
        spaceReporter?.sendEvent(
            mapOf(
                "action" to "shareImage"
            )
        )
        try {
            // Because copyLink also reports, a tap on copyAll sends two events in order:
            // shareImage, then copyLink.
            copyLink(false)
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareImageURI)
            shareIntent.type = "image/*"
            // Lets the receiving app read the image URI. The null chooser title leaves the
            // system's default heading.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val chooser = Intent.createChooser(shareIntent, null)
            activity.startActivity(chooser)
        } catch (e: Exception) {
            // Any failure is only printed, and the dialog stays open.
            e.printStackTrace()
        }
    }

    /**
     * Back is ignored, and outside touches do not cancel, so only the close button dismisses this
     * dialog.
     */
    override fun onBackPressed() { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogInvitationShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.linkMessage.text = shareText
        Glide.with(activity).load(shareImageURI).into(binding.shareImage)
        binding.close.setOnClickListener { dismiss() }
        binding.copyLink.setOnClickListener { copyLink() }
        binding.copyAll.setOnClickListener { shareImage() }
    }
}
