/*
 * Encrypts and decrypts strings with an RSA key pair held in the Android keystore. The key alias
 * is the uppercase hex SHA-256 of the app's first signing signature; it is computed once, when the
 * shared instance is built. encryptString creates the pair on first use, then RSA-encrypts the
 * text and Base64-encodes the result, and decryptString reverses both steps. Failures are not
 * thrown to the caller: both methods then return their input text unchanged.
 */
package app.secure;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import app.screen2.ScreenLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

public final class StorageSecurityUtils {
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static StorageSecurityUtils instance;
    /**
     * Stays null if the constructor's signature lookup or hashing throws.
     */
    public String keyAlias;
    public String signature = null;

    public StorageSecurityUtils () {
        try {
            String signatureText = getSignature();
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // ISO-8859-1 maps each char to one byte, so the char count passed as the length equals
            // the byte count.
            digest.update(signatureText.getBytes("iso-8859-1"), 0, signatureText.length());
            // The 32 digest bytes become a 64-character uppercase hex alias.
            this.keyAlias = bytesToHex(digest.digest());
        } catch (Exception e) {
            new StringBuilder("Exception in StorageSecurityUtils : ").append(e);
        }
    }

    public static StorageSecurityUtils getInstance() {
        if (instance == null) {
            instance = new StorageSecurityUtils();
        }
        return instance;
    }

    /**
     * Each byte is masked to 0-255 and written as two uppercase hex digits, with a leading zero
     * below 16; for example 0x0A gives "0A" and -1 gives "FF".
     */
    public static String bytesToHex(byte[] bytes) {
        int v;
        StringBuilder hexChars = new StringBuilder();
        try {
            for (byte bytesItem : bytes) {
                v = bytesItem & 0xFF;
                if (v < 16) {
                    hexChars.append("0");
                    String text = Integer.toHexString(v);
                    hexChars.append(text.toUpperCase());
                } else {
                    String text = Integer.toHexString(v);
                    hexChars.append(text.toUpperCase());
                }
            }
        } catch (Exception e1) {
            new StringBuilder("Exception in ByteArrayToHexString() : ").append(e1);
        }
        return hexChars.toString();
    }

    /**
     * Encrypts with the public key from the alias's certificate using RSA PKCS#1 v1.5 padding, so
     * the input must fit in one block (modulus length minus 11 bytes). Returns null on any error,
     * including an alias that is not in the keystore.
     */
    public static byte[] encryptByRsa(byte[] input, String alias) {
        byte[] vals = null;
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) ks.getEntry(alias, null);
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(stream, c);
            cipherOutputStream.write(input);
            // Closing the stream runs the cipher's final step, so the output bytes are complete
            // only after this call.
            cipherOutputStream.close();
            vals = stream.toByteArray();
        } catch (Throwable e1) {
            new StringBuilder("Exception in encryptByRsa: ").append(e1.getMessage());
        }
        return vals;
    }

    /**
     * Reverses encryptByRsa using the private key. Plaintext is read one byte at a time into a
     * list and then copied into an array; the method returns null on any error.
     */
    public static byte[] decryptByRsa(byte[] cipherInput, String alias) {
        byte[] cipherVals = null;
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) ks.getEntry(alias, null);
            Cipher outc = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            outc.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
            CipherInputStream cis = new CipherInputStream(
                    new ByteArrayInputStream(cipherInput), outc);
            ArrayList<Byte> values = new ArrayList<Byte>();
            int nextByte;
            while ((nextByte = cis.read()) != -1) {
                byte b = (byte) nextByte;
                values.add(b);
            }
            cipherVals = new byte[values.size()];
            for (int i = 0; i < cipherVals.length; i++) {
                cipherVals[i] = values.get(i);

            }
        } catch (Throwable e1) {
            new StringBuilder("Exception in decryptByRsa: ").append(e1.getMessage());
        }
        return cipherVals;
    }

    /**
     * Returns the stored pair for the alias, or null when the alias is absent or the keystore
     * cannot be read.
     */
    public static KeyPair getKeyPair(String alias) {
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            if (ks.containsAlias(alias)) {
                // Get public key
                PublicKey publicKey = ks.getCertificate(alias).getPublicKey();
                // Get private key
                PrivateKey privateKey = (PrivateKey) ks.getKey(alias, null);
                return new KeyPair(publicKey, privateKey);
            }
            return null;
        } catch (Exception e1) {
            return null;
        }
    }

    /**
     * Creates a self-signed RSA pair in the Android keystore, valid from now for ten years, with a
     * random 1024-bit serial number. Returns false on any exception; ScreenLayout.appContext must
     * already be set.
     */
    public static boolean generateKeyPair(String alias) {
        try {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 10);

            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(ScreenLayout.appContext)
                    .setAlias(alias)
                    .setSubject(new X500Principal("CN=MyKeyName, O=Android Authority"))
                    .setSerialNumber(new BigInteger(1024, new Random()))
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();
            KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            kpGenerator.initialize(spec);
            kpGenerator.generateKeyPair();
            return true;
        } catch (Exception e2) {
            new StringBuilder("Exception in generateKeyPair: ").append(e2);
        }
        return false;
    }

    public final String encryptString(String plainText) {
        String encryptedString = plainText;
        try {
            KeyPair keyPair = getKeyPair(keyAlias);
            // Short-circuit: generateKeyPair runs only when no pair exists yet.
            if (keyPair != null || generateKeyPair(keyAlias)) {
                byte[] cipherText = encryptByRsa(plainText.getBytes("UTF-8"), keyAlias);
                // Base64.DEFAULT wraps long output in line breaks, and the DEFAULT decode in
                // decryptString accepts them.
                encryptedString = Base64.encodeToString(cipherText, Base64.DEFAULT);
            }
        } catch (Exception e2) {
            new StringBuilder("Exception in getEncryptedString: ").append(e2);
        }
        return encryptedString;
    }

    /**
     * Caches the first non-null signature string of this package, using the flags-object form of
     * getPackageInfo on API 33 and later. Returns null if the package lookup fails.
     */
    public final String getSignature() {
        PackageInfo packageInfo;
        if (this.signature == null) {
            try {
                PackageManager pm = ScreenLayout.appContext.getPackageManager();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    packageInfo = pm.getPackageInfo(ScreenLayout.appContext.getPackageName(), PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNATURES));
                } else {
                    packageInfo = pm.getPackageInfo(ScreenLayout.appContext.getPackageName(), PackageManager.GET_SIGNATURES);
                }
                for (Signature packageSignature : packageInfo.signatures) {
                    String chars = packageSignature.toCharsString();
                    if (chars != null) {
                        this.signature = chars;
                        break;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                new StringBuilder("Exception in getAndroidSecuritySignatures() : ").append(e);
            }
        }
        return this.signature;
    }

    /**
     * Returns the input unchanged when no key pair exists, when decoding or decryption fails, or
     * when the result is blank.
     */
    public final String decryptString(String cipherText) {
        try {
            KeyPair keyPair = getKeyPair(keyAlias);
            if (keyPair == null) {
                return cipherText;
            }
            byte[] key = Base64.decode(cipherText, Base64.DEFAULT);
            byte[] value = decryptByRsa(key, keyAlias);
            String decryptedValue = null;
            if (value != null) {
                // Decodes with the platform default charset, which is UTF-8 on Android and so
                // matches the encoding used in encryptString.
                decryptedValue = new String(value);
            }
            if (decryptedValue != null && !decryptedValue.trim().equals("")) {
                return decryptedValue;
            }
        } catch (Exception e2) {
            new StringBuilder("Exception in getEncryptedString: ").append(e2);
        }
        return cipherText;
    }


}
