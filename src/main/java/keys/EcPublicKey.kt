package keys

import org.bouncycastle.math.ec.ECPoint

/** Elliptic curve public key: a point of the domain's curve. */
class EcPublicKey(@JvmField val point: ECPoint, @JvmField val domain: EcDomain) : AsymmetricKey()
