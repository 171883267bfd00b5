/*
 * Adapts BitmapFactory.decodeByteArray to r_2, decoding the whole array with optional options, and
 * returns null when the bytes cannot be decoded.
 */
package bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlin.jvm.internal.r_2

object ByteArrayBitmapDecoder : r_2<ByteArray, BitmapFactory.Options?, Bitmap?>(null) {
    override fun B(data: ByteArray, options: BitmapFactory.Options?): Bitmap? {
        return BitmapFactory.decodeByteArray(data, 0, data.size, options)
    }
}
