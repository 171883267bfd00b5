package cc.cool.core.data

import javax.net.ssl.HostnameVerifier

/**
 * TLS settings RequestManager installs for HTTPS requests to bare IP hosts (nodes): the socket
 * factory and trust managers of InsecureSSLSocketFactory / TrustManagerUtils and a verifier that
 * accepts any host name.
 */
object SSL {
    val ssLSocketFactory = InsecureSSLSocketFactory()
    val hostnameVerifier = HostnameVerifier { _, _ -> true }
    val trustManager = TrustManagerUtils.getWrappedTrustManagers()
}
