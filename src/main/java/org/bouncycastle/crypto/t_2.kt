package org.bouncycastle.crypto

import java.io.ByteArrayInputStream
import java.io.IOException
import keys.AsymmetricKey

/** Reads an encoded public key from a stream. */
interface t_2 {
    @Throws(IOException::class)
    fun l(stream: ByteArrayInputStream?): AsymmetricKey?
}
