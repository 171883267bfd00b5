package keys

import java.math.BigInteger

/** Diffie-Hellman group: the prime modulus and the base (generator). */
class DhParams(@JvmField val modulus: BigInteger, @JvmField val base: BigInteger)
