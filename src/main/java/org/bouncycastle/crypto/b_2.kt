package org.bouncycastle.crypto

import keys.AsymmetricKey

/** Raw key agreement: init() with the own private key, j() writes the shared secret of q() bytes at an offset. */
interface b_2 {
    fun init(params: CipherParameters?)

    fun q(): Int

    fun j(g: AsymmetricKey, zeckendorfBinary: ByteArray, cz: Int)
}
