/*
 * Adapts BitmapFactory.decodeFile to r_2 for a file path, and returns null when the file cannot be
 * decoded.
 */
package bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlin.jvm.internal.r_2

object FileBitmapDecoder : r_2<String, BitmapFactory.Options?, Bitmap?>(null) {
    override fun B(data: String, options: BitmapFactory.Options?): Bitmap? {
        return BitmapFactory.decodeFile(data, options)
    }
}
