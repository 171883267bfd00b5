package com.google.android.gms.dynamite.descriptors.com.google.firebase.auth.em

/**
 * Stands in for a hidden-string holder that is absent from the repo. Its values are unknown and were
 * not decoded: each field holds its own name as an opaque key.
 */
object UdktwzBmDGP {
    @JvmField var mIgdFh = "mIgdFh"
}
