/*
 * Decides whether a TLS server is trusted by comparing the server's leaf certificate byte for byte
 * with two certificates bundled as raw resources, and by checking the organization in its subject
 * name; client checks go to the platform's default trust manager. On any rejection it posts a
 * modal dialog to the main thread whose only button ends the process, then throws
 * CertificateException so the handshake fails. The context used for resources and dialogs is taken
 * from MainActivity when the object is created.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.cbc.mobilebanking.MainActivity;
import com.cbc.mobilebanking.R;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CertificatePinningTrustManager implements X509TrustManager {
    /**
     * Initialized before the constructor body runs, so MainActivity.uiController must already be
     * non-null or construction throws NullPointerException.
     */
    public Context context = MainActivity.uiController.getContext();
    public X509TrustManager defaultTrustManager;

    public CertificatePinningTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust store.
        tmf.init((KeyStore) null);

        // Takes the first manager returned; the cast throws ClassCastException if it is not an
        // X509TrustManager.
        defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    public final void showConnectionError() {
        // Dialogs must be built on the UI thread, while trust checks run on the thread doing the
        // handshake, so the dialog is posted to the main looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showDialog("Information", "There seems to be a problem connecting to the server. Please check your Internet connection and try again.\n");
            }
        });
    }

    public DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // showDialog attaches only a positive button, so pressing OK ends the process.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                dialog.dismiss();
                System.exit(0);
            }
        }
    };

    public final String extractOrganization(String subjectName) {
        String organization = "";
        boolean isComplete = false;

        // Starts two characters past the first "O=" and copies until a comma not preceded by a
        // backslash, then strips backslashes, so "CN=a, O=Foo\, Inc., C=US" yields "Foo, Inc.".
        for (int i = subjectName.indexOf("O=") + 2; i < subjectName.length() && !isComplete; ++i) {
            String nextCharacter = subjectName.substring(i, i + 1);

            if (nextCharacter.equals(",") && !organization.endsWith("\\")) {
                isComplete = true;
            }
            else {
                organization += nextCharacter;
            }
        }

        return organization.replace("\\", "");
    }

    public final X509Certificate loadCertificate(int resourceId) throws CertificateException {
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        BufferedInputStream bufferedInput = new BufferedInputStream(inputStream);

        // Parses one X.509 certificate from the raw resource; malformed content throws
        // CertificateException.
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X509").generateCertificate(bufferedInput);
        cert.getSerialNumber();

        return cert;
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Rejects a missing or empty chain before chain[0] is read.
        if (chain == null || chain.length == 0) {
            showConnectionError();
            throw new CertificateException();
        }

        // Only the leaf certificate is examined; the rest of the chain and defaultTrustManager
        // play no part in the server check.
        String organization = extractOrganization(chain[0].getSubjectDN().getName());
        byte[] encoded = chain[0].getEncoded();

        boolean isVerified = false;
        X509Certificate oldCert = null;
        X509Certificate cert = null;

        try {
            oldCert = loadCertificate(R.raw.prod_old);
            cert = loadCertificate(R.raw.prod);
        }
        catch (Exception e) {
            // If prod_old fails to load, prod is never loaded and both stay null, so nothing can
            // match; if only prod fails, the old certificate can still match.
            showConnectionError();
        }

        // The server certificate must match one of the bundled certificates exactly
        boolean isOldCertVerified = oldCert != null && Arrays.equals(encoded, oldCert.getEncoded());
        boolean isCertVerified = cert != null && Arrays.equals(encoded, cert.getEncoded());

        // Both conditions must hold: an exact, case-sensitive organization match and the bytes of
        // either bundled certificate, so a server may present the old or the current one.
        if (organization.equals("Example Financial Ltd.") && (isOldCertVerified || isCertVerified)) {
            isVerified = true;
        }

        if (!isVerified) {
            showConnectionError();
            throw new CertificateException();
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    public void showDialog(String header, String body) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Back presses and outside taps cannot dismiss it, leaving OK, which exits, as the only
        // way out.
        builder.setCancelable(false);
        builder.setTitle(header);
        builder.setMessage(body).setPositiveButton("OK", exitListener).show();
    }
}
