/*
 * X509 trust manager that hands every client and server certificate check, and the accepted issuer
 * list, to the platform's default trust manager, so chains are judged exactly as the system trust
 * store would judge them.
 */
package ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SystemTrustManager implements X509TrustManager {

    // 系统默认的证书校验器，所有校验都交给它处理
    private final X509TrustManager systemTrustManager;

    public SystemTrustManager() {
        try {
            // Initializing with a null KeyStore makes the factory use the system's default trust
            // store.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager found = null;
            // The first X509 manager returned is used; any further ones are ignored.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                    break;
                }
            }
            if (found == null) {
                throw new IllegalStateException("No default X509TrustManager");
            }
            systemTrustManager = found;
        } catch (GeneralSecurityException e) {
            // Algorithm or keystore failures surface as an unchecked IllegalStateException, so
            // constructing this needs no checked-exception handling.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return systemTrustManager.getAcceptedIssuers();
    }
}
