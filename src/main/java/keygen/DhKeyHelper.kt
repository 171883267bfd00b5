package keygen

import java.math.BigInteger
import java.security.SecureRandom
import keys.DhParams
import org.bouncycastle.util.BigIntegers

/** Helpers of Diffie-Hellman key generation. */
object DhKeyHelper {
    /** A random private exponent in [2, modulus - 2]. */
    @JvmStatic
    fun generatePrivateValue(random: SecureRandom, params: DhParams): BigInteger {
        val two = BigInteger.valueOf(2)
        return BigIntegers.createRandomInRange(two, params.modulus.subtract(two), random)
    }
}
