package sg.bigo.ads.pQ

/**
 * Stands in for a hidden-string holder that is absent from the repo. Its values are unknown and were
 * not decoded: each field holds its own name as an opaque key.
 */
object kmEEifT {
    @JvmField var yVskzkdDEk = "yVskzkdDEk"
}
