package codec

/** Writes numbers into byte arrays. */
object Packer {
    /** Writes n big-endian into the 8 bytes of bs from off. */
    @JvmStatic
    fun putLong(n: Long, bs: ByteArray, off: Int) {
        for (i in 0 until 8) {
            bs[off + i] = (n ushr (56 - 8 * i)).toByte()
        }
    }
}
