/*
 * Combines several X509 trust managers so that a certificate chain passes when at least one of
 * them accepts it. The KeyStore constructor pairs the platform default manager with one built from
 * the given store, and getTrustManagers wraps that composite in the array form that
 * SSLContext.init expects. The check methods try the managers in list order and stop at the first
 * that returns normally, while getAcceptedIssuers merges the issuers of every manager.
 */
package cc.cool.core.data;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts a certificate chain if any of the wrapped trust managers trusts it.
 */
public class CompositeX509TrustManager implements X509TrustManager {
    /**
     * Immutable, so the order fixed at construction is the order in which the checks run.
     */
    private final List<X509TrustManager> trustManagers;

    public CompositeX509TrustManager(KeyStore keyStore) {
        // Either factory call can return null on failure, and ImmutableList.of rejects null
        // elements, so construction then throws a NullPointerException.
        this.trustManagers = ImmutableList.of(getDefaultTrustManager(), getTrustManager(keyStore));
    }

    public CompositeX509TrustManager(List<X509TrustManager> trustManagers) {
        this.trustManagers = ImmutableList.copyOf(trustManagers);
    }

    public static X509TrustManager getDefaultTrustManager() {
        // A null KeyStore makes TrustManagerFactory.init load the platform's default trust store.
        return getTrustManager(null);
    }

    public static X509TrustManager getTrustManager(String algorithm, KeyStore keyStore) {
        X509TrustManager x509;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
            trustManagerFactory.init(keyStore);
            // Takes the first X509TrustManager that the factory produced, or null if it produced
            // none.
            x509 = Iterables.getFirst(Iterables.filter(Arrays.asList(trustManagerFactory.getTrustManagers()),
                    X509TrustManager.class), null);
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
            // An unknown algorithm or a keystore failure yields null here instead of throwing.
            x509 = null;
        }
        return x509;
    }

    public static X509TrustManager getTrustManager(KeyStore keyStore) {
        return getTrustManager(TrustManagerFactory.getDefaultAlgorithm(), keyStore);
    }

    public static TrustManager[] getTrustManagers(KeyStore keyStore) {
        return new TrustManager[]{new CompositeX509TrustManager(keyStore)};
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        for (X509TrustManager tm : this.trustManagers) {
            try {
                tm.checkClientTrusted(x509Certificates, authType);
                // The first success ends the check, and a rejection only moves on to the next
                // manager.
                return;
            } catch (CertificateException ignored) {
            }
        }
        // Reached only when every manager rejected the chain or the list is empty; the individual
        // causes are dropped.
        throw new CertificateException("None of the TrustManagers trust this certificate chain");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        for (X509TrustManager tm : this.trustManagers) {
            try {
                tm.checkServerTrusted(x509Certificates, authType);
                return;
            } catch (CertificateException ignored) {
            }
        }
        // Same rule as for client chains: the first manager that accepts wins, and the error is
        // raised only after all have rejected.
        throw new CertificateException("None of the TrustManagers trust this certificate chain");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        ImmutableList.Builder<X509Certificate> builder = ImmutableList.builder();
        for (X509TrustManager trustManager : this.trustManagers) {
            for (X509Certificate x509Certificate : trustManager.getAcceptedIssuers()) {
                builder.add(x509Certificate);
            }
        }
        // Issuers are concatenated in manager order, and duplicates across managers are kept.
        return Iterables.toArray(builder.build(), X509Certificate.class);
    }
}
