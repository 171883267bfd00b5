package io.grpc.internal

import android.util.Base64

/** Base64 helpers of the app: [u] decodes, [v] encodes. */
object p_2 {
    @JvmStatic
    fun u(input: ByteArray): ByteArray = Base64.decode(input, Base64.DEFAULT)

    @JvmStatic
    fun v(input: ByteArray): ByteArray = Base64.encode(input, Base64.NO_WRAP)
}
