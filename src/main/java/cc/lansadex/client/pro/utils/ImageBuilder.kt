/*
 * Downloads an image, draws one line of text on a copy of it, and caches the result as a PNG in
 * the app's files directory. The file name combines the URL's hash and the current user's id, and
 * the method returns that file's path.
 */
package cc.lansadex.client.pro.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint

import androidx.annotation.ColorInt

import cc.cool.core.data.User
import cc.cool.core.utils.md5
import cc.lansadex.core.Core

import java.io.File
import java.io.FileOutputStream
import java.net.URL

object ImageBuilder {

    /**
     * 在网络图片上添加文本
     *
     * @param imageUrl 网络图片的 URL
     * @param text 要绘制的文本
     * @param textColor 文本颜色
     * @param textSize 文本大小
     * @param left 文本绘制的 X 坐标
     * @param top 文本绘制的 Y 坐标
     * @return 带文本的图片文件路径.
     */
    fun buildImage(imageUrl: String, text: String, @ColorInt textColor: Int, textSize: Float, left: Float, top: Float): String {

        val md5 = md5(imageUrl)
        // The cache key leaves out the text, colour, size and position, so a repeat call for the
        // same URL and user returns the first image.
        val file = File(Core.app.filesDir, "$md5&&${User.uid}.png")
        if (file.exists()) {
            return file.path
        }
        return try {
            val url = URL(imageUrl)
            val connection = url.openConnection()
            val bitmap = connection.inputStream.use { input -> BitmapFactory.decodeStream(input) }
            // Bitmaps decoded by BitmapFactory are immutable by default, and a Canvas needs a
            // mutable bitmap, so the pixels are copied first.
            val newBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(newBitmap)
            canvas.drawBitmap(bitmap, 0f, 0f, Paint())

            val paint = Paint().apply {
                color = textColor
                this.textSize = textSize
            }
            // The top value is used as the baseline of the text.
            canvas.drawText(text, left, top, paint)
            canvas.save()
            canvas.restore()

            try {
                // PNG is lossless, so the quality value of 50 has no effect.
                FileOutputStream(file).use { fos ->
                    newBitmap.compress(Bitmap.CompressFormat.PNG, 50, fos)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            file.path
        } catch (e: Exception) {
            // A failed download or decode falls through to here and returns the same path.
            file.path
        }
    }
}
