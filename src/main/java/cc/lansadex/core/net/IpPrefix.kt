/*
 * Pairs an IP address with a prefix length that must fit the address width, and orders prefixes by
 * address byte count (so IPv4 before IPv6), then by unsigned address bytes, then by prefix length.
 */
package cc.lansadex.core.net

import java.net.InetAddress
import java.util.Objects

class IpPrefix(
    val address: InetAddress,
    val prefixLength: Int,
): Comparable<IpPrefix> {
    init {
        // Width in bits is the byte count shifted left by 3, so 0..32 is allowed for a 4-byte
        // address and 0..128 for 16 bytes.
        if (prefixLength !in 0 .. (address.address.size shl 3)) throw IllegalArgumentException(
            "prefixSize ${prefixLength} not in 0..${address.address.size shl 3}")
    }

    override fun compareTo(other: IpPrefix): Int {
        val a1 = address.address
        val a2 = other.address.address
        a1.size.compareTo(a2.size).let { r -> if (r != 0) return r }
        for (i in a1.indices) {
            val e1 = a1[i].toInt() and 0xFF // unsigned byte
            val e2 = a2[i].toInt() and 0xFF // unsigned byte
            e1.compareTo(e2).let { r -> if (r != 0) return r }
        }
        return prefixLength.compareTo(other.prefixLength)
    }

    override fun equals(other: Any?) = other is IpPrefix && address == other.address &&
            prefixLength == other.prefixLength

    override fun hashCode() = Objects.hash(address, prefixLength)

    override fun toString() = if (prefixLength == address.address.size shl 3) address.hostAddress!!
    else "${address.hostAddress}/$prefixLength"

    companion object
}
