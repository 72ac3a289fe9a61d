/*
 * Chooses the screen transition animation for a navigation event by comparing the screen being
 * left with the screen being requested. processFormData records the controller's current screen id
 * in a public field. onRequestFailed later pairs that stored id with the target id it receives and
 * calls setAnimation(-1) for every listed pair before handing over to the base handler. The
 * animation duration is a static field in AlnemexUtils, so the value set here is seen outside this
 * handler too. processFormData must have run at least once before onRequestFailed, because the
 * pair tests call equals on the stored id.
 */
package app.navigation;

import app.screen.BaseScreenHandler;
import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;
import com.alnemex.util.AlnemexUtils;

/**
 * Handle Screen Animation Direction Here
 */
public class NavigationScreen extends BaseScreenHandler
{
    /**
     * Screen id captured on the last processFormData call. It stays null until then, and every
     * pair test in onRequestFailed calls equals on it, so a failed request handled before any
     * processFormData call would throw a NullPointerException.
     */
    public String currentScreenId = null;

    /**
     * The controller is passed up so that getController() can later supply the current screen id.
     */
    public NavigationScreen(UIController controller)
    {
        super(controller);
    }

    @Override
    public FormData processFormData(FormData FormsData)
    {
        // This snapshot is what onRequestFailed compares against, so it names whichever screen was
        // current at the most recent processFormData call.
        currentScreenId = getController().getApplicationCurrentScreenID();
        // The form data is returned unmodified; this handler only reads the screen id here.
        return FormsData;
    }

    /**
     * Sets animation state for a move from currentScreenId to screenId, then delegates to the base
     * handler. Each condition line is one ordered (from, to) pair, because && binds tighter than
     * ||. A pair that matches no list leaves the animation as it was before the call.
     */
    @Override
    public void onRequestFailed(String screenId)
    {
        // The shared static duration is reset to 500 on every call, overwriting any value left
        // there earlier.
        AlnemexUtils.screenAnimationDuration = 500;
        // These two targets get -1 whatever the current screen is, and this test does not read
        // currentScreenId. A null screenId would throw here.
        if(screenId.equals("155") || screenId.equals("153")) {
           this.setAnimation(-1);
        }

        // Forward list for screens in the 1000s range. Example: current "1003" and target "1004"
        // match the first line, so setAnimation(-1) runs. The else-if list is evaluated only when
        // no line here matched, and both branches set -1, so a pair gets the same result whichever
        // list holds it.
        if(currentScreenId.equals("1003") && screenId.equals("1004") ||
                currentScreenId.equals("1004") && screenId.equals("1005") ||
                currentScreenId.equals("1005") && screenId.equals("1006") ||
                currentScreenId.equals("1090") && screenId.equals("1002") ||
                currentScreenId.equals("1001") && screenId.equals("1002") ||
                currentScreenId.equals("1015") && screenId.equals("1005") ||
                currentScreenId.equals("1002") && screenId.equals("1003") ||
                currentScreenId.equals("1001") && screenId.equals("1008") ||
                currentScreenId.equals("1003") && screenId.equals("1015") ||
                currentScreenId.equals("1090") && screenId.equals("1008") ||
                currentScreenId.equals("1008") && screenId.equals("1002") ||
                currentScreenId.equals("1002") && screenId.equals("1004") ||
                currentScreenId.equals("1013") && screenId.equals("1008") ||
                currentScreenId.equals("1014") && screenId.equals("1008") ||
                currentScreenId.equals("1012") && screenId.equals("1006") ||
                currentScreenId.equals("1006") && screenId.equals("1013"))
        {
            this.setAnimation(-1);
        }
        else if(currentScreenId.equals("1004") && screenId.equals("1003") ||
                currentScreenId.equals("1005") && screenId.equals("1004") ||
                currentScreenId.equals("1006") && screenId.equals("1005") ||
                currentScreenId.equals("1002") && screenId.equals("1090") ||
                currentScreenId.equals("1002") && screenId.equals("1001") ||
                currentScreenId.equals("1003") && screenId.equals("1002") ||
                currentScreenId.equals("1005") && screenId.equals("1015") ||
                currentScreenId.equals("1015") && screenId.equals("1003") ||
                currentScreenId.equals("1002") && screenId.equals("1008") ||
                currentScreenId.equals("1004") && screenId.equals("1002") ||
                currentScreenId.equals("1006") && screenId.equals("1012"))
        {
            // Mirror pairs such as "1004" to "1003", reached only when the list above had no
            // match.
            this.setAnimation(-1);
        }


        // Each block from here on is tested on its own, regardless of earlier matches; a repeated
        // match only calls setAnimation(-1) again with the same value.
        if(currentScreenId.equals("1018") && screenId.equals("1019")) {
            this.setAnimation(-1);
        }
        else if(currentScreenId.equals("1019") && screenId.equals("1018")) {
            this.setAnimation(-1);
        }

        // Screen 900 is paired both ways with 901 and with 902.
        if(currentScreenId.equals("900") && screenId.equals("901") || currentScreenId.equals("900") && screenId.equals("902")) {
            this.setAnimation(-1);
        }else if(currentScreenId.equals("901") && screenId.equals("900") || currentScreenId.equals("902") && screenId.equals("900")) {
            this.setAnimation(-1);
        }

        // Screens 11101, 11102, 11103 and 11105 are each paired with 11204 in both directions;
        // 11104 is not listed, so it keeps the prior animation.
        if(currentScreenId.equals("11101") && screenId.equals("11204") ||
                currentScreenId.equals("11102") && screenId.equals("11204") ||
                currentScreenId.equals("11103") && screenId.equals("11204") ||
                currentScreenId.equals("11105") && screenId.equals("11204"))
        {
            this.setAnimation(-1);
        }
        else if(currentScreenId.equals("11204") && screenId.equals("11101") ||
                currentScreenId.equals("11204") && screenId.equals("11102") ||
                currentScreenId.equals("11204") && screenId.equals("11103") ||
                currentScreenId.equals("11204") && screenId.equals("11105"))
        {
            this.setAnimation(-1);
        }

        // Chain 1008, 1012, 1013, 1014: each step forward is in the if list, and each step back is
        // in the else-if.
        if(currentScreenId.equals("1008") && screenId.equals("1012") ||
                currentScreenId.equals("1012") && screenId.equals("1013") ||
                currentScreenId.equals("1013") && screenId.equals("1014"))
        {
            this.setAnimation(-1);
        }
        else if(currentScreenId.equals("1012") && screenId.equals("1008") ||
                currentScreenId.equals("1013") && screenId.equals("1012") ||
                currentScreenId.equals("1014") && screenId.equals("1013"))
        {
            this.setAnimation(-1);
        }

        // Screen 800 is paired with 801, 804, 805 and 808. The extra 801 to 1008 line has no
        // mirror here, and 1008 to 801 matches no block in this method.
        if(currentScreenId.equals("800") && screenId.equals("801") ||
                currentScreenId.equals("800") && screenId.equals("804") ||
                currentScreenId.equals("800") && screenId.equals("805") ||
                currentScreenId.equals("800") && screenId.equals("808") ||
                currentScreenId.equals("801") && screenId.equals("1008"))
        {
            this.setAnimation(-1);
        }
        else if(currentScreenId.equals("801") && screenId.equals("800") ||
                currentScreenId.equals("804") && screenId.equals("800") ||
                currentScreenId.equals("805") && screenId.equals("800") ||
                currentScreenId.equals("808") && screenId.equals("800"))
        {
            this.setAnimation(-1);
        }

        // 21000-series screens and 50001. The if list holds steps such as 21006 to 21000 while the
        // else-if holds 21000 to 21006, so the two lists are mirror images of each other rather
        // than a fixed forward order.
        if(currentScreenId.equals("21000") && screenId.equals("50001") ||
                currentScreenId.equals("21006") && screenId.equals("21000") ||
                currentScreenId.equals("21002") && screenId.equals("21006") ||
                currentScreenId.equals("21003") && screenId.equals("21002") ||
                currentScreenId.equals("21005") && screenId.equals("21003") ||
                currentScreenId.equals("21004") && screenId.equals("21005") ||
                currentScreenId.equals("21004") && screenId.equals("50001") ||
                currentScreenId.equals("21003") && screenId.equals("21000"))
        {
            this.setAnimation(-1);
        }
        else if(currentScreenId.equals("50001") && screenId.equals("21000") ||
                currentScreenId.equals("21000") && screenId.equals("21006") ||
                currentScreenId.equals("21006") && screenId.equals("21002") ||
                currentScreenId.equals("21002") && screenId.equals("21003") ||
                currentScreenId.equals("21003") && screenId.equals("21005") ||
                currentScreenId.equals("21005") && screenId.equals("21004") ||
                currentScreenId.equals("50001") && screenId.equals("21004") ||
                currentScreenId.equals("21000") && screenId.equals("21003"))
        {
            this.setAnimation(-1);
        }

        // 50000-series screens plus links through 1006, 1008, 1027 and 15000. 1006 to 15000 is
        // listed only in this direction; 15000 to 1006 matches no block.
        if(currentScreenId.equals("50001") && screenId.equals("50000") ||
                currentScreenId.equals("50000") && screenId.equals("50003") ||
                currentScreenId.equals("50003") && screenId.equals("50004") ||
                currentScreenId.equals("50004") && screenId.equals("50005") ||
                currentScreenId.equals("50008") && screenId.equals("50002") ||
                currentScreenId.equals("50002") && screenId.equals("50006") ||
                currentScreenId.equals("50008") && screenId.equals("50003") ||
                currentScreenId.equals("50001") && screenId.equals("50008") ||
                currentScreenId.equals("50002") && screenId.equals("50003") ||
                currentScreenId.equals("50004") && screenId.equals("1006") ||
                currentScreenId.equals("1006") && screenId.equals("50005") ||
                currentScreenId.equals("1006") && screenId.equals("15000") ||
                currentScreenId.equals("1008") && screenId.equals("1027") ||
                currentScreenId.equals("1027") && screenId.equals("1006"))
        {
            this.setAnimation(-1);
        }
        else if(currentScreenId.equals("50000") && screenId.equals("50001") ||
                currentScreenId.equals("50003") && screenId.equals("50000") ||
                currentScreenId.equals("50004") && screenId.equals("50003") ||
                currentScreenId.equals("50005") && screenId.equals("50004") ||
                currentScreenId.equals("50002") && screenId.equals("50008") ||
                currentScreenId.equals("50006") && screenId.equals("50002") ||
                currentScreenId.equals("50003") && screenId.equals("50008") ||
                currentScreenId.equals("50008") && screenId.equals("50001") ||
                currentScreenId.equals("50003") && screenId.equals("50002") ||
                currentScreenId.equals("1006") && screenId.equals("50004") ||
                currentScreenId.equals("1006") && screenId.equals("1027"))
        {
            this.setAnimation(-1);
        }


        // Screen 15000 acts as a hub for 15001 to 15004, 15011, 15014, 15015 and 22000, plus links
        // from 15001 and 15005 into other series. 15012 to 15000 sits in the if list and has no
        // mirror in the else-if.
        if(currentScreenId.equals("15000") && screenId.equals("15004") ||
                currentScreenId.equals("15000") && screenId.equals("15002") ||
                currentScreenId.equals("15000") && screenId.equals("15003") ||
                currentScreenId.equals("15000") && screenId.equals("15014") ||
                currentScreenId.equals("15005") && screenId.equals("50001") ||
                currentScreenId.equals("15005") && screenId.equals("15010") ||
                currentScreenId.equals("15001") && screenId.equals("50008") ||
                currentScreenId.equals("15001") && screenId.equals("50000") ||
                currentScreenId.equals("15001") && screenId.equals("21000") ||
                currentScreenId.equals("15000") && screenId.equals("15011") ||
                currentScreenId.equals("15012") && screenId.equals("15000") ||
                currentScreenId.equals("15000") && screenId.equals("15015") ||
                currentScreenId.equals("15000") && screenId.equals("22000") ||
                currentScreenId.equals("15000") && screenId.equals("15001"))
        {
            this.setAnimation(-1);
        }
        else if(currentScreenId.equals("15004") && screenId.equals("15000") ||
                currentScreenId.equals("15002") && screenId.equals("15000") ||
                currentScreenId.equals("15003") && screenId.equals("15000") ||
                currentScreenId.equals("15014") && screenId.equals("15000") ||
                currentScreenId.equals("50001") && screenId.equals("15005") ||
                currentScreenId.equals("15010") && screenId.equals("15005") ||
                currentScreenId.equals("50008") && screenId.equals("15001") ||
                currentScreenId.equals("50000") && screenId.equals("15001") ||
                currentScreenId.equals("21000") && screenId.equals("15001") ||
                currentScreenId.equals("15011") && screenId.equals("15000") ||
                currentScreenId.equals("15015") && screenId.equals("15000") ||
                currentScreenId.equals("22000") && screenId.equals("15000") ||
                currentScreenId.equals("15001") && screenId.equals("15000"))
        {
            this.setAnimation(-1);
        }

        // Chain 15004, 15006, 15005, 15007, 15008. The else-if mirrors only the first and third
        // steps, so 15005 to 15006 and 15008 to 15007 match nothing here.
        if(currentScreenId.equals("15004") && screenId.equals("15006") ||
                currentScreenId.equals("15006") && screenId.equals("15005") ||
                currentScreenId.equals("15005") && screenId.equals("15007") ||
                currentScreenId.equals("15007") && screenId.equals("15008"))
        {
            this.setAnimation(-1);
        }
        else if(currentScreenId.equals("15006") && screenId.equals("15004") ||
                currentScreenId.equals("15007") && screenId.equals("15005"))
        {
            this.setAnimation(-1);
        }

        // Single pair 15011 and 15012, in both directions.
        if(currentScreenId.equals("15011") && screenId.equals("15012")) {
            this.setAnimation(-1);
        }
        else if(currentScreenId.equals("15012") && screenId.equals("15011")) {
            this.setAnimation(-1);
        }

        // Single pair 14000 and 14001, in both directions.
        if(currentScreenId.equals("14000") && screenId.equals("14001")) {
            this.setAnimation(-1);
        }
        else if(currentScreenId.equals("14001") && screenId.equals("14000")) {
            this.setAnimation(-1);
        }

        // 1600 with 1601 and 1602 with 1603, each in both directions.
        if(currentScreenId.equals("1600") && screenId.equals("1601") ||
                currentScreenId.equals("1602") && screenId.equals("1603"))
        {
            this.setAnimation(-1);
        }
        else if(currentScreenId.equals("1601") && screenId.equals("1600") ||
                currentScreenId.equals("1603") && screenId.equals("1602"))
        {
            this.setAnimation(-1);
        }

        // Delegated last, after the animation and the duration have been set, so the base failure
        // handling runs with them in place.
        super.onRequestFailed(screenId);
    }
}
