package keys

/** Elliptic curve domain parameters: the curve keys of this domain lie on. */
class EcDomain(@JvmField val curve: EcCurve)
