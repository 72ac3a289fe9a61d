/*
 * Adjusts form submissions by action and current screen. Some actions clear old session keys
 * before a new entry flow starts. Another builds one combined list of the charge categories the
 * user ticked. The form data object is changed in place and returned to the caller.
 */
package app.charge;

import app.screen.BaseScreenHandler;
import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

public class ChargeFormHandler extends BaseScreenHandler {
    public ChargeFormHandler(UIController uiController) {
        super(uiController);
    }

    @Override
    public FormData processFormData(FormData formData) {
        String screenId = getCurrentScreenId();
        // Starting the LPINPUT flow from any of these three screens removes the remarks and
        // earlier selections, so the next entry starts blank.
        if (formData.getAction().equals("LPINPUT") && (screenId.equals("15020") || screenId.equals("15021") || screenId.equals("15000"))) {
            deleteSessionData("N15030_remarks");
            deleteSessionData("MLPSAN0");
            deleteSessionData("MLPSAN");
        }
        // Entering the LADAINP flow from screen 15021 clears the whole checkbox group, each of its
        // four boxes, and its selection keys.
        if (formData.getAction().equals("LADAINP") && screenId.equals("15021")) {
            deleteSessionData("MADACCHECK");
            deleteSessionData("N15041_cadacheck");
            deleteSessionData("N15041_cadacheck0");
            deleteSessionData("N15041_cadacheck1");
            deleteSessionData("N15041_cadacheck2");
            deleteSessionData("N15041_cadacheck3");
            deleteSessionData("MADASAN0");
            deleteSessionData("MADASAN");
        }
        // Each non-empty checkbox adds its label followed by "@". Ticking the first and third
        // boxes gives "Penalties@Other Bank Charges@". With no box ticked, cadacheck is set to an
        // empty string.
        if (formData.getAction().equals("LADACONF") && screenId.equals("15041")) {
            String pcFormData = formData.getFormData("cadacheck0");
            String icFormData = formData.getFormData("cadacheck1");
            String bcFormData = formData.getFormData("cadacheck2");
            String adFormData = formData.getFormData("cadacheck3");
            String trFormData = "";
            if (!"".equals(pcFormData)) {
                trFormData = trFormData + "Penalties" + "@";
            }
            if (!"".equals(icFormData)) {
                trFormData = trFormData + "Insurance" + "@";
            }
            if (!"".equals(bcFormData)) {
                trFormData = trFormData + "Other Bank Charges" + "@";
            }
            if (!"".equals(adFormData)) {
                trFormData = trFormData + "Other dues accumulated to the account" + "@";
            }
            formData.setFormData("cadacheck", trFormData);
        }
        return formData;
    }
}
