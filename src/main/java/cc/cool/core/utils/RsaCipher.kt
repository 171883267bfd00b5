package cc.cool.core.utils

import javax.crypto.Cipher

/** The RSA cipher the pro-key check decrypts with. */
object RsaCipher {
    val cipher: Cipher get() = Cipher.getInstance("RSA/ECB/PKCS1Padding")
}
