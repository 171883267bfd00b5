package org.bouncycastle.crypto

import app.core.TaggedPair
import callback.WebResultCallback

/** Key pair generator: set up with a(), then each c() returns a new (public, private) pair. */
interface q_2 {
    fun a(supplied: WebResultCallback)

    fun c(): TaggedPair
}
