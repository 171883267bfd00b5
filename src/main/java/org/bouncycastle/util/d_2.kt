package org.bouncycastle.util

/** Something that has a byte encoding. */
interface d_2 {
    val encoded: ByteArray
}
