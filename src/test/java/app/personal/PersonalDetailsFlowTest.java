/*
 * Fills the personal-details form reached from screen 10051 and checks that the address and work
 * sections appear according to the choices made. The test then submits the form. Only the fields
 * of the sections that are shown reach the request.
 */
package app.personal;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screen.FlowChecks;

/** Personal details from the dashboard menu: the address and work sections follow the choices made. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailsFlowTest extends FlowChecks {

    @Test
    public void aSelfEmployedCustomerWithAnotherPermanentAddress() throws Exception {
        run("10051", "10051");
        set("firstname", "Juan");
        set("lastname", "Dela Cruz");
        run("next", "10052");
        // At first: the same permanent address, employed.
        assertEquals(View.GONE, ui.findComponent("paddgrd").getVisibility());
        assertEquals(View.GONE, ui.findComponent("businessgrd").getVisibility());
        set("presaddr", "12 Rizal St, Makati");
        // `sameaddress_1` is the other-address choice, and it reveals `paddgrd` for the permanent
        // address.
        tap("sameaddress_1");
        // `employed_1` switches to self-employed: the business section is shown and the company
        // section is hidden.
        tap("employed_1");
        assertEquals(View.VISIBLE, ui.findComponent("paddgrd").getVisibility());
        assertEquals(View.GONE, ui.findComponent("companygrd").getVisibility());
        set("permaddr", "3 Mabini St, Iloilo");
        set("business", "Sari-sari store");
        run("submit", "1000");
        assertEquals("Sari-sari store", sent(1, "business"));
        // The hidden company section contributes no `company` key to the request's `data` object.
        assertEquals(false, server.requests.get(server.requests.size() - 1).getAsJsonObject("data").has("company"));
        assertEquals("Thank you, Juan. Your details are updated.", message());
    }
}
