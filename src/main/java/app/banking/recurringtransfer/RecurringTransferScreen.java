/*
 * Handles a banking app's transfer and payee screens by reacting to framework callbacks keyed on a
 * screen id and an action tag, reading and writing named session values and toggling component
 * state. processFormData rewrites each outgoing form (paging, category codes, payee details,
 * recurring flags) and can stop a request from being sent. resolveMessage pulls page indexes out
 * of '~'-separated server replies into pageIndex, which processFormData sends back as the next
 * "page". repeatSelected, dailyFrequencySelected and recurringAllowed are set by field changes,
 * submissions and date loads, then replayed by onScreenLoaded, onRequestFailed and
 * onDialogDismissed to restore the recurring fields. buildRequestPayload returns a validation
 * message for payee email or mobile, or null.
 */
package app.banking.recurringtransfer;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ParseException;
import android.widget.DatePicker;
import android.widget.Toast;

import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

import app.screen.BaseScreenHandler;
import app.screen.model.AppUtils;
import app.screen.model.CustomToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State persists across callbacks on one instance, so the flags and pageIndex carry from one
 * request to the next. Wherever repeatSelected is cleared, dailyFrequencySelected is cleared with
 * it, and four of those places also call resetRecurringFields; keep these together when adding a
 * reset path.
 */
public class RecurringTransferScreen extends BaseScreenHandler {
    /**
     * Taken from controller.appContext in the constructor and used for the AlertDialog, the
     * DatePickerDialog and CustomToast; the contact-parsing toasts in processFormData use
     * getAppContext() instead.
     */
    public Context context = null;

    /**
     * bankName through payeeMobileNo are filled only by action 50014 on screen 50002, from the
     * N50002_* session values, and copied on to the MPAY*0 and MBANKNAME0 keys.
     */
    public String bankName;
    public String payeeName;
    public String payeeEmail;
    public String accountNo;
    public String payeeMobileNo;
    /**
     * repeatSelected turns true when the repeat field changes to ".@". dailyFrequencySelected
     * turns true only when TXFRQINP on 50013 submits freqCategory "07". recurringAllowed is
     * recomputed on nearly every processFormData call and read by onRequestFailed and
     * onDialogDismissed.
     */
    public boolean repeatSelected, dailyFrequencySelected = false, recurringAllowed;

    /**
     * Holds the server's last page index plus one, as set by resolveMessage; processFormData sends
     * it as the "page" field. For example, a reply carrying page index 2 makes it 3, so the next
     * list request asks for page "3". A value of 0 is sent as "1" on the FTEMCSHLT and PTMLST
     * paths.
     */
    public int pageIndex;

    /**
     * Stores the controller both in the base class and in uiController, and keeps its appContext
     * for dialogs. The dateSetListener field is initialised before this body runs, but it only
     * reaches the controller when a date is picked.
     */
    public RecurringTransferScreen(UIController controller) {
        super(controller);
        this.uiController = controller;
        context = controller.appContext;
    }

    /**
     * Static accessor that the anonymous dateSetListener uses to reach the enclosing instance's
     * controller.
     */
    public static UIController controllerOf(RecurringTransferScreen screen) {
        return screen.uiController;
    }

    /**
     * Used for every updateComponentWithProperties call that blanks the "tx" property of a
     * component.
     */
    public UIController uiController;

    /**
     * Treats null or zero-length input as acceptable and defers anything else to
     * AppUtils.isValidEmailAddress. It returns a boxed Boolean that buildRequestPayload unboxes in
     * its first check.
     */
    public final Boolean isEmailValidOrEmpty(String email3) {
        return (email3 == null || email3.length() == 0) || AppUtils.isValidEmailAddress(email3);
    }

    /**
     * Clears every recurring-transfer session key and resets component state. Callers clear
     * repeatSelected and dailyFrequencySelected first, so the flags and the stored values agree
     * afterwards.
     */
    public final void resetRecurringFields()
    {
        // Each field is deleted under both the N50003_ and the N16002_ prefix, so one reset covers
        // whichever of the two screens filled it.
        deleteSessionData("N50003_calendarsched");
        deleteSessionData("N16002_calendarsched");
        deleteSessionData("MCALENDAR");

        deleteSessionData("N50003_repeat");
        deleteSessionData("N16002_repeat");
        deleteSessionData("MRCRRNG");
        // grecurringx is the only component passed false here; grecurring, frequency, gnoofdays,
        // noofdays and repeatfor all get true.
        setVisibleState("grecurringx", null, false);
        setVisibleState("grecurring", null, true);

        deleteSessionData("N50003_frequency");
        deleteSessionData("N16002_frequency");
        deleteSessionData("MFREQ");
        deleteSessionData("MFREQ0");
        setVisibleState("frequency", null, true);

        // Both the value keys and the g-prefixed grid keys for number of days are removed,
        // together with MNOD and MFREQCD, so the daily-frequency code cannot survive a reset.
        deleteSessionData("N50003_noofdays");
        deleteSessionData("N50003_gnoofdays");
        deleteSessionData("N16002_noofdays");
        deleteSessionData("N16002_gnoofdays");
        setVisibleState("gnoofdays", null, true);
        setVisibleState("noofdays", null, true);
        deleteSessionData("MNOD");
        deleteSessionData("MFREQCD");
        deleteSessionData("N50003_repeatfor");
        deleteSessionData("N16002_repeatfor");
        setVisibleState("repeatfor", null, true);
    }

    /**
     * Drops the chosen from/to account indexes, the from-account name and MFTTXNDATE.
     * onScreenLoaded calls it when 50005, 15000, 16011 or 17002 loads.
     */
    public final void resetTransferFields()
    {
        deleteSessionData("MFROMACCNAME");
        deleteSessionData("MFROMACCINDEX");
        deleteSessionData("MTOMYACCINDEX");
        deleteSessionData("MTOOTHACCINDEX");
        deleteSessionData("MFTTXNDATE");

    }

    /**
     * Shows a dialog with a single positive button that only cancels it. show() returns at once,
     * so a caller that must block a request still has to stop it itself, as the 50000 FTINPUT
     * branch of processFormData does.
     */
    public final void showErrorDialog(String message)
    {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();

                            }
                        }).show();
    }

    /**
     * The checks run one after another rather than as else-if, so one id can hit several blocks.
     * For example, 50002 passes false for aliaspayee, true for frequency and repeatfor, and sets
     * MINSTTYPE; 50005 resets both the transfer and the recurring fields.
     */
    @Override
    public void onScreenLoaded(String screenId) {
        super.onScreenLoaded(screenId);

        if(screenId.equals("50002"))
        {
            setVisibleState("aliaspayee", null, false);
        }

        if(screenId.equals("50005")||screenId.equals("15000")||screenId.equals("16011")||screenId.equals("17002"))
        {
            resetTransferFields();
        }

        // MACGRID4 is read as a row count, and each row gets its validation label. For example,
        // "3" updates 50003amt0val0, 50003amt1val0 and 50003amt2val0. A non-numeric value makes
        // Integer.parseInt throw.
        if(screenId.equals("50003") && getSessionData("MACGRID4")!= null) {
            int a = Integer.parseInt(getSessionData("MACGRID4"));
            for (int i = 0; i < a; i++) {
                updateLabel("50003amt"+i+"val0", "Please enter a valid amount.");
            }
        }

        if(screenId.equals("50002")||screenId.equals("50001")){
            setVisibleState("frequency", null, true);
            setVisibleState("repeatfor", null, true);
        }

        // This list of screen ids is repeated in onRequestFailed and onDialogDismissed; all three
        // must stay the same, or the recurring fields are reset on some entry paths and not
        // others.
        if(screenId.equals("50005") || screenId.equals("10111") || screenId.equals("80001") || screenId.equals("51003")||
                screenId.equals("1203") || screenId.equals("1006") || screenId.equals("1032") || screenId.equals("899") || screenId.equals("1300") ||
                screenId.equals("15000") || screenId.equals("70000") || screenId.equals("1042") || screenId.equals("1000") || screenId.equals("1080") ||
                screenId.equals("16000") || screenId.equals("6000") || screenId.equals("40000"))
        {
            repeatSelected = false;
            dailyFrequencySelected = false;
            resetRecurringFields();
        }

        // Replays the daily-frequency state on a reload. When daily is selected, MFREQCD is put
        // back to "07" and noofdays/gnoofdays get false; otherwise the day counts and MFREQCD are
        // deleted and both components get true.
        if(screenId.equals("50003") || screenId.equals("16002"))
        {
            if(dailyFrequencySelected)
            {
                setSessionData("MFREQCD","07");
                setVisibleState("noofdays", null, false);
                setVisibleState("gnoofdays", null, false);
            }
            if(!dailyFrequencySelected)
            {
                deleteSessionData("N50003_noofdays");
                deleteSessionData("N16002_noofdays");
                deleteSessionData("MFREQCD");
                setVisibleState("gnoofdays", null, true);
                setVisibleState("noofdays", null, true);
            }
        }

        if(screenId.equals("50002"))
        {
            // A missing MISINSTA counts as "1". Only "2" yields MINSTTYPE "1"; any other value
            // yields MINSTTYPE "99" and also forces MPAYTYP to "3".
            String instaType = getSessionData("MISINSTA")!=null?getSessionData("MISINSTA"):"1";

            if(instaType.equals("2"))
            {
                setSessionData("MINSTTYPE", "1");
            }
            else
            {
                setSessionData("MINSTTYPE", "99");
                setSessionData("MPAYTYP", "3");
            }
        }

        // On 16000 the instant-payee type keys are cleared, so the next 50002 load falls back to
        // the default MISINSTA branch.
        if(screenId.equals("16000"))
        {
           deleteSessionData("MISINSTA");
           deleteSessionData("MINSTPAYEETYPE0");
           deleteSessionData("MPAYTYP");
        }
    }

    /**
     * screenName comes from the controller and tag is the action captured on entry. The blocks run
     * in order with a single early return (50000 FTINPUT without a payee). Later blocks see the
     * form fields that earlier blocks rewrote.
     */
    @Override
    public FormData processFormData(FormData formData) {

        String screenName = getController().getApplicationCurrentScreenID();
        String tag = formData.getAction();

        // Whenever the form carries c81 equal to "TRANSFERS", the header and subheader session
        // texts are set, whatever the action.
        if(formData.getFormData("c81")!=null && formData.getFormData("c81").equals("TRANSFERS")) {
            setSessionData("MHEADERTXT0", "TRANSFER MONEY");
            setSessionData("MSUBHDRTXT0", "Transfer From");
        }

        // Page 0 is never sent; a fresh pageIndex of 0 becomes "1". After resolveMessage has read
        // server index 1, pageIndex is 2 and "2" is sent.
        if(tag.equalsIgnoreCase("FTEMCSHLT") && screenName.equals("80001") )
        {
            if(pageIndex == 0){
                formData.setFormData("page", "1");
            }
            else
            {
                formData.setFormData("page", Integer.toString(pageIndex));
            }
        }

        if(tag.equalsIgnoreCase("PTMLST") && screenName.equals("16008") )
        {
            if(pageIndex == 0){
                formData.setFormData("page", "1");
            }
            else
            {
                formData.setFormData("page", Integer.toString(pageIndex));
            }

            // The three display labels are swapped for category codes before sending; any other
            // value, including null, is sent unchanged.
            if("ATM".equals(formData.getFormData("selCategory2"))){
                formData.setFormData("selCategory2", "P2ATM");
            } else if("Deposit to Account".equals(formData.getFormData("selCategory2"))){
                formData.setFormData("selCategory2", "P2MDEP");
            } else if ("Payout Partner".equals(formData.getFormData("selCategory2"))){
                formData.setFormData("selCategory2", "P2MCASH");
            }
        }

        // An empty c81 is filled from a session key chosen by screen: 50005 reads "New Transfer",
        // 21004 "New Payment" and 51004 "New Purchase". On other screens c81 stays empty.
        if(tag.equals("FTXNFROM"))
        {
            String str = formData.getFormData("c81");
            if(str == null || str.length() <= 0)
            {
                if(screenName.equals("50005"))
                {
                    formData.setFormData("c81", getSessionData("New Transfer"));
                }
                else if(screenName.equals("21004"))
                {
                    formData.setFormData("c81", getSessionData("New Payment"));
                }
                else if(screenName.equals("51004"))
                {
                    formData.setFormData("c81", getSessionData("New Purchase"));
                }
            }
        }

        // A non-empty keyword restarts the search at page 1 so results are not offset by an
        // earlier browse; without one, paging continues from pageIndex. The RDBANKLST branch below
        // follows the same rule for 1242.
        if(tag.equals("BANKLIST") && screenName.equalsIgnoreCase("50006"))
        {
            if(formData.getFormData("keyword")!= null && !formData.getFormData("keyword").equals(""))
            {
                formData.setFormData("page", "1");
            }
            else
            {
                formData.setFormData("page", Integer.toString(pageIndex));
            }
        }

        if(tag.equals("RDBANKLST") && screenName.equalsIgnoreCase("1242"))
        {
            if(formData.getFormData("keyword")!= null && !formData.getFormData("keyword").equals(""))
            {
                formData.setFormData("page", "1");
            }
            else
            {
                formData.setFormData("page", Integer.toString(pageIndex));
            }
        }

        // On 50001 pageIndex is forced back to 1 before sending, so an earlier list's paging does
        // not carry over; 50008 continues from the current pageIndex. Both clear the four
        // N50003_startdate keys.
        if(tag.equals("FTTXNTO"))
        {
            if(screenName.equals("50001"))
            {
                pageIndex = 1;
                formData.setFormData("page", Integer.toString(pageIndex));
            }
            else if(screenName.equals("50008"))
            {
                formData.setFormData("page", Integer.toString(pageIndex));
            }

            deleteSessionData("N50003_startdate");
            deleteSessionData("N50003_startdate0");
            deleteSessionData("N50003_startdate1");
            deleteSessionData("N50003_startdate2");
        }

        // When no payee is chosen, the dialog is shown, the action is replaced with "-5",
        // communication is switched off and the method returns at once, skipping every later
        // block, including the recurringAllowed update.
        if(screenName.equals("50000") && tag.equals("FTINPUT"))
        {
            if(formData.getFormData("tootheracc") == null || formData.getFormData("tootheracc").equals(""))
            {
                showErrorDialog(getMessage("SELECT_PAYEE"));
                formData.setAction("-5");
                formData.setCommunicationRequired(false);
                return formData;
            }

            deleteSessionData("MTOOTHACCINDEX");

            setSessionData("MISADDPAYEE", "NO");
            // The same three calendar keys are seeded in the 50008 and 50002 FTINPUT branches:
            // MCALENDAR0 and MCALENDAR2 from AppUtils.getTodayDate and MCALENDAR1 from
            // AppUtils.getExpiryDate.
            setSessionData("MCALENDAR0", AppUtils.getTodayDate());
            setSessionData("MCALENDAR1", AppUtils.getExpiryDate());
            setSessionData("MCALENDAR2", AppUtils.getTodayDate());
        }

        if(screenName.equals("50008") && tag.equals("FTINPUT"))
        {
            deleteSessionData("MTOMYACCINDEX");
            setSessionData("MISADDPAYEE", "NO");

            String toa = formData.getFormData("tootheracc");
            if (toa != null  && !toa.equals(""))
            {
                // The value is split on '|' (escaped because split takes a regex). Part 0 is the
                // index and part 1 the display name. For example, "7|Savings" stores
                // MTOOTHACCINDEX "7", sets N50003_toacc0 and MTOACCNAME to "Savings", and the form
                // field is rewritten to "7" before sending.
                String[] toahdr = toa.split("\\|");
                if (toahdr.length > 0)
                {
                    String tooname = toahdr[1];
                    setSessionData("N50003_toacc"+0, tooname);
                    setSessionData("MTOOTHACCINDEX", toahdr[0]);
                    setSessionData("N50003_fromacc"+0,getSessionData("MFROMACCOUNT"));
                    setSessionData("MTOACCNAME", tooname);
                    setSessionData("MCALENDAR0", AppUtils.getTodayDate());
                    setSessionData("MCALENDAR1", AppUtils.getExpiryDate());
                    setSessionData("MCALENDAR2", AppUtils.getTodayDate());
                    formData.setFormData("tootheracc", toahdr[0]);
                }
            }
        }

        // Applies to tag "50004" on any screen except 1006. MACGRID4 must hold an integer, since
        // Integer.parseInt throws on null or non-numeric text. Amounts amt0 to amt(n-1) that are
        // present are copied to N50004_amt keys.
        if(!screenName.equals("1006") && tag.equals("50004"))
        {
            int a = Integer.parseInt(getSessionData("MACGRID4"));

            for(int i=0; i<a; i++)
            {
                if(formData.getFormData("amt"+i)!=null)
                {
                    setSessionData("N50004_amt"+i, formData.getFormData("amt"+i));
                }
            }

            // MFTTXNDATE keeps the raw startdate, while N50004_trdate0 gets the
            // AppUtils.formatDateDisplay version for display.
            setSessionData("MFTTXNDATE", formData.getFormData("startdate"));
            setSessionData("N50004_trdate"+0,AppUtils.formatDateDisplay(formData.getFormData("startdate")));

            // Null or empty remarks are stored as "N/A", so the confirmation value is never blank.
            if(formData.getFormData("remarks")!= null && !formData.getFormData("remarks").equals(""))
            {
                setSessionData("N50004_remarks0",formData.getFormData("remarks"));
            }
            else
            {
                setSessionData("N50004_remarks0","N/A");
            }

            // This path compares repeat with "1", whereas the recurring screens use ".@". Only "1"
            // records YES, MISREPEAT "1", and the freq and ends values.
            if(formData.getFormData("repeat")!= null && formData.getFormData("repeat").equals("1")) {

                setSessionData("N50004_repeat"+0,"YES");
                setSessionData("MISREPEAT", "1");
                setSessionData("N50004_freq"+0, formData.getFormData("freq"));
                setSessionData("N50004_ends"+0, formData.getFormData("ends"));
            }
            else
            {
                setSessionData("N50004_repeat"+0,"NO");
                setSessionData("MISREPEAT", "0");
            }
        }

        // Keeps amount and remarks under ftamt/ftremarks for the pre-confirm step; null form
        // values are stored as given.
        if(tag.equals("FTPRECNF"))
        {
            setSessionData("ftamt", formData.getFormData("amt0"));
            setSessionData("ftremarks", formData.getFormData("remarks"));
        }

        // Add-payee path. The bank id is overridden from MFTBANKID when set. The display name
        // falls back to the account number, so a blank payeename with accno "0012345" stores
        // "0012345" in both N50003_toacc0 and MTOACCNAME.
        if(screenName.equals("50002") && tag.equals("FTINPUT"))
        {
            setSessionData("MISADDPAYEE", "YES");
            if(getSessionData("MFTBANKID")!=null) {
                formData.setFormData("bankid", getSessionData("MFTBANKID"));
            }

            String payeeName = formData.getFormData("payeename");
            String accNo = formData.getFormData("accno");
            setSessionData("MTOACCNO", accNo);

            if(payeeName != null && !payeeName.equals("")) {
                setSessionData("N50003_toacc" + 0, payeeName);
                setSessionData("MTOACCNAME", payeeName);
            }
            else
            {
                setSessionData("N50003_toacc" + 0, accNo);
                setSessionData("MTOACCNAME", accNo);
            }
            setSessionData("N50003_fromacc"+0,getSessionData("MFROMACCOUNT"));

            setSessionData("MCALENDAR0", AppUtils.getTodayDate());
            setSessionData("MCALENDAR1", AppUtils.getExpiryDate());
            setSessionData("MCALENDAR2", AppUtils.getTodayDate());
            // The form's payeemobileno is replaced by the session value that the contact-parsing
            // block at the end of this method writes on action 50002, trimmed to at most 10
            // characters.
            formData.setFormData("payeemobileno", getSessionData("N50002_payeemobileno"));
        }

        // Clears the stored frequency for both screen prefixes when the frequency dropdown is
        // requested, so the reopened list starts without a selection.
        if((screenName.equals("50003") || screenName.equals("16002") || screenName.equals("50013")) && tag.equals("TXFRQDRP")) {
            deleteSessionData("N50003_frequency");
            deleteSessionData("N16002_frequency");
        }

        // freqCategory must be present, because equals is called on it directly. "07" turns daily
        // mode on, clears any stored day counts and passes false for noofdays/gnoofdays; any other
        // code turns daily mode off and passes true.
        if(screenName.equals("50013") && tag.equals("TXFRQINP"))
        {
            if(formData.getFormData("freqCategory").equals("07"))
            {
                dailyFrequencySelected = true;
                setSessionData("MFREQCD", "07");
                deleteSessionData("N50003_noofdays");
                deleteSessionData("N16002_noofdays");
                setVisibleState("noofdays", null, false);
                setVisibleState("gnoofdays", null, false);
            }
            else
            {
                dailyFrequencySelected = false;
                setVisibleState("gnoofdays", null, true);
                setVisibleState("noofdays", null, true);
            }
        }

        // Entry actions into the transfer flow (QRDET on 40000, any FTINIT, FTINPUT on 16000, and
        // MFTPLST, FXINIT or FTEMCSHLT on 50003) start with no recurring selection.
        if(((formData.getAction().equals("QRDET") && screenName.equals("40000")) || tag.equals("FTINIT") || (tag.equals("FTINPUT") && screenName.equals("16000")) ||
                ((tag.equals("MFTPLST") || tag.equals("FXINIT") || tag.equals("FTEMCSHLT")) && screenName.equals("50003"))) && !(tag.equals("TXFRQDRP") && (screenName.equals("50003") || screenName.equals("16002"))))
        {
            repeatSelected = false;
            dailyFrequencySelected = false;
            resetRecurringFields();
        }

        // Recurring is disallowed for the same entry actions, plus the three login continuations
        // (MCONTINUE on 1010, LGNVALID on 1008/1080, REGDEV on 1006/1032), but only while
        // MQRLOGINMSG0 is non-empty. Every other action sets it back to true, so it reflects only
        // the latest call.
        if((tag.equals("FTINPUT") && screenName.equals("16000")) || tag.equals("FTINIT") ||
                (tag.equals("QRDET") && (screenName.equals("40000"))) ||
            (getSessionData("MQRLOGINMSG0") != null && !getSessionData("MQRLOGINMSG0").equals("") && tag.equals("MCONTINUE") && screenName.equals("1010")) ||
            (getSessionData("MQRLOGINMSG0") != null && !getSessionData("MQRLOGINMSG0").equals("") && tag.equals("LGNVALID") && (screenName.equals("1008") || (screenName.equals("1080")))) ||
            (getSessionData("MQRLOGINMSG0") != null && !getSessionData("MQRLOGINMSG0").equals("") && tag.equals("REGDEV") && (screenName.equals("1006") || (screenName.equals("1032"))))) {
            recurringAllowed = false;
            setVisibleState("gnoofdays", null, true);
            setVisibleState("noofdays", null, true);
        }
        else
        {
            recurringAllowed = true;
        }

        // The checkbox value is translated for the server: ".@" becomes "Recurring@", and anything
        // else, null included, becomes an empty string.
        if((tag.equals("FTINPUT") && screenName.equals("50003")) || (tag.equals("FTPRECNF") && screenName.equals("16002")))
        {
            if(formData.getFormData("repeat") != null && formData.getFormData("repeat").equals(".@"))
            {
                formData.setFormData("repeat","Recurring@");
            }
            else
            {
                formData.setFormData("repeat","");
            }
        }

        // Snapshots the entered payee details into the fields and the MPAY*0 keys that the
        // following screen reads.
        if ((tag.equals("50014") && screenName.equals("50002"))) {
            bankName = getSessionData("N50002_bankname");
            payeeName = getSessionData("N50002_payeename");
            payeeEmail = getSessionData("N50002_payeeemail");
            accountNo = getSessionData("N50002_accno");
            payeeMobileNo = getSessionData("N50002_payeemobileno");

            setSessionData("MBANKNAME0", bankName);
            setSessionData("MPAYVALNCK0", payeeName);
            setSessionData("MPAYVALACN0", accountNo);
            setSessionData("MPAYVALEML0", payeeEmail);
            setSessionData("MPAYVALMOB0", payeeMobileNo);
        }

        // Opening the bank list from 16000 discards any earlier payee entries and validation keys
        // and forces MPAYTYP to "3".
        if (tag.equals("BANKLIST") && screenName.equals("16000")) {
            deleteSessionData("N50002_payeename0");
            deleteSessionData("N50002_accno0");
            deleteSessionData("N50002_payeeemobileno0");
            deleteSessionData("N50002_payeeemail0");

            deleteSessionData("MPAYVALEML0");
            deleteSessionData("MPAYVALNCK0");
            deleteSessionData("MPAYVALACN0");

            setSessionData("MPAYTYP", "3");
        }

        // Takes the contact's phone number and keeps only its last 10 characters.
        if (formData.getAction() != null && !formData.getAction().equals("BANKLIST") && !formData.getAction().equals("16008")) {
            if (formData.getAction().equals("50002")) {
                if (formData.getFormData("payeemobileno") != null) {
                    if (formData.getFormData("payeemobileno").length() > 0) {
                        try {
                            JSONObject obj = null;
                            try {
                                // The field is expected to hold a JSON contact shaped like
                                // {"Contact":{"Phone":{...}}}. A parse failure is only printed
                                // here, leaving obj null.
                                obj = new JSONObject(formData.getFormData("payeemobileno"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            JSONObject contactObj = obj.getJSONObject("Contact");
                            JSONObject phoneObj = contactObj.getJSONObject("Phone");
                            String mobilenNo = null;
                            // The first present key wins in the order MOBILE, HOME, WORK, CUSTOM,
                            // with spaces removed. For example, "+12 345 678 9012" becomes
                            // "+123456789012".
                            if (phoneObj.has("MOBILE")) {
                                mobilenNo = phoneObj.getString("MOBILE").replaceAll(" ","");
                            } else if (phoneObj.has("HOME")) {
                                mobilenNo = phoneObj.getString("HOME").replaceAll(" ","");
                            } else if (phoneObj.has("WORK")) {
                                mobilenNo = phoneObj.getString("WORK").replaceAll(" ","");
                            } else if (phoneObj.has("CUSTOM")) {
                                mobilenNo = phoneObj.getString("CUSTOM").replaceAll(" ","");
                            } else {
                                // A phone object with none of the four keys is sent to the
                                // JSONException handler below.
                                throw new JSONException("No mobile number defined");
                            }
                            if (mobilenNo!=null) {
                                // Math.max keeps short numbers whole. "+123456789012" (13
                                // characters) starts at index 3 and yields "3456789012", while a
                                // 7-character number starts at 0 and stays unchanged.
                                String smallerString = mobilenNo.substring(Math.max(mobilenNo.length() - 10, 0));
                                setSessionData("N50002_payeemobileno", smallerString);
                            }
                        } catch (JSONException jsonException) {
                            String.valueOf(jsonException);
                            setSessionData("N50002_payeemobileno", "");
                            Toast.makeText(getAppContext(), "No mobile number defined", Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                            String.valueOf(ex);
                            setSessionData("N50002_payeemobileno", "");
                            Toast.makeText(getAppContext(), "No mobile number defined", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }

        return formData;
    }

    /**
     * Judged by the comparisons, str carries the field id and fieldChanged its new value. The
     * first repeat check stands alone; the else-if chain begins with the empty-repeat check, and
     * since the ids differ, no two branches can match together.
     */
    @Override
    public void onFieldChanged(String fieldChanged, String str) {

        String screenName = getController().getApplicationCurrentScreenID();

        // Selecting recurring blanks the "tx" of frequency, noofdays (in gnoofdays) and repeatfor
        // so no stale choice shows, then passes false for frequency and repeatfor.
        if (str.equals("repeat") && fieldChanged.equals(".@"))
        {
            repeatSelected = true;
            HashMap<String, String> hash = new HashMap<String, String>();
            hash.put("tx", "");
            uiController.updateComponentWithProperties("frequency", "frequency", hash);
            uiController.updateComponentWithProperties("gnoofdays", "noofdays", hash);
            uiController.updateComponentWithProperties("repeatfor", "repeatfor", hash);
            setVisibleState("frequency", null, false);
            setVisibleState("repeatfor", null, false);
        }

        // Clearing repeat also turns off daily mode and deletes the stored frequency and the
        // N16002 day count before blanking the components, so a later reload replays a
        // non-recurring state.
        if (str.equals("repeat") && fieldChanged.equals(""))
        {
            repeatSelected = false;
            dailyFrequencySelected = false;
            deleteSessionData("MFREQ");
            deleteSessionData("MFREQ0");
            deleteSessionData("N50003_frequency");
            deleteSessionData("N16002_frequency");
            deleteSessionData("N16002_noofdays");
            HashMap<String, String> hash = new HashMap<String, String>();
            hash.put("tx", "");
            uiController.updateComponentWithProperties("frequency", "frequency", hash);
            uiController.updateComponentWithProperties("gnoofdays", "noofdays", hash);
            uiController.updateComponentWithProperties("repeatfor", "repeatfor", hash);
            setVisibleState("frequency", null, true);
            setVisibleState("gnoofdays", null, true);
            setVisibleState("repeatfor", null, true);
        }

        else if (str.equals("savepayee"))
        {
            // A value of "1" passes false for aliaspayee; any other value passes true. The addqp
            // branch below treats fpalias and fpaddgrd the same way.
            if(fieldChanged.equals("1")) {
                setVisibleState("aliaspayee", null, false);
            } else {
                setVisibleState("aliaspayee", null, true);
            }
        }
        else if (str.equals("addqp"))
        {
            if(fieldChanged.equals("1")) {
                setVisibleState("fpalias", null, false);
                setVisibleState("fpaddgrd", null, false);
            } else {
                setVisibleState("fpalias", null, true);
                setVisibleState("fpaddgrd", null, true);
            }
        }

        else if (str.equalsIgnoreCase("quickflip") && fieldChanged.equals("1")&& screenName.equals("50005")) {
            HashMap<String, String> hash = new HashMap<String, String>();
            hash.put("tx", "");
            uiController.updateComponentWithProperties("g40", "alias", hash);

        } else if (str.equalsIgnoreCase("quickflip1") && fieldChanged.equals("1")&& screenName.equals("50005")) {

            setSessionData("MCSTITLE", getSessionData("MCSTITLE0"));
            HashMap<String, String> hash = new HashMap<String, String>();
            hash.put("tx", getSessionData("MCSTITLE0"));
            uiController.updateComponentWithProperties("gcalreminder", "alias", hash);
        }
    }

    /**
     * Closing one of these pseudo-screen ids acts as a trigger rather than a teardown.
     */
    @Override
    public void onScreenClosed(String screenId) {

        if (screenId.equals("opencalendar")) {
            // Process to get Current Date
            final Calendar c = Calendar.getInstance();

            // The picker is seeded with the device's current date. Calendar.MONTH is zero-based,
            // which is also what DatePickerDialog expects, and dateSetListener receives the
            // result.
            int mDay = c.get(Calendar.DATE);
            int mMonth = c.get(Calendar.MONTH);
            int mYear = c.get(Calendar.YEAR);

            DatePickerDialog dp = new DatePickerDialog(context, dateSetListener, mYear, mMonth, mDay);
            dp.show();
        }

        // Each payee-type choice sets MPAYTYP and its label, deletes the other types' MPAYVAL keys
        // and then runs action 50002. The email branch also clears the N52000 account-number keys.
        if(screenId.equals("emailpayee"))
        {
            setSessionData("MPAYTYP", "1");
            setSessionData("MINSTPAYEETYPE0", "Email Address");
            deleteSessionData("MPAYVALMOB0");
            deleteSessionData("MPAYVALACN0");
            deleteSessionData("N52000_accno0");
            deleteSessionData("N52000_accno");
            performAction("50002", false, false, null);
        }

        if(screenId.equals("mobilepayee"))
        {
            setSessionData("MPAYTYP", "2");
            setSessionData("MINSTPAYEETYPE0", "Mobile Number");
            deleteSessionData("MPAYVALEML0");
            deleteSessionData("MPAYVALACN0");
            performAction("50002", false, false, null);
        }

        if(screenId.equals("accountpayee"))
        {
            setSessionData("MPAYTYP", "3");
            setSessionData("MINSTPAYEETYPE0", "Account Number");
            deleteSessionData("MPAYVALEML0");
            deleteSessionData("MPAYVALMOB0");
            performAction("50002", false, false, null);
        }
    }

    /**
     * str is the id of the screen whose request failed. The frequency/repeatfor replay is skipped
     * when the current title is 50004. The base handler runs last, after this state is restored.
     */
    @Override
    public void onRequestFailed(String str) {
       if(!getCurrentTitle().equals("50004")) {
           if ((str.equals("50003") || str.equals("16002")) && !repeatSelected) {
               setVisibleState("frequency", null, true);
               setVisibleState("repeatfor", null, true);
           }

           if ((str.equals("50003") || str.equals("16002")) && repeatSelected) {
               setVisibleState("frequency", null, false);
               setVisibleState("repeatfor", null, false);
           }
       }

        // The 50005, 17002 and 16011 failures pass true for fpalias and fpaddgrd, matching the
        // unchecked addqp state.
        if(str.equals("50005") || str.equals("17002")  || str.equals("16011")) {
            setVisibleState("fpalias", null, true);
            setVisibleState("fpaddgrd", null, true);
        }

        if(str.equals("50005") || str.equals("10111") || str.equals("80001") || str.equals("51003")||
                str.equals("1203") || str.equals("1006") || str.equals("1032") || str.equals("899") || str.equals("1300") ||
                str.equals("15000") || str.equals("70000") || str.equals("1042") || str.equals("1000") || str.equals("1080") ||
                str.equals("16000") || str.equals("6000") || str.equals("40000"))
        {
            repeatSelected = false;
            dailyFrequencySelected = false;
            resetRecurringFields();
        }

        if(str.equals("50003") || str.equals("16002"))
        {
            if(dailyFrequencySelected)
            {
                setSessionData("MFREQCD","07");
                setVisibleState("noofdays", null, false);
                setVisibleState("gnoofdays", null, false);
            }
            if(!dailyFrequencySelected)
            {
                deleteSessionData("N50003_noofdays");
                deleteSessionData("N16002_noofdays");
                deleteSessionData("MFREQCD");
                setVisibleState("gnoofdays", null, true);
                setVisibleState("noofdays", null, true);
            }
        }

        // When recurring is disallowed, the calendar is pinned to the already scheduled date by
        // setting both MCALENDAR0 and MCALENDAR2 from N50003_calendarsched0, and g24 is redrawn so
        // it picks this up.
        if(str.equals("50003") && !recurringAllowed) {
            setSessionData("MCALENDAR0", getSessionData("N50003_calendarsched0"));
            setSessionData("MCALENDAR2", getSessionData("N50003_calendarsched0"));
            reDesignGrid("g24");
        }

        if(str.equals("16002") && !recurringAllowed) {
            setSessionData("MCALENDAR0", getSessionData("N16002_calendarsched0"));
            // Only this failure branch writes MCALENDAR1, setting it to the fixed "31129999"; the
            // matching branch in onDialogDismissed leaves it alone.
            setSessionData("MCALENDAR1", "31129999");
            setSessionData("MCALENDAR2", getSessionData("N16002_calendarsched0"));
            reDesignGrid("g24");
        }

        super.onRequestFailed(str);
    }

    /**
     * Unlike onRequestFailed, this calls the base handler first and then replays the same
     * recurring, fpalias and reset logic for the dismissed screen.
     */
    @Override
    public void onDialogDismissed(String currentTitle) {

        super.onDialogDismissed(currentTitle);

        if((currentTitle.equals("50003") || currentTitle.equals("16002")) && repeatSelected)
        {
            setVisibleState("frequency", null, false);
            setVisibleState("repeatfor", null, false);
        }

        if((currentTitle.equals("50003") || currentTitle.equals("16002")) && !repeatSelected)
        {
            setVisibleState("frequency", null, true);
            setVisibleState("repeatfor", null, true);
        }

        if(currentTitle.equals("50005")||currentTitle.equals("16011")||currentTitle.equals("17002")) {
            setVisibleState("fpalias", null, true);
            setVisibleState("fpaddgrd", null, true);
        }

        if(currentTitle.equals("50005") || currentTitle.equals("10111") || currentTitle.equals("80001") || currentTitle.equals("51003")||
                currentTitle.equals("1203") || currentTitle.equals("1006") || currentTitle.equals("1032") || currentTitle.equals("899") || currentTitle.equals("1300") ||
                currentTitle.equals("15000") || currentTitle.equals("70000") || currentTitle.equals("1042") || currentTitle.equals("1000") || currentTitle.equals("1080") ||
                currentTitle.equals("16000") || currentTitle.equals("6000") || currentTitle.equals("40000"))
        {
            repeatSelected = false;
            dailyFrequencySelected = false;
            resetRecurringFields();
        }

        if(currentTitle.equals("50003") || currentTitle.equals("16002"))
        {
            if(dailyFrequencySelected)
            {
                setSessionData("MFREQCD","07");
                setVisibleState("noofdays", null, false);
                setVisibleState("gnoofdays", null, false);
            }
            if(!dailyFrequencySelected)
            {
                deleteSessionData("N50003_noofdays");
                deleteSessionData("N16002_noofdays");
                deleteSessionData("MFREQCD");
                setVisibleState("gnoofdays", null, true);
                setVisibleState("noofdays", null, true);
            }
        }

        if(currentTitle.equals("50003") && !recurringAllowed) {
            setSessionData("MCALENDAR0", getSessionData("N50003_calendarsched0"));
            setSessionData("MCALENDAR2", getSessionData("N50003_calendarsched0"));
            reDesignGrid("g24");

        }

        if(currentTitle.equals("16002") && !recurringAllowed) {
            setSessionData("MCALENDAR0", getSessionData("N16002_calendarsched0"));
            setSessionData("MCALENDAR2", getSessionData("N16002_calendarsched0"));
            reDesignGrid("g24");
        }
    }

    /**
     * Only calendarsched on 50003 or 16002 is handled. Picking a start date on or before the
     * session's system date cancels any recurring choice and blanks and redraws frequency and
     * repeatfor.
     */
    @Override
    public void onDataLoaded(String date, String component) {

        if((getCurrentScreenId().equals("50003") || getCurrentScreenId().equals("16002")) && component.equals("calendarsched")) {
            // The selected date arrives as dd/MM/yyyy while MSYSTEMDATE is dd/MMM/yyyy; no Locale
            // is given, so MMM month names are matched in the device's default locale.
            SimpleDateFormat selectedDate = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat todayDate = new SimpleDateFormat("dd/MMM/yyyy");

            Date selectedDt = null;
            Date todayDt = null;

            try {
                selectedDt = selectedDate.parse(date);
                todayDt = todayDate.parse(getSessionData("MSYSTEMDATE"));

                // Both dates parse to midnight, so choosing the same calendar day as MSYSTEMDATE
                // counts as equal and also clears the recurring state.
                if (selectedDt.equals(todayDt) || selectedDt.before(todayDt)) {
                    repeatSelected = false;
                    dailyFrequencySelected = false;
                    HashMap<String, String> hash = new HashMap<String, String>();
                    hash.put("tx", "");
                    uiController.updateComponentWithProperties("frequency", "frequency", hash);
                    reDesignGrid("frequency");
                    uiController.updateComponentWithProperties("gnoofdays", "noofdays", hash);
                    uiController.updateComponentWithProperties("repeatfor", "repeatfor", hash);
                    reDesignGrid("repeatfor");
                }
            } catch (ParseException | java.text.ParseException pe) {
                String.valueOf(pe);
            }
        }
    }

    /**
     * For three scroll-load action families, this returns true only when that family's
     * block-scroll session flag equals "1". It then sets the flag to null, so the next call
     * returns false unless the flag is set again. Any other action goes to the base handler.
     */
    @Override
    public boolean shouldInterceptAction(String str, boolean b) {

        if("mxsh_FTTXNTO_tootheracc".equals(str))
        {
            String tocontinue = getSessionData("MOTABLKSCRL");
            String continueresult = getSessionData("MOTANOMORE");
            String pad = "10";
            boolean intercept = true;

            // When MOTANOMORE is missing or empty it becomes "10", which never equals "1", so no
            // toast is shown.
            continueresult = (continueresult == null  || continueresult.equals(""))?pad:continueresult;

            if(tocontinue != null && !tocontinue.equals("") && tocontinue.equals("1"))
            {
                setSessionData("MOTABLKSCRL", null);
            }
            else
            {
                intercept = false;
            }

            // The no-more-payees toast depends only on MOTANOMORE, not on whether this call
            // intercepts.
            if(continueresult.equalsIgnoreCase("1"))
            {
                new CustomToast(uiController, context, getSessionData("MNOPAYTXT0"), "3");
            }

            return intercept;
        }
        else if("mxshd_BANKLIST_bankid".equals(str) || "mxshd_RDBANKLST_bankid".equals(str))
        {
            String tocontinue = getSessionData("MBKBLKSCR");
            String continueresult = getSessionData("MBKNOMORE");
            String pad = "10";
            boolean intercept = true;

            continueresult = (continueresult == null  || continueresult.equals(""))?pad:continueresult;

            if(tocontinue != null && !tocontinue.equals("") && tocontinue.equals("1"))
            {
                setSessionData("MBKBLKSCR", null);
            }
            else
            {
                intercept = false;
            }

            // The bank variant also requires pageIndex above 2, meaning the server has reported
            // page index 2 or higher.
            if(continueresult.equalsIgnoreCase("1") && pageIndex>2)
            {
                new CustomToast(uiController, context, getSessionData("MNOBANKTXT0"), "3");
            }
            return intercept;
        }
        else if("mxshd_FTEMCSHLT_ecashdsply".equals(str) || "mxshd_PTMLST_p2mlist".equals(str))
        {
            String tocontinue = getSessionData("MBFVBLKSCRL");
            if(tocontinue == null  || tocontinue.equals(""))
            {
                return false;
            }
            else
            {
                if(tocontinue.equals("1"))
                {
                    setSessionData("MBFVBLKSCRL", null);
                }
                else
                {
                    return false;
                }
            }
            return true;
        }

        return super.shouldInterceptAction(str, b);
    }


    /**
     * Returns the message unchanged in every case; its only effect is updating pageIndex from
     * replies of the listed screens.
     */
    @Override
    public String resolveMessage(String message, String currentTitle, String currentForm) {

        // Fields are '~'-separated; the fourth lists the keys whose values start at the fifth field.
        String[] splitStr = message.split("\\~");
        if (splitStr.length < 4)
            return message;
        // Index i in pc maps to field i+4. For example, "<html>50008~a~b~X,1*MOTAPGINDX~foo~4"
        // gives pc ["X","1*MOTAPGINDX"], so i=1 reads splitStr[5]="4" and pageIndex becomes 5.
        String[] pc = splitStr[3].split("\\,");

        // The 50000 reply is read through AppUtils.lookupRecordValue rather than by position, and
        // only when the key text appears anywhere in the message.
        if (message.startsWith("<html>50000~") && message.contains("1*MOTAPGINDX")) {
            pageIndex = Integer.parseInt(AppUtils.lookupRecordValue(message, "1*MOTAPGINDX"));
            pageIndex = pageIndex + 1;
        }


        if (message.startsWith("<html>50008~")) {
            for (int i = 0; i < pc.length; i++) {
                    if(pc[i].equalsIgnoreCase("1*MOTAPGINDX")) {
                        pageIndex = Integer.parseInt(splitStr[i + 4]);
                        pageIndex = pageIndex + 1;
                    }
            }
        }

        if (message.startsWith("<html>50006~")) {
            for (int i = 0; i < pc.length; i++) {
                if(pc[i].equalsIgnoreCase("1*MBKPGINDX")) {
                    pageIndex =  Integer.parseInt(splitStr[i + 4]);
                    pageIndex = pageIndex + 1;
                }
            }
        }

        if (message.startsWith("<html>1242~")) {
            for (int i = 0; i < pc.length; i++) {
                if(pc[i].equalsIgnoreCase("1*MBKPGINDX")) {
                    pageIndex =  Integer.parseInt(splitStr[i + 4]);
                    pageIndex = pageIndex + 1;
                }
            }
        }

        if (message.startsWith("<html>80001~")) {
            for (int i = 0; i < pc.length; i++) {
                    if(pc[i].equalsIgnoreCase("1*MBFVPAGEINDX")) {
                        pageIndex =  Integer.parseInt(splitStr[i + 4]);
                        pageIndex = pageIndex + 1;
                    }
            }
        }

        if (message.startsWith("<html>16008~")) {
            for (int i = 0; i < pc.length; i++) {
                    if(pc[i].equalsIgnoreCase("1*MBFVPAGEINDX")) {
                        pageIndex =  Integer.parseInt(splitStr[i + 4]);
                        pageIndex = pageIndex + 1;
                    }
            }
        }

        return message;
    }

    /**
     * Only action 50002 is checked, and null means no error. The email check runs before the
     * mobile check and each writes errorMessage, so when both fail the mobile message is returned.
     */
    @Override
    public String buildRequestPayload(FormData formData) {
        String errorMessage = null;
        // These character pairs are rejected anywhere in the email, on top of the validator and
        // the allowed-character pattern.
        String[] arr = new String[] { "..", "@.", "@@" };
        String[] invalidMobileChars = new String[] { " ", "+", "#", "*", "-", "(", ")", ",", ";", "/", "N" };

        if (formData.getAction().equals("50002")) {
            String emailVal = formData.getFormData("payeeemail");
            Boolean isEmailValidOrEmpty = isEmailValidOrEmpty(emailVal);
            try {
                // Rejects when the validator fails, the text contains a space, or the trimmed text
                // holds a character outside the allowed class. A null email passes the validator
                // and then throws at length(), which the empty catch absorbs, so no message is set
                // for it.
                if (!isEmailValidOrEmpty || (emailVal != null && emailVal.length() != 0 && emailVal.contains(" ")) || (emailVal.length() != 0 && !emailVal.trim().matches("^[a-zA-Z0-9()\\-=\\*\\.\\?;,+:\\\\/!`&#_%$\\\"\\[\\]\\{\\}\\^@'' |]+$"))) {
                    errorMessage = "Please follow email format <email@gmail.com>";
                }

                for (int i = 0; i < 3; i++) {
                    if (emailVal.contains(arr[i])) {
                        errorMessage = "Please follow email format <email@gmail.com>";
                    }
                }
            } catch (Exception ex) {
            }
        }

        if (formData.getAction().equals("50002")) {
            String mobileNumber = getSessionData("N50002_payeemobileno");
            try {
                // The session number, already trimmed during contact parsing, must be exactly 10
                // characters. A null value skips this check and throws at contains, which the
                // catch absorbs.
                if ((mobileNumber != null && mobileNumber.length() != 10)) {
                    errorMessage = "Invalid mobile number format. Please try again with a valid mobile number format (+639XXXXXXXXX).";
                }

                // The bound 11 equals the length of invalidMobileChars; "3456789012" passes both
                // the length check and this scan.
                for (int i = 0; i < 11; i++) {
                    if (mobileNumber.contains(invalidMobileChars[i])) {
                        errorMessage = "Invalid mobile number format. Please try again with a valid mobile number format (+639XXXXXXXXX).";
                    }
                }
            } catch (Exception ex) {}
        }

        return errorMessage;
    }

    /**
     * Created with the instance and handed to the DatePickerDialog that the opencalendar trigger
     * shows.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(
                DatePicker view, int year, int month, int dayOfMonth) {

            // DatePicker reports the month zero-based, so March arrives as 2 and is stored as 3. The
            // value is stored as "year / month / day" with spaces, and g21 is then redrawn.
            controllerOf(RecurringTransferScreen.this).setSessionData("N50003_date0",year+" / "+(month + 1)+" / "+dayOfMonth);
            controllerOf(RecurringTransferScreen.this).reDesignGrid("g21");
        }
    };
}
