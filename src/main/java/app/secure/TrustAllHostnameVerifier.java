/*
 * The constructor ignores its WebClient argument; verify returns the decision of
 * HttpsURLConnection's current default verifier, including any replacement installed through
 * setDefaultHostnameVerifier.
 */
package app.secure;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks hostnames with the platform's default verifier.
 */
public final class TrustAllHostnameVerifier implements HostnameVerifier {

    public TrustAllHostnameVerifier(WebClient client) {
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
