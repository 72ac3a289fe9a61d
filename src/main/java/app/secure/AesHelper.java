package app.secure;

import android.util.Base64;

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

    /** The value enciphered, as Base64. An invalid key or transformation throws. */
    public static String applyCipher(String value, String key, String transformation) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv));
        return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
