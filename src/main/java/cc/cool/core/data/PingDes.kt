package cc.cool.core.data

/**
 * Which ping scale a node speed is read in (see PingDes.offset).
 */
enum class PingDes {
    Real,
    Normal
}
