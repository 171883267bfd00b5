/*
 * Forwards every SSLSocketFactory call to one factory built at construction from a TLS SSLContext;
 * each createSocket overload passes its arguments through unchanged.
 */
package cc.cool.core.data

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

/**
 * TLS sockets for the node hosts, using the trust managers of TrustManagerUtils (any server
 * certificate is accepted).
 */
class InsecureSSLSocketFactory : SSLSocketFactory() {
    private val delegate: SSLSocketFactory = SSLContext.getInstance("TLS").apply {
        // Null key managers and null randomness let SSLContext fall back to the provider defaults.
        init(null, TrustManagerUtils.getWrappedTrustManagers(), null)
    }.socketFactory

    /**
     * Cipher suite lists come from the delegate, so they match what its sockets use.
     */
    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    /**
     * Layers TLS over the already connected socket s; autoClose decides whether closing the TLS
     * socket also closes s.
     */
    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket =
        delegate.createSocket(s, host, port, autoClose)

    override fun createSocket(host: String?, port: Int): Socket = delegate.createSocket(host, port)

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
        delegate.createSocket(host, port, localHost, localPort)

    override fun createSocket(host: InetAddress?, port: Int): Socket = delegate.createSocket(host, port)

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
        delegate.createSocket(address, port, localAddress, localPort)
}
