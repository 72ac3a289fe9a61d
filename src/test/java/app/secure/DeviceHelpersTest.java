/*
 * Five independent Robolectric checks of device helpers: the call action, string encryption with a
 * keystore key, speech of marked-up text, root detection from build tags and bounded string
 * replacement. They share no fields. The two that need an activity each build MainActivity
 * themselves, and the root check changes build tags only after reading them once.
 */
package app.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.speech.tts.TextToSpeech;

import com.cbc.mobilebanking.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import keystore.AndroidKeyStore;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {

    @Test
    public void theCallActionDialsTheNumber() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The action name is the mxcall_ prefix followed by the number. The result is read as the
        // next started activity rather than from a return value.
        activity.getUIControllerObject().performAction("mxcall_5550100", false, false, null);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // A view intent on a tel: URI is expected, carrying exactly the digits after the prefix.
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
    }

    @Test
    public void encryptsAndDecryptsWithItsKeystoreKey() {
        // The keystore provider is installed before the activity and the storage instance exist,
        // since the round trip depends on its key.
        AndroidKeyStore.install();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The app's package is given a signing certificate in Robolectric's package data before
        // StorageSecurityUtils.getInstance is reached.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[] {new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        StorageSecurityUtils storage = StorageSecurityUtils.getInstance();
        String sealed = storage.encryptString("PIN 4321");
        // The sealed text must differ from the input, and decrypting it must give the exact input
        // back.
        assertNotEquals("PIN 4321", sealed);
        assertEquals("PIN 4321", storage.decryptString(sealed));
    }

    @Test
    public void speaksTheTextWithoutLineBreakTags() {
        TextSpeaker speaker = new TextSpeaker(RuntimeEnvironment.getApplication(), "Balance:<BR>1,200.00");
        // The init callback is fired by hand with SUCCESS, and only then is text spoken. The <BR>
        // tag is dropped with no space in its place: "Balance:<BR>1,200.00" becomes
        // "Balance:1,200.00".
        shadowOf(speaker.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Balance:1,200.00", shadowOf(speaker.tts).getLastSpokenText());
    }

    @Test
    public void aTestKeysBuildIsRooted() {
        // The default build tags do not count as rooted, and setting them to test-keys flips the
        // result.
        assertFalse(RootDetector.isRooted());
        ShadowBuild.setTags("test-keys");
        assertTrue(RootDetector.isRooted());
    }

    @Test
    public void replacesAtMostMaxOccurrences() {
        // A max of 1 replaces only the first X, while a max of 0 replaces both, so 0 means no
        // limit.
        assertEquals("a--bXc", StringUtils.replaceN("aXbXc", "X", "--", 1));
        assertEquals("a--b--c", StringUtils.replaceN("aXbXc", "X", "--", 0));
    }
}
