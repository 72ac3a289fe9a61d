/*
 * Keeps whether encryption is on and which mode applies, as public static state that any class may
 * read or change at run time.
 */
package app.secure;

import com.alnemex.ui.ActivityInterface;

/** Runtime encryption state and mode. */
public final class EncryptionConfig {
    public static boolean enabled = false;
    public static ActivityInterface.APP_ENCRYPTION_MODE mode =
            ActivityInterface.APP_ENCRYPTION_MODE.DEFAULT_MODE;
}
