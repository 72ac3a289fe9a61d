/*
 * Plain JUnit checks with no Robolectric runner: IMEI validation by its Luhn check digit, and
 * ConfigMap reading numbers stored as text, defaults for missing keys and nested maps.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alnemex.util.ConfigMap;

import org.junit.Test;

public class AppUtilsTest {

    @Test
    public void anImeiPassesOnlyWithItsLuhnDigit() {
        assertTrue(AppUtils.isValidImei(490154203237518L, "490154203237518"));
        // Only the last digit changes, so the check digit alone decides the result.
        assertFalse(AppUtils.isValidImei(490154203237519L, "490154203237519"));
    }

    @Test
    public void configMapReadsTextNumbersAndSubMaps() {
        ConfigMap config = new ConfigMap();
        ConfigMap server = new ConfigMap();
        config.put("timeout", "30");
        config.put("server", server);
        assertEquals(30, config.getInt("timeout"));
        // A missing key gives 0 from getInt and an empty string from getString.
        assertEquals(0, config.getInt("retries"));
        assertEquals("", config.getString("name"));
        // getSubMap returns the same map instance that was put, not a copy.
        assertSame(server, config.getSubMap("server"));
    }
}
