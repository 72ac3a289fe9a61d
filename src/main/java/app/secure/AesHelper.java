package app.secure;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES for the secure settings: a key, a transformation, and the IV made by initialize(). */
public final class AesHelper {

    public static byte[] iv;

    public static void initialize() {
        iv = new byte[16];
        new SecureRandom().nextBytes(iv);
    }

    /**
     * The value enciphered, as Base64. The AES key is made from the key text (the first 16 bytes
     * of its SHA-256); a transformation that names no padding ("AES/CBC/") takes PKCS5Padding.
     */
    public static String applyCipher(String value, String key, String transformation) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation.endsWith("/") ? transformation + "PKCS5Padding" : transformation);
        byte[] aesKey = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, 0, 16, "AES"), new IvParameterSpec(iv));
        return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
