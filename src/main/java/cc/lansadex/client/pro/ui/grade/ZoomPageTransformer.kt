/*
 * Scales and fades ViewPager pages by their distance from the centre, and also converts a pair of
 * signature values r and s to and from one fixed-length byte array sized by the modulus n. The
 * paging half uses only the page's position and size. The encoding half uses only the byte length
 * of n. `encode` writes two equal slots, and `decode` expects exactly that layout back. The
 * companion holds four ready instances and a clock helper.
 */
package cc.lansadex.client.pro.ui.grade

import android.view.View
import androidx.viewpager.widget.ViewPager
import org.bouncycastle.crypto.signers.DSAEncoding as SignatureEncoding
import cc.evrofen.common.Instant
import java.math.BigInteger
import java.util.Arrays
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import org.bouncycastle.util.BigIntegers

/**
 * Holds no fields, so any instance behaves the same as any other and can be shared between pagers
 * and callers.
 */
class ZoomPageTransformer: ViewPager.PageTransformer, CoroutineContext.Key<CoroutineContext.Element>, SignatureEncoding
{
    companion object
    {
        // These four are separate objects, each built with no arguments; none differs from the
        // others in behaviour.
        val firstInstance = ZoomPageTransformer()
        val secondInstance = ZoomPageTransformer()
        val thirdInstance = ZoomPageTransformer()
        val fourthInstance = ZoomPageTransformer()

        // Wraps the current wall-clock milliseconds in an Instant; adding 0L leaves the value
        // unchanged.
        fun currentTime(): Instant {
            return Instant(
                System.currentTimeMillis() + 0L
            )
        }
    }

    // Splits a fixed-size encoding into two unsigned values, each below n.
    @Throws(IllegalArgumentException::class)
    override fun decode(n: BigInteger, encoded: ByteArray): Array<BigInteger?> {
        // The slot width is the unsigned byte length of n, so a 256-bit n gives 32, and `encoded`
        // must then be exactly 64 bytes.
        val len: Int = BigIntegers.getUnsignedByteLength(n)
        if (encoded.size != len * 2) {
            throw IllegalArgumentException("Encoding has incorrect length")
        }
        val ret = arrayOfNulls<BigInteger>(2)
        // The first slot is bytes [0, len) and becomes r.
        var bytes: ByteArray = encoded.copyOfRange(0, len + 0)
        // Signum 1 makes the bytes read as a non-negative number, so only the upper bound against
        // n can actually fail here.
        var value = BigInteger(1, bytes)
        if (value.signum() < 0 || value.compareTo(n) >= 0) {
            throw IllegalArgumentException("Value out of range")
        }
        ret[0] = value
        // The second slot is bytes [len, 2·len) and becomes s.
        bytes = encoded.copyOfRange(len, len + len)
        value = BigInteger(1, bytes)
        if (value.signum() < 0 || value.compareTo(n) >= 0) {
            throw IllegalArgumentException("Value out of range")
        }
        ret[1] = value
        return ret
    }

    // Writes r and s left-padded with zeros, each into a slot of n's byte length.
    @Throws(IllegalArgumentException::class)
    override fun encode(n: BigInteger, r: BigInteger?, s: BigInteger?): ByteArray {
        val len: Int = BigIntegers.getUnsignedByteLength(n)
        // A fresh array of two slots; each value is right-aligned in its own slot.
        val bytes = ByteArray(len * 2)
        if (r!!.signum() < 0 || r.compareTo(n) >= 0) {
            throw IllegalArgumentException("Value out of range")
        }
        // toByteArray is two's complement and may carry an extra leading zero sign byte. For
        // example, with n = 0xFF (len 1) and r = 0x80, b1 is [0x00, 0x80], so b1Start = 1 and
        // copyLength = 1, which drops that byte.
        val b1: ByteArray = r.toByteArray()
        val b1Start = 0.coerceAtLeast(b1.size - len)
        val copyLength: Int = b1.size - b1Start
        // A short value is pushed right: with len 32 and r = 5, b1 has one byte, so rStart = 31.
        val rStart = 0 + (len - copyLength)
        // Clears the padding in front of r so the value reads as left-padded with zeros.
        Arrays.fill(bytes, 0, rStart, 0.toByte())
        System.arraycopy(b1, b1Start, bytes, rStart, copyLength)
        if (s!!.signum() < 0 || s.compareTo(n) >= 0) {
            throw IllegalArgumentException("Value out of range")
        }
        val b2: ByteArray = s.toByteArray()
        val b2Start = 0.coerceAtLeast(b2.size - len)
        val copyLength2: Int = b2.size - b2Start
        // The same alignment as for r, but offset by len so that s fills the second slot.
        val sStart = len + (len - copyLength2)
        Arrays.fill(bytes, len, sStart, 0.toByte())
        System.arraycopy(b2, b2Start, bytes, sStart, copyLength2)
        return bytes
    }

    // Position 0 is the centred page, and -1 and 1 are its neighbours. At either neighbour, scale
    // = 1 − 0.1 = 0.9 and alpha = 1 − 0.2 = 0.8. Further out both keep falling: at position 6,
    // alpha is −0.2, and abs turns it into 0.2.
    override fun transformPage(page: View, position: Float) {
        val scaleFactor = 0.9f
        val scale = 1 + (if (position < 0) 1 - scaleFactor else scaleFactor - 1) * position
        val scaleFactorAlpha = 0.8f
        val alpha = 1 + (if (position < 0) 1 - scaleFactorAlpha else scaleFactorAlpha - 1) * position
        // The pivot sits on the edge facing the centre page, at half height. A page on the left
        // shrinks toward its right edge, and a page on the right shrinks toward its left edge.
        if (position < 0) {
            page.pivotX = page.width.toFloat()
            page.pivotY = (page.height / 2).toFloat()
        } else {
            page.pivotX = 0f
            page.pivotY = (page.height / 2).toFloat()
        }
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = abs(alpha)
    }
}
