/*
 * Provides a TLS socket factory and a hostname verifier that add a block-list check in front of
 * the platform's default checks. The trust manager rejects a server chain whose first
 * certificate's issuer name is in VERIFY_HOST_NAME_ARRAY, and otherwise hands the chain to the
 * system default X509 trust manager. The hostname verifier rejects empty or listed host names, and
 * otherwise uses the default HttpsURLConnection verifier. Both share that one static list, which
 * is empty as declared, so as shown only the default checks decide.
 */
package net.pelvovik.mvp.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import StringResolver.StringDecoder;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class SSLSocketClient {

    private static final String TAG = StringDecoder.decode("", "");

    public SSLSocketClient() {
    }

    //获取这个SSLSocketFactory
    public static SSLSocketFactory getSSLSocketFactory() {
        // Stays null if the protocol lookup or init throws, so callers get null rather than an
        // exception and must check for it.
        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance(StringDecoder.decode("", ""));
            // A null key-manager array means no client certificate is offered; TrustAllManager
            // decides server trust.
            sc.init(null, new TrustManager[]{new TrustAllManager()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
        } catch (KeyManagementException e) {
        }

        return ssfFactory;
    }

    //获取HostnameVerifier
    public static HostnameVerifier getHostnameVerifier() {
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                // An empty or null host is refused before the list or session is consulted.
                if (TextUtils.isEmpty(s)) {
                    return false;
                }
                // blocked hosts fail; all others must also pass the platform's standard hostname check
                return !Arrays.asList(VERIFY_HOST_NAME_ARRAY).contains(s)
                        && sslSession != null
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        };
        return hostnameVerifier;
    }

    /**
     * List entries are matched by exact string equality, both against host names here and against
     * issuer DN names in checkServerTrusted.
     */
    private static String[] VERIFY_HOST_NAME_ARRAY = {};

    public static class TrustAllManager implements X509TrustManager {
        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s)
                throws CertificateException {
            // Only a missing auth type or a null chain is rejected here; every other client chain
            // passes this method.
            if (TextUtils.isEmpty(s) || x509Certificates == null) {
                throw new CertificateException();
            }
        }

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s)
                throws CertificateException {
            if (x509Certificates == null || x509Certificates.length < 1) {
                return;
            }
            // Only the leaf certificate's issuer is compared, by its full DN string, against the
            // list.
            Principal issuerX500Principal = x509Certificates[0].getIssuerDN();
            if (issuerX500Principal != null) {
                String name = issuerX500Principal.getName();
                if (!TextUtils.isEmpty(name) && Arrays.asList(VERIFY_HOST_NAME_ARRAY).contains(name)) {
                    throw new CertificateException();
                }
            }
            // the chain must also be trusted by the system's default trust store
            defaultTrustManager().checkServerTrusted(x509Certificates, s);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        /**
         * A fresh factory is created on each call. Passing a null KeyStore makes it load the
         * system's default trust store. The first X509TrustManager found is returned.
         */
        private static X509TrustManager defaultTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                // Factory failures are wrapped so checkServerTrusted can surface them through its
                // declared CertificateException.
                throw new CertificateException(e);
            }
            // Reached only when the default factory offers no X509TrustManager.
            throw new CertificateException();
        }
    }

}
