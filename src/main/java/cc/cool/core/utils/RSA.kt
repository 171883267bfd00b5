package cc.cool.core.utils

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/** RSA public-key decryption of Base64 text, in 256-byte blocks (2048-bit keys). */
object RSA {
    fun getPublicKey(base64Key: String): PublicKey =
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)))

    /** The decrypted text, or null when [base64Text] does not decrypt with [key]. */
    fun decrypt(key: PublicKey, base64Text: String): String? = try {
        val cipher = RsaCipher.cipher
        cipher.init(Cipher.DECRYPT_MODE, key)
        val data = Base64.decode(base64Text, Base64.DEFAULT)
        val out = ByteArrayOutputStream()
        var offset = 0
        while (offset < data.size) {
            val len = minOf(256, data.size - offset)
            out.write(cipher.doFinal(data, offset, len))
            offset += len
        }
        String(out.toByteArray(), Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }
}
