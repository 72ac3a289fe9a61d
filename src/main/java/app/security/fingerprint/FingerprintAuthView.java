/*
 * Runs the fingerprint sign-in setup as soon as the view is built. It checks the Android version,
 * the sensor and enrolled fingerprints, creates an AES key in the Android keystore that needs user
 * authentication, and wraps a cipher initialised with that key in a CryptoObject. The current
 * screen ID, a session flag and a stored key in shared preferences then decide whether that object
 * goes to a FingerprintCallback or a message is shown instead. createKey must run before
 * initCipher, because initCipher reads the keystore field that createKey assigns. Message texts
 * come from the activity's UI controller, so the context must be a MainActivity.
 */
package app.security.fingerprint;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cbc.mobilebanking.MainActivity;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class FingerprintAuthView extends LinearLayout {

    /**
     * Kept so that showMessage and the MainActivity casts in startFingerprintAuth can reach the
     * activity after the constructor returns.
     */
    public Context context;
    /**
     * Assigned only by createKey; initCipher loads it and reads the key from it.
     */
    public KeyStore keyStore;
    /**
     * Set by initCipher and then wrapped in the CryptoObject passed to authenticate.
     */
    public Cipher cipher;


    public FingerprintAuthView(Context context){
        super(context);
        this.context = context;
        // The whole check-and-authenticate flow starts here, so building the view is what triggers
        // the fingerprint prompt or message.
        startFingerprintAuth(context);
    }

    public void showMessage(String msg){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so it closes only through its button; the empty OK handler relies on the
        // dialog dismissing itself after a button click.
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Initialize the {@link Cipher} instance with the created key in the {@link #createKey()}
     * method.
     *
     * @return {@code true} if initialization is successful, {@code false} if the lock screen has
     * been disabled or reset after the key was generated, or if a fingerprint got enrolled after
     * the key was generated.
     */
    public boolean initCipher() {
        try {
            // The transformation must match the CBC block mode and PKCS7 padding given in
            // createKey, or init would reject the key.
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }

        try {
            // A null argument loads the Android keystore without load parameters; without this
            // load getKey cannot read the entry.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("example_key", null);
            // This can throw KeyPermanentlyInvalidatedException, which is reported as false
            // instead of an exception.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * Creates a symmetric key in the Android Key Store which can only be used after the user has
     * authenticated with fingerprint.
     */
    public void createKey() {
        try {
            // The Android keystore provider holds the key so its material stays outside the app's
            // memory.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            String toString = String.valueOf(e);
        }

        try {
            // Set the alias of the entry in Android KeyStore where the key will appear
            // and the constrains (purposes) in the constructor of the Builder

            KeyGenerator keyGenerator;

            try {
                keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            } catch (NoSuchAlgorithmException |
                    NoSuchProviderException e) {
                throw new RuntimeException("Failed to get KeyGenerator instance", e);
            }

            keyStore.load(null);
            // The same alias is read back in initCipher, so the two strings must stay equal.
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder("example_key",
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    // Require the user to authenticate with a fingerprint to authorize every use
                    // of the key
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            // Each call of this method generates a new key under the alias, so every run of
            // startFingerprintAuth works with the key made in that run.
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | CertificateException | IOException exc) {
            throw new RuntimeException(exc);
        }
    }

    public void startFingerprintAuth(Context con) {


        KeyguardManager keyguardManager = (KeyguardManager) con.getSystemService(Context.KEYGUARD_SERVICE);


        // FingerprintManager exists only from API 23 (M); older devices get a toast and nothing
        // else.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            FingerprintManager fingerprintManager = (FingerprintManager) con.getSystemService(Context.FINGERPRINT_SERVICE);

            if (fingerprintManager.isHardwareDetected()) {
                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    // A sensor with no enrolled fingerprints cannot authenticate, so no key is
                    // created in that case.
                    showMessage(((MainActivity) context).getUIControllerObject().getMessage("TOUCH_NOT_ENROLLED"));
                } else {
                    createKey();
                    // On false (key invalidated by a lock screen change or a new enrolment) no
                    // authentication is started.
                    if (initCipher()) {
                        String CurrentScreen = ((MainActivity)context).getUIControllerObject().getApplicationCurrentScreenID();
                        FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);

                        FingerprintCallback helper = new FingerprintCallback(context);
                        SharedPreferences sh = con.getSharedPreferences("mycbcpref",0);
                        // An empty string is the default when no key was ever saved.
                        String cbctouchidkey = sh.getString("cbctouchIDkey","");

                        // Screens 1084 and 1080 always start authentication; the same IDs choose
                        // the action in FingerprintCallback.onAuthenticationSucceeded.
                        if(CurrentScreen.equals("1084")){
                            helper.startAuthentication(fingerprintManager, cryptoObject);

                        }else if(CurrentScreen.equals("1080")){
                            helper.startAuthentication(fingerprintManager, cryptoObject);

                        }else {

                            // The session value is read twice; the null check comes first so
                            // equals is never called on null.
                            if(((MainActivity)context).getUIControllerObject().getSessionData("ssetl")!=null &&
                                    ((MainActivity)context).getUIControllerObject().getSessionData("ssetl").equals("TOUCH_ID_ON")){
                                helper.startAuthentication(fingerprintManager, cryptoObject);

                            }else{
                                // The length check requires at least two characters: a missing key
                                // reads as "" and a one-character value also goes to the
                                // not-registered message.
                                if (cbctouchidkey != null && cbctouchidkey.length() > 1) {
                                    helper.startAuthentication(fingerprintManager, cryptoObject);
                                } else {
                                    showMessage(((MainActivity) context).getUIControllerObject().getMessage("TOUCH_NOT_REGISTEREDINAPP"));
                                }
                            }

                        }
                    }
                    // Checked apart from the branches above, so this message can show even after
                    // authentication has started.
                    if (!keyguardManager.isKeyguardSecure()) {
                        // Show a message that the user hasn't set up a lock screen.
                        showMessage(((MainActivity) context).getUIControllerObject().getMessage("TOUCH_PASSCODE_NOTSET"));
                    }
                }
            } else {
                // Reached when the device runs API 23 or higher but reports no fingerprint
                // hardware.
                Toast toast = Toast.makeText(con, "Device doesnt have Finger Print sensor", Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {

            Toast toast = Toast.makeText(con, "Device doesnt have Finger Print sensor1", Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
