/*
 * Checks that `Version.forDimensions` maps a listed row and column size to its version, and throws
 * FormatException for square sizes it does not list.
 */
package app.qr.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.FormatException;

import org.junit.Test;

public class VersionTest {
    @Test
    public void forDimensionsFindsListedSizesOnly() throws Exception {
        // The rectangular size 8 × 18 is listed, and it gives version 25.
        assertEquals(25, Version.forDimensions(8, 18).versionNumber);
        // The square sizes 11 × 11 and 30 × 30 are not listed, so FormatException is thrown.
        assertThrows(FormatException.class, () -> Version.forDimensions(11, 11));
        assertThrows(FormatException.class, () -> Version.forDimensions(30, 30));
    }
}
