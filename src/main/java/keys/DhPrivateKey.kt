package keys

import java.math.BigInteger

/** Diffie-Hellman private key: the secret exponent x. */
class DhPrivateKey(@JvmField val x: BigInteger, @JvmField val params: DhParams) : AsymmetricKey()
