/*
 * Drives a redemption form by reading and writing named session entries according to the submitted
 * action and the current screen id. processFormData runs a chain of independent checks in the
 * order written, so one call can trigger several of them. Option lists are kept in session as
 * "~"-separated strings whose items may hold "|"-separated parts. The builder methods turn those
 * lists into parallel dropdown strings. On a "15053" action the chosen part/full and amount-unit
 * codes are saved to session and to two fields, and a later "TSRCONF" call copies those fields
 * into the form.
 */
package app.redemption;

import android.content.Context;

import app.screen.BaseScreenHandler;
import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

public class RedeemFormHandler extends BaseScreenHandler {

    /**
     * Set from session "MPARTFULCD0" on each "15053" action. "TSRCONF" never runs that block in
     * the same call, so it sends the value from an earlier call on this instance, or null if there
     * was none.
     */
    public String partFulCode;
    /**
     * Set from session "MAMTUNITCD0" on "15053" and sent as "redeemInput" on "TSRCONF", with the
     * same timing as partFulCode.
     */
    public String amtUnitCode;

    public RedeemFormHandler(UIController uiController) {
        super(uiController);
        Context appContext = uiController.appContext;
    }

    /**
     * Removes the redemption entries along with the subscription ("N15052_", "MSUBACC0") and flag
     * entries. processFormData calls it on "TSRINP" from screens "15049" to "15051".
     */
    public final void clearRedeemFields() {
        deleteSessionData("MRDMFRMACC0");
        deleteSessionData("MPARTFUL0");
        deleteSessionData("MRDMUNTAMT0");
        deleteSessionData("MRDMUNIT0");
        deleteSessionData("MRDMAMT0");
        deleteSessionData("N15053_mpartful");
        deleteSessionData("N15053_muntamt");
        deleteSessionData("N15053_rdmunit");
        deleteSessionData("N15053_rdmamt");
        deleteSessionData("N15053_rdmfrmacc");
        deleteSessionData("MSUBACC0");
        deleteSessionData("N15052_sourceAccount");
        deleteSessionData("N15052_subscribeVal");
        deleteSessionData("N15052_MSUBAMT");
        deleteSessionData("MISPAR0");
        deleteSessionData("MISPAR");
        deleteSessionData("MPRTFUL0");
        deleteSessionData("MPRTFUL");
    }

    /**
     * A null list yields an empty array, so callers can loop without checking for null.
     * String.split drops trailing empty items, so "a~b~" gives two items.
     */
    public String[] splitTildeList(String s) {
        if (s == null || s.length() < 0) {
            return new String[0];
        }
        return s.split("~");
    }

    /**
     * Item i of NDAMTUNIT0 uses item i of NDAMTUNIT5, so the code list must be at least as long as
     * the display list or indexing throws. For example, "x|1~y|2" gives MAMTUNTVAL0 "x~y~",
     * MAUDRP0 "15053~15053~" and MAUDRP1 "0~0~".
     */
    public void buildAmountUnitOptions() {
        String[] amntUnit5 = splitTildeList(getSessionData("NDAMTUNIT5"));
        String mauDrp4 = "";
        String mauDrp0 = "";
        String mauDrp1 = "";
        String MAmtUntVal0 = "";
        String MAmtUntCd0 = "";
        // The prefix is empty, so this stores the code-list count as decimal text, for example
        // "2".
        setSessionData("MAUDRP4", mauDrp4+amntUnit5.length);
        String[] amntUnit0 = splitTildeList(getSessionData("NDAMTUNIT0"));
        for (int i = 0; i < amntUnit0.length; i++) {
            String item = amntUnit0[i];
            String itemCd = amntUnit5[i];
            // The pipe is escaped because split takes a regex; only the part before the first "|"
            // is kept.
            String[] splitVal = item.split("\\|");
            String[] splitCd = itemCd.split("\\|");
            MAmtUntVal0 += splitVal[0]+"~";
            MAmtUntCd0 += splitCd[0]+"~";
            mauDrp0 += "15053"+"~";
            mauDrp1 += "0"+"~";
        }
        setSessionData("MAUDRP0", mauDrp0);
        setSessionData("MAUDRP1", mauDrp1);
        setSessionData("MAMTUNTVAL0", MAmtUntVal0);
    }

    /**
     * Works like buildAmountUnitOptions but reads only NDPARTFUL0 for items; NDPARTFUL5 supplies
     * just the count stored in MPFDRP4.
     */
    public void buildPartFulOptions() {
        String[] PartFul5 = splitTildeList(getSessionData("NDPARTFUL5"));
        String mauDrp4 = "";
        String mauDrp0 = "";
        String mauDrp1 = "";
        String MAmtUntVal0 = "";
        String MAmtUntCd0 = "";
        setSessionData("MPFDRP4", mauDrp4+PartFul5.length);
        String[] partFul0 = splitTildeList(getSessionData("NDPARTFUL0"));
        for (int i = 0; i < partFul0.length; i++) {
            String item = partFul0[i];
            String[] splitVal = item.split("\\|");
            MAmtUntVal0 += splitVal[0]+"~";
            MAmtUntCd0 += splitVal[0]+"~";
            mauDrp0 += "15053"+"~";
            mauDrp1 += "0"+"~";
        }
        setSessionData("MPFDRP0", mauDrp0);
        setSessionData("MPFDRP1", mauDrp1);
        setSessionData("MPRTFULVAL0", MAmtUntVal0);
    }

    @Override
    public FormData processFormData(FormData data) {
        // The screen id is read once, and every check below compares against this value.
        String screenToken = getCurrentScreenId();
        if(data.getAction().equals("15052") && screenToken.equals("15053")) {
            deleteSessionData("N15052_sourceAccount");
            deleteSessionData("N15052_sourceAccount0");
            deleteSessionData("MSUBACC0");
            deleteSessionData("N15052_subscribeVal");
            deleteSessionData("N15052_subscribeVal0");
            deleteSessionData("MSUBAMT0");
        }

        // Entering "15053" from "15052" resets MISPAR and MPRTFUL to "2" and MISU to "3", and
        // drops earlier selections.
        if(data.getAction().equals("15053") && screenToken.equals("15052")) {
            setSessionData("MISPAR", "2");
            setSessionData("MPRTFUL", "2");
            setSessionData("MISU", "3");
            deleteSessionData("MAMTUNITCD0");
            deleteSessionData("MPARTFULCD0");
            deleteSessionData("N15053_sourceAccount");
            deleteSessionData("MRDMFRMACC");
            deleteSessionData("MRDMFRMACC0");
            deleteSessionData("MPARTFUL0");
            deleteSessionData("MRDMUNTAMT0");
            deleteSessionData("MRDMUNIT0");
            deleteSessionData("MRDMAMT0");
        }

        // Sets MPRTFUL to "1" and rebuilds the options when the part/full list is non-empty,
        // otherwise sets it to "2".
        if(data.getAction().equals("15056")) {
            deleteSessionData("MRDMUNTAMT0");
            deleteSessionData("N15053_muntamt");
            deleteSessionData("N15053_redeemVal");
            deleteSessionData("N15053_redeemuVal");
            String mpartFul = getSessionData("NDPARTFUL0");
            if(mpartFul!=null && mpartFul.length()>0) {
                setSessionData("MPRTFUL", "1");
                buildPartFulOptions();
            } else {
                setSessionData("MPRTFUL", "2");
            }
        }

        // Uses the same scheme for the amount-unit list, flagged in MAMTUNITV.
        if(data.getAction().equals("15057")) {
            deleteSessionData("N15053_redeemVal");
            deleteSessionData("N15053_redeemuVal");
            String mamountUnit = getSessionData("NDAMTUNIT0");
            if(mamountUnit!=null && mamountUnit.length()>0) {
                setSessionData("MAMTUNITV", "1");
                buildAmountUnitOptions();
            } else {
                setSessionData("MAMTUNITV", "2");
            }
        }

        // gpartful2 and gamtunit2 carry list indexes. With gpartful2 "1", NDPARTFUL0 "a~b" and
        // NDPARTFUL5 "F~P", MPARTFUL0 becomes "b" and MPARTFULCD0 becomes "P".
        if(data.getAction().equals("15053")) {
            String mPartFul = data.getFormData("gpartful2");
            String mAmtUnit = data.getFormData("gamtunit2");

            if(mPartFul!=null && mPartFul.length()>0) {
                // A non-numeric value throws NumberFormatException, and an index past either list
                // throws ArrayIndexOutOfBoundsException.
                int index = Integer.parseInt(mPartFul);
                String[] mpartFul0 = splitTildeList(getSessionData("NDPARTFUL0"));
                String[] mpartFul5 = splitTildeList(getSessionData("NDPARTFUL5"));
                String mpartFullValue = mpartFul0[index];
                String mpartFulCode = mpartFul5[index];
                setSessionData("MPARTFUL0", mpartFullValue);
                setSessionData("MPARTFULCD0", mpartFulCode);
            }

            if(mAmtUnit!=null && mAmtUnit.length()>0) {
                int index = Integer.parseInt(mAmtUnit);
                String[] mamountUnit0 = splitTildeList(getSessionData("NDAMTUNIT0"));
                String[] mamountUnit5 = splitTildeList(getSessionData("NDAMTUNIT5"));
                String mamountUnitValue = mamountUnit0[index];
                String mamountUnitCode = mamountUnit5[index];
                setSessionData("MRDMUNTAMT0", mamountUnitValue);
                setSessionData("MAMTUNITCD0", mamountUnitCode);
            }

            // The codes are read back from session, so when no index was sent, the code saved by
            // an earlier call is used.
            partFulCode = getSessionData("MPARTFULCD0");
            amtUnitCode = getSessionData("MAMTUNITCD0");

            // The fields keep the codes after the session entries are deleted, so the "U"/"A"
            // checks below still see the old amtUnitCode.
            if(partFulCode!=null && partFulCode.equals("F") && !screenToken.equals("15054")) {
                deleteSessionData("MPARTFULCD0");
                deleteSessionData("MAMTUNITCD0");
                deleteSessionData("MISU");
                deleteSessionData("MISPAR");
            }

            // MISU is deleted here, but the next two checks can set it again from the field. For
            // example, "P" with "U" ends with MISPAR "1" and MISU "1".
            if(partFulCode!=null && partFulCode.equals("P") && !screenToken.equals("15054")) {
                setSessionData("MISPAR", "1");
                deleteSessionData("MISU");
                deleteSessionData("MAMTUNITCD0");
            }

            if(amtUnitCode!=null && amtUnitCode.equals("U") && !screenToken.equals("15054")) {
                setSessionData("MISU", "1");
            }
            if(amtUnitCode!=null && amtUnitCode.equals("A") && !screenToken.equals("15054")) {
                setSessionData("MISU", "2");
            }
        }

        // Clears only the redemption entries, which is a subset of clearRedeemFields that leaves
        // the subscription and flag entries in place.
        if(screenToken.equals("15050") || (screenToken.equals("15052") && data.getAction().equals("TSRACLST"))) {
            deleteSessionData("MRDMFRMACC0");
            deleteSessionData("MPARTFUL0");
            deleteSessionData("MRDMUNTAMT0");
            deleteSessionData("MRDMUNIT0");
            deleteSessionData("MRDMAMT0");
            deleteSessionData("N15053_mpartful");
            deleteSessionData("N15053_muntamt");
            deleteSessionData("N15053_rdmunit");
            deleteSessionData("N15053_rdmamt");
            deleteSessionData("N15053_rdmfrmacc");
        }

        if(data.getAction().equals("TSRINP") &&
                (screenToken.equals("15049") || screenToken.equals("15050") || (screenToken.equals("15051")))) {
            clearRedeemFields();
        }

        // The outgoing redeemVal is taken from the form's redeemuVal entry, and the two codes come
        // from the fields.
        if(data.getAction().equals("TSRCONF") && screenToken.equals("15053")) {
            String redeemuVal = data.getFormData("redeemuVal");
            data.setFormData("redeemType", partFulCode);
            data.setFormData("redeemInput", amtUnitCode);
            data.setFormData("redeemVal", redeemuVal);
        }

        return data;
    }

}
