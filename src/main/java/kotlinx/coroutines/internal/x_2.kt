package kotlinx.coroutines.internal

/** A named marker value (its name is its text). */
class x_2(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
