package app.secure;

/** The secure values of the session, ciphered when app encryption is on (FeatureFlags). */
public final class SecureStore {
    public static String secureTitle;
    public static String secureValue;
    public static String secureHash;
}
