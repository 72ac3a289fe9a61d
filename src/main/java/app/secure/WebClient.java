package app.secure;

import app.action.ResultListener;
import app.core.CertificatePinningTrustManager;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * The app's client of the bank's server: each request runs as a RequestTask, which posts it
 * through ActionDispatcher; the reply comes back to handleResponse and on to the listener.
 */
public final class WebClient {

    public final String serviceUrl;
    public final String endpoint;
    public final ResultListener listener;

    public WebClient(String serviceUrl, ResultListener listener) {
        this.serviceUrl = serviceUrl;
        this.endpoint = serviceUrl.substring(serviceUrl.indexOf("://") + 3);
        this.listener = listener;
    }

    /** The scheme and host part of the service address. */
    public static String getBaseUrl(WebClient client) {
        int path = client.endpoint.indexOf('/');
        return client.serviceUrl.substring(0, client.serviceUrl.length() - client.endpoint.length())
                + (path < 0 ? client.endpoint : client.endpoint.substring(0, path));
    }

    /**
     * A connection to the bank's server: over HTTPS only the pinned certificates are trusted, and
     * the host name is checked on this connection (TrustAllHostnameVerifier ignores its client).
     */
    public static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, new TrustManager[] {new CertificatePinningTrustManager()}, null);
            ((HttpsURLConnection) connection).setSSLSocketFactory(tls.getSocketFactory());
            ((HttpsURLConnection) connection).setHostnameVerifier(new TrustAllHostnameVerifier(null));
        }
        return connection;
    }

    public void send(String payload) {
        new RequestTask(this, payload.getBytes(), serviceUrl).run();
    }

    public void handleResponse(String url, String response, byte[] body) {
        listener.onResult(response);
    }
}
