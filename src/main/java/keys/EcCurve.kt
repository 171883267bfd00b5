package keys

import org.bouncycastle.math.ec.ECCurve
import org.bouncycastle.math.ec.ECPoint

/** An elliptic curve: its field size in bits and the decoding of encoded points. */
class EcCurve(@JvmField val curve: ECCurve) {
    fun fieldSize(): Int = curve.fieldSize

    fun decodePoint(encoded: ByteArray): ECPoint = curve.decodePoint(encoded)
}
