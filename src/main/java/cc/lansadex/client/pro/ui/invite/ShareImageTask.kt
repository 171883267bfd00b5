/*
 * Builds a share image and opens the share dialog. It downloads a background image, draws one line
 * of text at a given position and writes the result as a PNG in the app's files directory. The
 * file is then exposed through FileProvider, and a share text is built from the activity's invite
 * code and the day count. On the UI thread the progress dialog is closed and a ShareDialog is
 * shown if the activity is still running.
 */
package cc.lansadex.client.pro.ui.invite

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint

import androidx.core.content.FileProvider

import cc.cool.core.data.UserSession
import cc.cool.core.utils.md5
import cc.lansadex.client.pro.R
import cc.lansadex.core.Core

import com.google.firebase.perf.network.FirebasePerfUrlConnection

import cc.lansadex.client.pro.ui.invite.dialog.ShareDialog

import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.net.URLConnection

import cc.cool.core.CoolProHelper

class ShareImageTask(
    private val url: String,
    private val text: String,
    private val color: Int,
    private val textSize: Int,
    private val left: Int,
    private val top: Int,
    private val activity: InviteActivity,
    private val days: Int
) {

    // Blocking: draws the text onto the downloaded image and opens the share dialog
    fun execute() {

        // Cached per URL hash and user id; an existing file is reused as it is, so a later change
        // to text, color or position for the same URL and user is not drawn.
        val imageFile = File(Core.app.filesDir, md5(url) + "&&" + UserSession.uid + ".png")
        val savePath = if (imageFile.exists()) {
            imageFile.path
        } else {
            // The connection is wrapped by Firebase Performance for network tracing; this does
            // network I/O, so execute must not run on the main thread.
            val inputStream = (FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as URLConnection).getInputStream()
            val backBmp = inputStream.use { BitmapFactory.decodeStream(it) }
            val bitmap = Bitmap.createBitmap(
                backBmp.width,
                backBmp.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            canvas.drawBitmap(backBmp, 0f, 0f, Paint())

            val paint = Paint()
            paint.color = color
            paint.textSize = textSize.toFloat()
            // The top value is the baseline of the text, not the upper edge of the glyphs.
            canvas.drawText(text, left.toFloat(), top.toFloat(), paint)

            canvas.save()
            canvas.restore()

            // If writing fails, the error is logged, the partial file is removed and the error is
            // passed on to the caller.
            try {
                FileOutputStream(imageFile).use { out ->
                    bitmap.compress(
                        Bitmap.CompressFormat.PNG,
                        50,
                        out
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                imageFile.delete()
                throw e
            }
            imageFile.path
        }

        // The "fileprovider" authority must match a provider declared for the app whose paths
        // cover filesDir, otherwise getUriForFile throws.
        val imageUri = FileProvider.getUriForFile(
            activity, "fileprovider", File(
                savePath
            )
        )

        val text = String.format(
            activity.getString(R.string.share_text),
            activity.inviteCode,
            days
        )

        activity.runOnUiThread {
            CoolProHelper.dismissCustomDialog()
            // Skips the dialog when the activity is closing, since a window cannot be added for it
            // then.
            if (!activity.isFinishing) {
                try {
                    val dialog = ShareDialog(activity, imageUri, text, activity.eventLogger)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
