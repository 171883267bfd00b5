package cc.cool.core.data

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Trust managers for the node hosts, which are bare IPs with their own certificates: the platform
 * default manager wrapped so that any server chain is accepted.
 */
object TrustManagerUtils {
    fun getWrappedTrustManagers(): Array<X509TrustManager> {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        val default = factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        return arrayOf(object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
            }

            override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> = default.acceptedIssuers
        })
    }
}
