/*
 * Opens the reload screen 90020, picks a contact's number through `pick`, and checks the number
 * the field shows. The first test continues to the bank: it checks the number sent and the
 * confirmation message. The second test checks that a number of the home type is still taken.
 */
package app.mobilenumber;

import static org.junit.Assert.assertEquals;

import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screen.FlowChecks;

/** A mobile reload from the dashboard menu, the number picked from the contacts. */
@RunWith(RobolectricTestRunner.class)
public class ReloadFlowTest extends FlowChecks {

    @Test
    public void reloadToAPickedContactsMobileNumber() throws Exception {
        run("90020", "90020");
        pick("+63 917 123 4567", Phone.TYPE_MOBILE);
        // "+63 917 123 4567" is shown as "9171234567": the spaces and the +63 prefix are gone,
        // leaving ten digits.
        assertEquals("9171234567", shown("rlMobileNo"));
        set("amount", "150");
        run("reload", "1000");
        assertEquals("9171234567", sent(1, "rlMobileNo"));
        // The field and the request hold the ten digits, while the bank's reply writes them with a
        // leading 0.
        assertEquals("Reloaded 150.00 to 09171234567. Reference RL100001.", message());
    }

    @Test
    public void aContactWithOnlyAHomeNumberGivesThatNumber() throws Exception {
        run("90020", "90020");
        pick("0917 765 4321", Phone.TYPE_HOME);
        // "0917 765 4321" loses its spaces and its leading 0, giving the same ten-digit form as
        // the +63 number.
        assertEquals("9177654321", shown("rlMobileNo"));
    }
}
