package cipher

/** Multiplies 128-bit blocks (two longs) by a fixed key in GF(2^128). */
interface BlockMultiplier {
    fun initMulTable(m: LongArray)

    fun multiplyBlock(z: LongArray)
}
