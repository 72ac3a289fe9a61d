/*
 * Checks that FeatureFlags stores the secure title as typed when the app's encryption flag is off,
 * and as a Base64 cipher text when it is on.
 */
package app.screen2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import com.alnemex.util.AlnemexUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.secure.SecureStore;

/** The secure settings are stored enciphered when the app's encryption is on, plain when off. */
@RunWith(RobolectricTestRunner.class)
public class FeatureFlagsTest {

    /**
     * The flag is static and outlives the test, so it is reset for the next one.
     */
    @After
    public void off() {
        AlnemexUtils.isAppSecurityEncryptionEnabled = false;
    }

    @Test
    public void secureTitleIsEncipheredOnlyWhenEncryptionIsOn() {
        FeatureFlags.setSecureTitle("Juan");
        assertEquals("Juan", SecureStore.secureTitle);
        AlnemexUtils.isAppSecurityEncryptionEnabled = true;
        FeatureFlags.setSecureTitle("Juan");
        assertNotEquals("Juan", SecureStore.secureTitle);
        // Even the four-letter title decodes to 16 bytes.
        assertEquals(16, Base64.decode(SecureStore.secureTitle, Base64.NO_WRAP).length);
    }
}
