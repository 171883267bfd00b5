package keys

/** X25519 private key: the 32-byte scalar. */
class X25519PrivateKey(key: ByteArray) : AsymmetricKey() {
    @JvmField
    val encoded: ByteArray = key.copyOf(32)
}
