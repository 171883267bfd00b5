package nativebridge

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * One section header of an ELF file: where the section's name starts in the name table, and
 * where the section lies in the file. A 64-byte header is read in the 64-bit layout, a shorter
 * one in the 32-bit layout.
 */
class CentralEntry(header: ByteBuffer, bigEndian: Boolean) {
    /** Offset of the name in the section name table. */
    @JvmField
    val offset: Int

    /** File offset of the section. */
    @JvmField
    val position: Long

    /** Size of the section in bytes. */
    @JvmField
    val size: Int

    @JvmField
    var name: String? = null

    init {
        header.order(if (bigEndian) ByteOrder.BIG_ENDIAN else ByteOrder.LITTLE_ENDIAN)
        offset = header.getInt(0)
        if (header.limit() >= 64) {
            position = header.getLong(24)
            size = header.getLong(32).toInt()
        } else {
            position = header.getInt(16).toLong() and 0xffffffffL
            size = header.getInt(20)
        }
    }
}
