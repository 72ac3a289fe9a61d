/*
 * Checks that a field value cached for the current screen is read back by field name alone.
 */
package app.screen2;

import static org.junit.Assert.assertEquals;

import com.alnemex.util.AlnemexUtils;
import com.cbc.mobilebanking.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenLayoutTest {

    @Test
    public void aFieldCachedInTheRecordStoreIsReadBackOnItsScreen() {
        // Starting the activity sets vscreenPrimManager, whose screen ID prefixes the cache key.
        Robolectric.setupActivity(MainActivity.class);
        ScreenLayout screen = AlnemexUtils.vscreenPrimManager;
        ScreenLayout.updateCacheRmsData(1, screen.screenId + "_", "amt", "50");
        assertEquals("50", ScreenLayout.getCacheRMSData(1, "amt"));
    }
}
