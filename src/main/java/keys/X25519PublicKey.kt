package keys

/** X25519 public key: the 32-byte u-coordinate. */
class X25519PublicKey(key: ByteArray) : AsymmetricKey() {
    @JvmField
    val encoded: ByteArray = key.copyOf(32)
}
