package keys

import java.math.BigInteger

/** Diffie-Hellman public key: y = base^x mod modulus. */
class DhPublicKey(@JvmField val y: BigInteger, @JvmField val params: DhParams) : AsymmetricKey()
