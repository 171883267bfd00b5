package androidx.media3.extractor.OEM

/**
 * Stands in for a hidden-string holder that is absent from the repo. Its values are unknown and were
 * not decoded: each field holds its own name as an opaque key.
 */
object qkzEAttTe {
    @JvmField var ZnIfoROh = "ZnIfoROh"
}
