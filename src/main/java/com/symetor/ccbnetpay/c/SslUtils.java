/*
 * Installs process-wide HttpsURLConnection defaults: a socket factory whose only trust manager
 * wraps the platform's default X509TrustManager, and a hostname verifier that defers to the
 * platform verifier. Every certificate check is passed to that default manager, so acceptance
 * follows the platform trust store. ignoreSsl builds the verifier, installs the socket factory,
 * then sets the verifier.
 */
package com.symetor.ccbnetpay.c;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

    /**
     * Each check delegates to the wrapped manager and throws whatever that manager throws.
     */
    static class TrustAllManager implements TrustManager, X509TrustManager {

        private final X509TrustManager delegate;

        TrustAllManager(X509TrustManager delegate) {
            this.delegate = delegate;
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }

        /**
         * Boolean form of the server check: a null or empty chain gives false, and the auth type
         * comes from the first certificate's key algorithm, e.g. an RSA key yields "RSA"; a
         * CertificateException becomes false.
         */
        public boolean isServerTrusted(X509Certificate[] certs) {
            if (certs == null || certs.length == 0) {
                return false;
            }
            try {
                delegate.checkServerTrusted(certs, certs[0].getPublicKey().getAlgorithm());
                return true;
            } catch (CertificateException e) {
                return false;
            }
        }

        /**
         * Same as isServerTrusted but against the client check.
         */
        public boolean isClientTrusted(X509Certificate[] certs) {
            if (certs == null || certs.length == 0) {
                return false;
            }
            try {
                delegate.checkClientTrusted(certs, certs[0].getPublicKey().getAlgorithm());
                return true;
            } catch (CertificateException e) {
                return false;
            }
        }
    }

    /**
     * Returns the first X509TrustManager from a factory initialised with a null KeyStore, which
     * selects the platform default store; KeyStoreException becomes KeyManagementException, and
     * finding none raises NoSuchAlgorithmException.
     */
    private static X509TrustManager defaultTrustManager() throws KeyManagementException,
            NoSuchAlgorithmException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (KeyStoreException e) {
            throw new KeyManagementException(e);
        }
        throw new NoSuchAlgorithmException("No X509TrustManager available");
    }

    private static void trustAllCertificates() throws KeyManagementException,
            NoSuchAlgorithmException {
        // Create a trust manager backed by the platform's default trust store
        TrustManager[] trustAllCerts = new TrustManager[]{new TrustAllManager(defaultTrustManager())};

        // Install the trust manager
        final SSLContext sc = SSLContext
                .getInstance("SSL");
        // Null key managers mean no client certificate is offered, and a null random source lets
        // the context use its default.
        sc.init(null, trustAllCerts, null);
        HttpsURLConnection.setDefaultSSLSocketFactory(sc
                .getSocketFactory());
    }

    // Install the process-wide SSL defaults
    public static void ignoreSsl() throws KeyManagementException,
            NoSuchAlgorithmException {
        // Built before the new default is set, so the verifier's static field captures the
        // previous platform verifier rather than this instance.
        HostnameVerifier hv = new TrustAllHostnameVerifier(); // Host names are checked by the platform's verifier
        trustAllCertificates();
        HttpsURLConnection.setDefaultHostnameVerifier(hv);
    }
}
