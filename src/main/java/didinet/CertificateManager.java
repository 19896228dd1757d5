/*
 * Lazily builds and caches two trust managers and a TLS socket factory over each, in one
 * process-wide instance whose getters are synchronized so that each object is built once. The
 * default pair wraps a factory initialized with no key store. The root-CA pair loads every
 * parseable certificate file from SYSTEM_CA_DIR into a fresh key store. Each socket factory
 * reaches its trust manager through that manager's getter, so asking for a factory first also
 * builds and caches the manager.
 */
package didinet;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS trust material. The default trust manager is the platform's; the root-CA one trusts only the
 * system's own root certificates (those in /system/etc/security/cacerts), so CAs that a user or
 * an app added are not accepted. Where that folder is missing (not on a device) the root-CA
 * trust manager is the platform's.
 */
public final class CertificateManager {

    public static final String SYSTEM_CA_DIR = "/system/etc/security/cacerts";

    private static final CertificateManager INSTANCE = new CertificateManager();

    private X509TrustManager defaultTrustManager;
    private X509TrustManager rootCaTrustManager;
    private SSLSocketFactory defaultSocketFactory;
    private SSLSocketFactory rootCaSocketFactory;

    public static CertificateManager getInstance() {
        return INSTANCE;
    }

    public synchronized X509TrustManager getDefaultTrustManager() {
        if (defaultTrustManager == null) {
            // Passing a null key store to the factory's init is what selects the platform trust
            // store.
            defaultTrustManager = trustManager(null);
        }
        return defaultTrustManager;
    }

    public synchronized X509TrustManager getRootCaTrustManager() {
        if (rootCaTrustManager == null) {
            // systemRoots also returns null when the folder exists but no file in it parses as a
            // certificate, so that case falls back the same way. The two managers are still built
            // and cached as separate objects.
            rootCaTrustManager = trustManager(systemRoots(new File(SYSTEM_CA_DIR)));
        }
        return rootCaTrustManager;
    }

    public synchronized SSLSocketFactory getDefaultSocketFactory() {
        if (defaultSocketFactory == null) {
            defaultSocketFactory = socketFactory(getDefaultTrustManager());
        }
        return defaultSocketFactory;
    }

    public synchronized SSLSocketFactory getRootCaSocketFactory() {
        if (rootCaSocketFactory == null) {
            // Calling the synchronized trust-manager getter from here does not block, because Java
            // monitors are reentrant for the thread that holds them.
            rootCaSocketFactory = socketFactory(getRootCaTrustManager());
        }
        return rootCaSocketFactory;
    }

    /** A key store of the certificates in dir, or null when it has none. */
    static KeyStore systemRoots(File dir) {
        // listFiles returns null when the path is missing or is not a directory; that case and an
        // empty folder both give null.
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        try {
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initializes an empty store; without it setCertificateEntry would
            // throw KeyStoreException.
            store.load(null, null);
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            int count = 0;
            for (File file : files) {
                try (InputStream in = new FileInputStream(file)) {
                    Certificate cert = factory.generateCertificate(in);
                    // The file name serves as the alias, so each file becomes its own entry, and a
                    // file that fails to parse is skipped without stopping the loop.
                    store.setCertificateEntry(file.getName(), cert);
                    count++;
                } catch (Exception ignored) {
                    // not a certificate
                }
            }
            // For example, three files of which two parse give a store of two entries, while none
            // parsing gives null and so the platform store.
            return count == 0 ? null : store;
        } catch (Exception e) {
            return null;
        }
    }

    private static X509TrustManager trustManager(KeyStore store) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(store);
            // The first X509 manager the factory returns is used. Its absence, or any failure in
            // init, becomes an IllegalStateException that passes out of the synchronized getters
            // to the caller.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
            throw new IllegalStateException("No X509TrustManager");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static SSLSocketFactory socketFactory(X509TrustManager trustManager) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // leaves the default random source in use.
            context.init(null, new TrustManager[]{trustManager}, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
