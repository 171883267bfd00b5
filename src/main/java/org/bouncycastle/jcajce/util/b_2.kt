/*
 * Declares one factory per JCA engine class; each takes the algorithm or type name to look up,
 * except e(), which takes none and returns a SecureRandom.
 */
package org.bouncycastle.jcajce.util

import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKeyFactory

/** Creates the JCA objects by algorithm name. */
interface b_2 {
    fun a(algorithm: String): MessageDigest
    fun createSignature(algorithm: String): Signature
    fun e(): SecureRandom
    fun d(algorithm: String): Cipher
    /**
     * Takes a certificate type, such as X.509, rather than an algorithm name.
     */
    fun g(type: String): CertificateFactory
    fun k(algorithm: String): KeyFactory
    fun p(algorithm: String): AlgorithmParameters
    fun m(algorithm: String): Mac
    fun i(algorithm: String): SecretKeyFactory
}
