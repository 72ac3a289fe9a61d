/*
 * Handles the banking app's form screens by reacting to screen loads, form submissions, field
 * changes, action results, closed sub-screens and dismissed dialogs, all keyed on string screen
 * ids and action codes. Its main job is moving values between form fields and session keys through
 * getSessionData, setSessionData and deleteSessionData, so data entered on one screen survives a
 * trip to another and is cleared when the flow ends. processFormData runs a long chain of
 * independent checks on each submission and may change the outgoing action, its fields and whether
 * it needs communication. buildRequestPayload validates email, mobile and nickname input and
 * returns an error message or null. Helper methods unpack phonebook contact JSON into a ten-digit
 * number.
 */
package app.banking.forms;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.screen.BaseScreenHandler;
import app.screen.model.AppUtils;

/**
 * Screen handler registered with a UIController; it keeps no state of its own between calls except
 * the public fields below, and everything else lives in the session store of the base class.
 */
public class BankingFormHandler extends BaseScreenHandler {
    public UIController uiController;
    public Context context;
    /**
     * Refreshed from the controller at the start of processFormData and onDialogDismissed, so it
     * holds the screen that was current at the last of those calls.
     */
    public String currentScreenId = null;
    /**
     * Armed on screen 1240 when a txnReferenceNo action succeeds; the next successful different
     * action there fires VLDBANK and disarms it.
     */
    public boolean txnRefSeen;
    /**
     * Transaction reference copied into the form when RTMDEPINP is submitted from screen 1242;
     * empty string when the session has none.
     */
    public String savedTxnRef;
    /**
     * Set by the OK button of the confirm dialog so the resubmitted PTMPRECOM passes the amount
     * limit check once; processFormData resets it after each check.
     */
    public boolean confirmed;
    /**
     * Copy of MREVOKEMSG taken when screen 25003 loads.
     */
    public String revokeMsg;
    /**
     * This field and the six below are snapshots of the screen 1240 inputs, taken when action 1243
     * is submitted from 1240.
     */
    public String txnRefNo;
    public String txnAmount;
    public String passcode;
    public String bankName;
    public String rfmEmail;
    public String rfmMobile;
    public String destAccountNo;

    /**
     * Keeps the controller twice, once in the base class and once in uiController, and takes its
     * appContext for building dialogs.
     */
    public BankingFormHandler(UIController controller) {
        super(controller);
        this.uiController = controller;
        this.context = controller.appContext;
    }

    /**
     * Shows a modal message whose OK button marks the next PTMPRECOM as confirmed and performs it
     * again, which sends it back through processFormData; CANCEL only dismisses, leaving confirmed
     * false so the next submission asks again. The one call here passes cancellable false, so the
     * back key cannot dismiss it.
     */
    public void showConfirmDialog(String msg, boolean cancellable) {
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                BankingFormHandler.this.confirmed = true;
                performAction("PTMPRECOM", true, false, null);
            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).setCancelable(cancellable).show();
    }

    /**
     * Runs on every screen load: it flags the session with MANDROID set to "1", prefills the
     * registration forms 25000 and 25005 from the MCACHE* keys, and clears that cache once the
     * user lands outside the registration flow.
     */
    @Override
    public void onScreenLoaded(String sr) {
        super.onScreenLoaded(sr);
        setSessionData("MANDROID", "1");

        // Loading screen 1204 drops MBANKID, which VLDBANK later copies into the form on screen
        // 1240.
        if (sr.equals("1204")) {
            deleteSessionData("MBANKID");
        }

        // Each cached value is copied only when present, so a null cache entry leaves whatever the
        // form field already holds.
        if (sr.equals("25000")) {
            if (getSessionData("MCACHENAME") != null) {
                setSessionData("N25000_nicknameinput", getSessionData("MCACHENAME"));
            }

            if (getSessionData("MCACHEMOBILE") != null) {
                setSessionData("N25000_mobinpand", getSessionData("MCACHEMOBILE"));
            }

            if (getSessionData("MCACHEEMAIL") != null) {
                setSessionData("N25000_emailinput", getSessionData("MCACHEEMAIL"));
            }

            if (getSessionData("O25000_account0") != " ") {
                setSessionData("O25000_account0", getSessionData("MCACHEACC"));
            }
        }

        // Same prefill as for 25000, writing into the 25005 field keys.
        if (sr.equals("25005")) {
            if (getSessionData("MCACHENAME") != null) {
                setSessionData("N25005_nicknameinput", getSessionData("MCACHENAME"));
            }

            if (getSessionData("MCACHEMOBILE") != null) {
                setSessionData("N25005_mobinpand", getSessionData("MCACHEMOBILE"));
            }

            if (getSessionData("MCACHEEMAIL") != null) {
                setSessionData("N25005_emailinput", getSessionData("MCACHEEMAIL"));
            }

            if (getSessionData("O25005_account0") != " ") {
                setSessionData("O25005_account0", getSessionData("MCACHEACC"));
            }
        }

        // Screens 25000, 25005, 25001, 16006, 25004 and 1006 form the registration flow; loading
        // any other screen wipes the cached registration type, account, name, mobile and email, so
        // a later registration starts empty.
        if (!sr.equals("25000") && !sr.equals("25005") && !sr.equals("25001") && !sr.equals("16006") && !sr.equals("25004") && !sr.equals("1006")) {
            deleteSessionData("MMPPREGTYPE0");
            deleteSessionData("MPPTYPE");
            deleteSessionData("MCACHEACC");
            deleteSessionData("MCACHENAME");
            deleteSessionData("MCACHEMOBILE");
            deleteSessionData("MCACHEEMAIL");
            deleteSessionData("MMOBILEINPUT0");
            deleteSessionData("MEMAILINPUT0");
            deleteSessionData("MNICKNAMEINPUT0");
        }

        // The revoke message is mirrored into MRVKMSG0 only on screen 25003 and only when it
        // exists.
        if (sr.equals("25003") && getSessionData("MREVOKEMSG") != null) {
            this.revokeMsg = getSessionData("MREVOKEMSG");
            setSessionData("MRVKMSG0", this.revokeMsg);
        }

        // The saved e-gift filter name survives only while the user stays on screens 16021 or
        // 16022.
        if (!sr.equals("16021") && !sr.equals("16022")) {
            deleteSessionData("MEGFLTRNAME0");
        }
    }

    /**
     * Called on each form submission. Each if block tests the action code and the current screen
     * on its own, so one submission can trigger several blocks, and they run in source order; for
     * example PTMPRECOM on 16009 saves the gift image, encodes the message newlines, copies the
     * first name, sets the receive mode and checks the amount limit. The same formData object is
     * changed in place and returned.
     */
    @Override
    public FormData processFormData(FormData formData) {
        currentScreenId = getController().getApplicationCurrentScreenID();
        String actionToPerform = formData.getAction();
        
        if (formData.getAction().equals("PTMPRECOM") && currentScreenId.equals("16009")) {
            deleteSessionData("");
        }
        
        // When the e-gift option is on (MEGIFT is "1"), leaving screen 16009 by any of these four
        // actions saves the chosen gift image into MEGIFTIMG0.
        if (((actionToPerform.equals("FTXNFROM") && currentScreenId.equals("16009"))
        		|| (actionToPerform.equals("PTMPRECOM") && currentScreenId.equals("16009"))
        		|| (actionToPerform.equals("PTRMDRP") && currentScreenId.equals("16009"))
        		|| (actionToPerform.equals("EGIFT") && currentScreenId.equals("16009")))
        		&& getSessionData("MEGIFT").equals("1")) {
			setSessionData("MEGIFTIMG0", getSessionData("N16009_cegiftimginput0"));
		}
        
        // Returning to 16009 from 16006, 16016 or 16010, or moving between the e-gift category and
        // list screens, puts the saved image back into the 16009 field.
        if ((formData.getAction().equals("16009") && currentScreenId.equals("16006"))
        		|| (formData.getAction().equals("16009") && currentScreenId.equals("16016"))
        		|| (formData.getAction().equals("16009") && currentScreenId.equals("16010"))
        		|| (formData.getAction().equals("EGIFCAT") && currentScreenId.equals("16021"))
        		|| (formData.getAction().equals("EGIFT") && currentScreenId.equals("16022"))) {
        	setSessionData("N16009_cegiftimginput0", getSessionData("MEGIFTIMG0"));
        }
        
        // Starting a new transfer or e-gift from screen 16008 discards the saved image and
        // message.
        if (((formData.getAction().equals("PTMEGFT") || formData.getAction().equals("PTMINP")) && currentScreenId.equals("16008"))) {
        	deleteSessionData("N16009_cegiftimginput0");
        	deleteSessionData("MEGIFTIMG0");
        	deleteSessionData("N16009_cegiftmsg0");
        }
        
        // Newlines in the e-gift message are sent as %0A, so "Hi\nThere" goes out as "Hi%0AThere";
        // the old message copies are dropped first.
        if (actionToPerform.equals("PTMPRECOM") && currentScreenId.equals("16009")) {
        	deleteSessionData("MEGIFTMSG");
			deleteSessionData("MEGIFTMSG0");
			if (getSessionData("MEGIFT").equals("1")) {
				String egiftmsg = formData.getFormData("cegiftmsg");
				if (egiftmsg.contains("\n")) {
	                formData.setFormData("cegiftmsg", egiftmsg.replaceAll("\n", "%0A"));
	            }
			}
        }
        
        // Same newline encoding for the feedback text submitted from screen 90010.
        if (actionToPerform.equals("FBINPUT") && currentScreenId.equals("90010")) {
        	String feedbackMessage = formData.getFormData("cfeedMsg");
        	if (feedbackMessage.contains("\n")) {
                formData.setFormData("cfeedMsg", feedbackMessage.replaceAll("\n", "%0A"));
            }
        }
        
        // QPLST from 16008 saves the e-gift image selection in MEGFTLST0; action 16008 from screen
        // 1810 restores it below.
        if (actionToPerform.equals("QPLST") && currentScreenId.equals("16008")) {
			setSessionData("MEGFTLST0", getSessionData("N16008_egiftimg0"));
		}
        
        if (actionToPerform.equals("16008")&& currentScreenId.equals("1810")) {
        	setSessionData("N16008_egiftimg0", getSessionData("MEGFTLST0"));
		}
        
        // Any submission from screen 1234 clears the four screen 1230 inputs.
        if (currentScreenId.equals("1234")) {
            deleteSessionData("N1230_outletno");
            deleteSessionData("N1230_refno");
            deleteSessionData("N1230_amount");
            deleteSessionData("N1230_passcode");
        }

        if (formData.getAction().equals("PTMINP") && currentScreenId.equals("16016")) {
            deleteSessionData("N16009_atmPasscode");
            deleteSessionData("N16009_nonAtmPasscode");
        }

        // Runs only for action 16009 with a non-empty receiverMobileNo, which carries a phonebook
        // contact as JSON of the form {"Contact":{"Phone":{...}}}. A value that fails to parse
        // leaves receiverJSON null and sets nothing, with no toast.
        if (actionToPerform != null && !actionToPerform.equals("FTXNFROM") && !actionToPerform.equals("PTRMDRP") && !actionToPerform.equals("PTMPRECOM") && !actionToPerform.equals("16008") && actionToPerform.equals("16009") && formData.getFormData("receiverMobileNo") != null && formData.getFormData("receiverMobileNo").length() > 0) {
            JSONObject receiverJSON;
            try {
                receiverJSON = new JSONObject(formData.getFormData("receiverMobileNo"));
            } catch (JSONException e) {
                e.printStackTrace();
                receiverJSON = null;
            }
            if (receiverJSON != null) try {
                // The first non-null entry among MOBILE, HOME, WORK and CUSTOM wins, with spaces
                // removed; when none exists the thrown JSONException lands in the catch below,
                // which empties the field and shows a long toast.
                JSONObject phoneJSON = receiverJSON.getJSONObject("Contact").getJSONObject("Phone");
                String receiverMobile;
                if (!phoneJSON.isNull("MOBILE")) {
                    receiverMobile = phoneJSON.getString("MOBILE").replaceAll(" ", "");
                } else if (!phoneJSON.isNull("HOME")) {
                    receiverMobile = phoneJSON.getString("HOME").replaceAll(" ", "");
                } else if (!phoneJSON.isNull("WORK")) {
                    receiverMobile = phoneJSON.getString("WORK").replaceAll(" ", "");
                } else if (!phoneJSON.isNull("CUSTOM")) {
                    receiverMobile = phoneJSON.getString("CUSTOM").replaceAll(" ", "");
                } else {
                    throw new JSONException("No mobile number defined");
                }
                if (receiverMobile != null) {
                    // keep only the last 10 digits of the picked number
                    setSessionData("N16009_receiverMobileNo", receiverMobile.substring(Math.max(receiverMobile.length() - 10, 0)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                setSessionData("N16009_receiverMobileNo", "");
                Toast toast = Toast.makeText(getAppContext(), "No mobile number defined", 1);
                toast.show();
            }
        }
        // The phonebook action for this field clears the previous pick before a new one is made.
        if (formData.getAction().equals("mxphonebook_16009_16009_receiverMobileNo")) {
            deleteSessionData("N16009_receiverMobileNo");
            deleteSessionData("MPNMBR");
        }

        // The form field receiverFirstNam is copied to receiverFirstName before sending.
        if (formData.getAction().equals("PTMPRECOM") && currentScreenId.equals("16009")) {
            formData.setFormData("receiverFirstName", formData.getFormData("receiverFirstNam"));
        }

        // Maps the receive mode text to the MPTMI code: a value starting with "ATM" gives "01",
        // "Deposit to Account" gives "02", "Payout Partner" gives "03"; a null mode only shows an
        // info dialog and sets no code, and any other text leaves MPTMI as it was.
        if (formData.getAction().equals("PTMPRECOM") && currentScreenId.equals("16009")) {
            String sLevel = formData.getFormData("receiveMode");
            if (sLevel == null) {
                uiController.showInfoDialog("Please Select your Receive Mode.");
            } else if (sLevel.startsWith("ATM")) {
                setSessionData("MPTMI", "01");
            } else if (sLevel.startsWith("Payout Partner")) {
                setSessionData("MPTMI", "03");
            } else if (sLevel.startsWith("Deposit to Account")) {
                setSessionData("MPTMI", "02");
            }
        }

        // MQPCON picks which groups screen 1811 shows: "1" shows g22, g32, g31; "2" shows g22,
        // g32, g33; "3" shows g22, g32, g34, g33; "0" hides all five; any other value or null
        // changes nothing. onDialogDismissed repeats this table, so the two must be kept in step.
        if (formData.getAction().equals("PTMINP") && currentScreenId.equals("1811")) {
            if ("1".equals(getSessionData("MQPCON"))) {
                setVisibleState("g22", null, true);
                setVisibleState("g32", null, true);
                setVisibleState("g34", null, false);
                setVisibleState("g31", null, true);
                setVisibleState("g33", null, false);
            } else if ("2".equals(getSessionData("MQPCON"))) {
                setVisibleState("g22", null, true);
                setVisibleState("g32", null, true);
                setVisibleState("g34", null, false);
                setVisibleState("g31", null, false);
                setVisibleState("g33", null, true);
            } else if ("3".equals(getSessionData("MQPCON"))) {
                setVisibleState("g22", null, true);
                setVisibleState("g32", null, true);
                setVisibleState("g34", null, true);
                setVisibleState("g31", null, false);
                setVisibleState("g33", null, true);
            } else if ("0".equals(getSessionData("MQPCON"))) {
                setVisibleState("g22", null, false);
                setVisibleState("g32", null, false);
                setVisibleState("g34", null, false);
                setVisibleState("g31", null, false);
                setVisibleState("g33", null, false);
            }
        }

        if (currentScreenId.equals("16009") && formData.getAction().equals("c106")) {
            JSONObject jsonobject = null;
            try {
                jsonobject = new JSONObject("serverDataJSON");
                jsonobject.getString("MOBILE");
                String userMobile = formData.getFormData("receiverMobileNo");
                String pmnumbers = String.valueOf(jsonobject);
                formData.setFormData(pmnumbers, userMobile);
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        }

        // Only on screen 1811, when the action equals the code stored in MCONFQP0 and MIBFTPOP is
        // "1": uiController.validateTransferAmount chooses the action that goes out, and
        // communication is required only when isNonNumeric reports that choice as non-numeric.
        if (currentScreenId.equals("1811") && actionToPerform.equals(getSessionData("MCONFQP0"))) {
            if (getSessionData("MIBFTPOP") != null && getSessionData("MIBFTPOP").equals("1")) {
                String pick = uiController.validateTransferAmount(actionToPerform, formData.getFormData("transamt"));
                formData.setAction(pick);
                formData.setCommunicationRequired(uiController.isNonNumeric(pick));
            }
        }

        // Amount limit check for e-gift transfers without a deposit account (MDEPACC "0"). MAXIP
        // gives the limit, or 0 when missing or empty. Example: amount "12,500.50" gives 12500.5,
        // and with MAXIP "10000" the submission is held and the MPSNEGMSG dialog opens.
        if (formData.getAction().equals("PTMPRECOM") && currentScreenId.equals("16009") && getSessionData("MEGIFT") != null && getSessionData("MEGIFT").equals("1")) {
            if (getSessionData("MDEPACC") != null && getSessionData("MDEPACC").equals("0")) {
                String alertMsg = getSessionData("MPSNEGMSG");
                // Commas are dropped; a missing or non-numeric amount counts as 0.
                double amount = 0.0d;
                try {
                    amount = formData.getFormData("amount") != null ? Double.parseDouble(formData.getFormData("amount").replace(",", "")) : 0.0d;
                } catch (NumberFormatException e) {
                    amount = 0.0d;
                }
                double maxim = 0.0d;
                if ((getSessionData("MAXIP") != null) && (getSessionData("MAXIP").length() > 0)) {
                    maxim = Double.valueOf(getSessionData("MAXIP")).doubleValue();
                }
                // Holding the submission sets the action to the current screen id with
                // communication off; OK in the dialog resubmits PTMPRECOM with confirmed true, so
                // this test fails and the request goes through.
                if (amount > maxim && !this.confirmed) {
                    formData.setAction(getCurrentScreenId());
                    formData.setCommunicationRequired(false);
                    showConfirmDialog(alertMsg, false);
                }

                // Reset after every check, shown or not, so one confirmation covers only one
                // submission.
                this.confirmed = false;
            }
        }

        // VLDBANK, fired from onActionPerformed, carries the MBANKID chosen earlier as vldbankid.
        if (formData.getAction().equals("VLDBANK") && currentScreenId.equals("1240")) {
            if (getSessionData("MBANKID") != null) {
                formData.setFormData("vldbankid", getSessionData("MBANKID"));
            }
        }

        // PTMEGFT from the e-gift category screen sends the device's image list in gptmimglst.
        if (actionToPerform.equals("PTMEGFT") && currentScreenId.equals("16021")) {
			formData.setFormData("gptmimglst", uiController.deviceInfo.imageList);
		}

        // Starting a new registration (MPPINP from 1205) or an update (MPPUPD from 25003) clears
        // that form's fields together with the whole registration cache.
        if (actionToPerform.equals("MPPINP") && currentScreenId.equals("1205")) {
            deleteSessionData("N25000_nicknameinput");
            deleteSessionData("N25000_emailinput");
            deleteSessionData("N25000_mobinpand");
            deleteSessionData("MCACHENAME");
            deleteSessionData("MCACHEMOBILE");
            deleteSessionData("MCACHEEMAIL");
            deleteSessionData("MCACHEACC");
            deleteSessionData("MMPPREGTYPE0");
            deleteSessionData("MMOBILEINPUT0");
            deleteSessionData("MEMAILINPUT0");
            deleteSessionData("MNICKNAMEINPUT0");
        }

        if (actionToPerform.equals("MPPUPD") && currentScreenId.equals("25003")) {
            deleteSessionData("N25005_nicknameinput");
            deleteSessionData("N25005_emailinput");
            deleteSessionData("N25005_mobinpand");
            deleteSessionData("MCACHENAME");
            deleteSessionData("MCACHEMOBILE");
            deleteSessionData("MCACHEEMAIL");
            deleteSessionData("MCACHEACC");
            deleteSessionData("MMPPREGTYPE0");
            deleteSessionData("MMOBILEINPUT0");
            deleteSessionData("MEMAILINPUT0");
            deleteSessionData("MNICKNAMEINPUT0");
        }

        // Leaving 25000 for 25004, or for the account list with FTXNFROM, caches the form's
        // account, nickname, mobile and email; coming back with action 25000 from 25004 or 16006
        // writes the cache into the 25000 field keys.
        if (actionToPerform.equals("25004") && currentScreenId.equals("25000")) {
            String cAccount = getSessionData("O25000_account0");
            String cNickName = getSessionData("N25000_nicknameinput");
            String cPhone = getSessionData("N25000_mobinpand");
            String cEmail = getSessionData("N25000_emailinput");
            setSessionData("MCACHEACC", cAccount);
            setSessionData("MCACHENAME", cNickName);
            setSessionData("MCACHEMOBILE", cPhone);
            setSessionData("MCACHEEMAIL", cEmail);
        }

        if (actionToPerform.equals("25000") && currentScreenId.equals("25004")) {
            setSessionData("O25000_account0", getSessionData("MCACHEACC"));
            setSessionData("N25000_nicknameinput", getSessionData("MCACHENAME"));
            setSessionData("N25000_mobileinput", getSessionData("MCACHEMOBILE"));
            setSessionData("N25000_emailinput", getSessionData("MCACHEEMAIL"));
        }

        if (actionToPerform.equals("FTXNFROM") && currentScreenId.equals("25000")) {
            String cAccount = getSessionData("O25000_account0");
            String cNickName = getSessionData("N25000_nicknameinput");
            String cPhone = getSessionData("N25000_mobinpand");
            String cEmail = getSessionData("N25000_emailinput");
            setSessionData("MCACHEACC", cAccount);
            setSessionData("MCACHENAME", cNickName);
            setSessionData("MCACHEMOBILE", cPhone);
            setSessionData("MCACHEEMAIL", cEmail);
        }

        if (actionToPerform.equals("25000") && currentScreenId.equals("16006")) {
            setSessionData("O25000_account0", getSessionData("MCACHEACC"));
            setSessionData("N25000_nicknameinput", getSessionData("MCACHENAME"));
            setSessionData("N25000_mobileinput", getSessionData("MCACHEMOBILE"));
            setSessionData("N25000_emailinput", getSessionData("MCACHEEMAIL"));
        }

        // MPPINP from 16006 drops only the cached account and keeps the other cached values.
        if (actionToPerform.equals("MPPINP") && currentScreenId.equals("16006")) {
            deleteSessionData("MCACHEACC");
        }

        if (actionToPerform.equals("FTXNFROM") || actionToPerform.equals("25004") || actionToPerform.equals("25001")) {
            // these actions leave the picked mobile number untouched
        } else if ((actionToPerform.equals("25000") || actionToPerform.equals("25005")) && formData.getFormData("mobinpand") != null && formData.getFormData("mobinpand").length() > 0) {
            try {
                JSONObject phoneJSON2 = new JSONObject(formData.getFormData("mobinpand")).getJSONObject("Contact")
                        .getJSONObject("Phone");
                String mobileNumber;
                if (phoneJSON2 != null) {
                    if (!phoneJSON2.isNull("MOBILE")) {
                        mobileNumber = phoneJSON2.getString("MOBILE").replaceAll(" ", "");
                    } else if (!phoneJSON2.isNull("HOME")) {
                        mobileNumber = phoneJSON2.getString("HOME").replaceAll(" ", "");
                    } else if (!phoneJSON2.isNull("WORK")) {
                        mobileNumber = phoneJSON2.getString("WORK").replaceAll(" ", "");
                    } else if (!phoneJSON2.isNull("CUSTOM")) {
                        mobileNumber = phoneJSON2.getString("CUSTOM").replaceAll(" ", "");
                    } else {
                        mobileNumber = null;
                    }
                } else {
                    mobileNumber = null;
                }
                if (mobileNumber != null) {
                    mobileNumber = mobileNumber.substring(Math.max(mobileNumber.length() - 10, 0));
                    if (actionToPerform.equals("25000")) {
                        setSessionData("N25000_mobinpand", mobileNumber);
                    }
                    if (actionToPerform.equals("25005")) {
                        setSessionData("N25005_mobinpand", mobileNumber);
                    }
                    setSessionData("MCACHEMOBILE", mobileNumber);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                setSessionData("N25000_mobinpand", "");
                setSessionData("N25005_mobinpand", "");
                setSessionData("MCACHEMOBILE", "");
                deleteSessionData("MMOBILEINPUT0");
                Toast toast3 = Toast.makeText(getAppContext(), "No mobile number defined", 1);
                toast3.show();
            }
        } else if (actionToPerform.equals("mxphonebook_25000_25000_mobinpand")) {
            deleteSessionData("N25000_mobinpand");
            deleteSessionData("MCACHEMOBILE");
        } else if (actionToPerform.equals("mxphonebook_25005_25005_mobinpand")) {
            deleteSessionData("N25005_mobinpand");
            deleteSessionData("MCACHEMOBILE");
        }

        // Resubmitting a form onto itself refreshes the cached nickname from the form's session
        // field.
        if (actionToPerform.equals("25000") && currentScreenId.equals("25000")) {
            setSessionData("MCACHENAME", getSessionData("N25000_nicknameinput"));
        }

        if (actionToPerform.equals("25005") && currentScreenId.equals("25005")) {
            setSessionData("MCACHENAME", getSessionData("N25005_nicknameinput"));
            setSessionData("MNICKNAMEIMPUT0", getSessionData("N25005_nicknameinput"));
        }

        // Action 25001 builds the confirmation values. The current screen decides the source form
        // and sets MPPMODE to "register" (25000) or "update" (25005), which MPPCMP reads later.
        // For MPPTYPE "mobile" the value is "+63" plus the stored number, e.g. "9171234567" gives
        // "+639171234567" with the label "Mobile Number"; otherwise it is the email input with the
        // label "Email Address".
        if (actionToPerform.equals("25001")) {
            String cAccount2 = getSessionData("MPPACCTNO");
            String cNickName2 = formData.getFormData("nicknameinput");
            String cEmail2 = formData.getFormData("emailinput");
            String cPhone2 = null;
            String cAccount3 = null;
            if (getCurrentScreenId().equals("25000")) {
                cPhone2 = getSessionData("N25000_mobinpand");
                cAccount3 = getSessionData("O25000_account0");
                setSessionData("MPPMODE", "register");
            }
            if (getCurrentScreenId().equals("25005")) {
                cPhone2 = getSessionData("N25005_mobinpand");
                cAccount3 = getSessionData("O25005_account0");
                setSessionData("MPPMODE", "update");
            }
            String cPhone3 = null;
            String cEmail3 = null;
            // MPPTYPE is set by onScreenClosed when the email or mobile sub-screen closes.
            if (getSessionData("MPPTYPE").equals("mobile")) {
                cPhone3 = "+63" + cPhone2;
                cEmail3 = "Mobile Number";
            } else {
                cPhone3 = cEmail2;
                cEmail3 = "Email Address";
            }
            setSessionData("MRTPACCNUM0", cAccount2);
            setSessionData("MRTPTYPE0", cEmail3);
            setSessionData("MRTPTYPEVAL0", cPhone3);
            setSessionData("MCONFTYPEVAL0", cEmail3);
            setSessionData("MRTPNICKNAME0", cNickName2);
            setSessionData("MCACHENAME", cNickName2);
            setSessionData("MCACHEACC", cAccount3);
            setSessionData("MCACHEMOBILE", cPhone2);
            setSessionData("MCACHEEMAIL", cEmail2);
        }

        // Going back from the confirmation screen 25001 to either form caches that form's current
        // values first.
        if ((actionToPerform.equals("25000") || actionToPerform.equals("25005")) && currentScreenId.equals("25001")) {
            String cAccount4 = null;
            String cNickName3 = null;
            String cPhone4 = null;
            String cEmail4 = null;
            if (actionToPerform.equals("25000")) {
                cAccount4 = getSessionData("O25000_account0");
                cNickName3 = getSessionData("N25000_nicknameinput");
                cPhone4 = getSessionData("N25000_mobinpand");
                cEmail4 = getSessionData("N25000_emailinput");
            } else if (actionToPerform.equals("25005")) {
                cAccount4 = getSessionData("O25005_account0");
                cNickName3 = getSessionData("N25005_nicknameinput");
                cPhone4 = getSessionData("N25005_mobinpand");
                cEmail4 = getSessionData("N25005_emailinput");
            }
            setSessionData("MCACHEACC", cAccount4);
            setSessionData("MCACHENAME", cNickName3);
            setSessionData("MCACHEMOBILE", cPhone4);
            setSessionData("MCACHEEMAIL", cEmail4);
        }

        // MPPCMP sends the stored confirmation values: the account, the type label, the type value
        // and the nickname, each from its own MRTP key.
        if (actionToPerform.equals("MPPCMP")) {
            String cAccount5 = getSessionData("MRTPACCNUM0");
            String cNickName4 = getSessionData("MRTPTYPE0");
            String cPhone5 = getSessionData("MRTPTYPEVAL0");
            String cEmail5 = getSessionData("MRTPNICKNAME0");
            formData.setFormData("confirmaccnumrtp", cAccount5);
            formData.setFormData("confirmtypertp", cNickName4);
            formData.setFormData("confirmtypevaluertp", cPhone5);
            formData.setFormData("confirmnicknamertp", cEmail5);
        }

        // MPPCMP from 1006 refills the form named by MPPMODE from the cache; a mode other than
        // "register" or "update" refills nothing.
        if (actionToPerform.equals("MPPCMP") && currentScreenId.equals("1006")) {
            if (getSessionData("MPPMODE").equals("register")) {
                setSessionData("O25000_account0", getSessionData("MCACHEACC"));
                setSessionData("N25000_nicknameinput", getSessionData("MCACHENAME"));
                setSessionData("N25000_mobileinput", getSessionData("MCACHEMOBILE"));
                setSessionData("N25000_emailinput", getSessionData("MCACHEEMAIL"));
            } else if (getSessionData("MPPMODE").equals("update")) {
                setSessionData("O25005_account0", getSessionData("MCACHEACC"));
                setSessionData("N25005_nicknameinput", getSessionData("MCACHENAME"));
                setSessionData("N25005_mobileinput", getSessionData("MCACHEMOBILE"));
                setSessionData("N25005_emailinput", getSessionData("MCACHEEMAIL"));
            }
        }

        // Leaving 1240 for 1243 snapshots every 1240 input into the fields above and into the M*0
        // keys the next screen reads; MCACHEACCNORFM keeps the destination account so going back
        // to 1240 from 1243 can restore it.
        if (actionToPerform.equals("1243") && currentScreenId.equals("1240")) {
            this.txnRefNo = getSessionData("N1240_txnReferenceNo");
            this.txnAmount = getSessionData("N1240_txnAmount");
            this.passcode = getSessionData("N1240_passcode");
            this.bankName = getSessionData("N1240_bankname");
            this.rfmEmail = getSessionData("N1240_rfmemail");
            this.rfmMobile = getSessionData("N1240_rfmmobileno");
            this.destAccountNo = getSessionData("N1240_destAccountNo");
            setSessionData("MCACHEACCNORFM", this.destAccountNo);
            setSessionData("MTXNREFNO0", this.txnRefNo);
            setSessionData("MTXNAMT0", this.txnAmount);
            setSessionData("MPSSCD0", this.passcode);
            setSessionData("MBANKNAME0", this.bankName);
            setSessionData("MRFMVALEML0", this.rfmEmail);
            setSessionData("MRFMVALMOB0", this.rfmMobile);
            setSessionData("MDACCTNO0", this.destAccountNo);
            setSessionData("N1240_destAccountNo", this.destAccountNo);
            setSessionData("N1240_destAccountNo0", this.destAccountNo);
        }

        if (actionToPerform.equals("1240") && currentScreenId.equals("1243")) {
            setSessionData("N1240_destAccountNo", getSessionData("MCACHEACCNORFM"));
        }

        // Action 1240 with a phonebook pick resolves the payee number through getRfmMobile,
        // getContact, getPhone and getMobileNumber; each returns null on failure, so the chain
        // stops at the first missing piece and the field keeps its value.
        if (actionToPerform.equals("RTMDEPINP") || actionToPerform.equals("1243")) {
            // these actions leave the picked payee mobile number untouched
        } else if (actionToPerform.equals("1240") && formData.getFormData("rfmmobileno") != null && formData.getFormData("rfmmobileno").length() > 0) {
            JSONObject rfmMobileJSON = getRfmMobile(formData);
            JSONObject contactJSON3 = rfmMobileJSON != null ? getContact(rfmMobileJSON) : null;
            JSONObject phoneJSON3 = contactJSON3 != null ? getPhone(contactJSON3) : null;
            String rfmMobile3 = getMobileNumber(phoneJSON3);
            if (rfmMobile3 != null) {
                rfmMobile3 = rfmMobile3.substring(Math.max(rfmMobile3.length() - 10, 0));
                if (actionToPerform.equals("1240")) {
                    setSessionData("N1240_rfmmobileno", rfmMobile3);
                }
            }
        } else if (actionToPerform.equals("mxphonebook_1240_1240_rfmmobileno")) {
            deleteSessionData("N1240_rfmmobileno");
        }

        // RTMDEPINP from 1242 resets the payee choice: the type, email, account and mobile values
        // are blanked or removed, MFULTYP becomes "99", and the saved transaction reference goes
        // out with the request.
        if (actionToPerform.equals("RTMDEPINP") && currentScreenId.equals("1242")) {
            setSessionData("MRFMPAYEETYPE0", "");
            setSessionData("MRFMVALEML0", "");
            setSessionData("MDACCTNO0", "");
            setSessionData("N1240_destAccountNo", "");
            setSessionData("N1240_rfmemail", "");
            setSessionData("N1240_rfmmobileno", "");
            deleteSessionData("rfmmobileno");
            deleteSessionData("rfmmobileno0");
            deleteSessionData("MRFMVALMOB");
            deleteSessionData("MRFMVALMOB0");
            setSessionData("MFULTYP", "99");
            this.savedTxnRef = getSessionData("N1240_txnReferenceNo") != null ? getSessionData("N1240_txnReferenceNo") : "";
            formData.setFormData("txnReferenceNo", this.savedTxnRef);
        }

        // RTMDEPPRE from 1240 sends the resolved payee number as payeemobileno.
        if (actionToPerform.equals("RTMDEPPRE") && currentScreenId.equals("1240")) {
            formData.setFormData("payeemobileno", getSessionData("N1240_rfmmobileno"));
        }

        // ISBACKBUTTON is set to "YES" by onScreenClosed("egiftback") and reset here, so the saved
        // filter is reapplied only once. When it is absent the filter is not reapplied.
        if (actionToPerform.equals("EGIFT") && currentScreenId.equals("16022") && "YES".equals(getSessionData("ISBACKBUTTON"))) {
			formData.setFormData("egfltrgrid", getSessionData("MEGFLTRNAME0"));
			setSessionData("ISBACKBUTTON", "NO");
		}
        
        // EGIFT from 16009 saves every transfer input into the EGFT* keys before the user browses
        // gifts; action 16009 from 16021 writes them back into the 16009 field keys, and PTMINP or
        // PTMEGFT from 16008 clears both sets so a new transfer starts blank.
        if (actionToPerform.equals("EGIFT") && currentScreenId.equals("16009")) {
			String mobile = getSessionData("N16009_receiverMobileNo");
			String amt = formData.getFormData("amount");
			String atmPassCode = formData.getFormData("atmPasscode");
			String nonAtmPassCode = formData.getFormData("nonAtmPasscode");
			String fName = formData.getFormData("receiverFirstNam");
			String lName = formData.getFormData("receiverLastName");
			String address = formData.getFormData("pmaddress");
			String relationShip = formData.getFormData("pmrel");
			String purpose = formData.getFormData("remarks");
			String message = formData.getFormData("cegiftmsg");
			
			setSessionData("EGFTMOBILE", mobile);
			setSessionData("EGFTAMOUNT", amt);
			setSessionData("EGFTATMPIN", atmPassCode);
			setSessionData("EGFTPASSCODE", nonAtmPassCode);
			setSessionData("EGFTFNAME", fName);
			setSessionData("EGFTLNAME", lName);
			setSessionData("EGFTADDRESS", address);
			setSessionData("EGFTREL", relationShip);
			setSessionData("EGFTPURPOSE", purpose);
			setSessionData("EGFTMESSAGE", message);
		}
        
        if (actionToPerform.equals("16009") && currentScreenId.equals("16021")) {
        	setSessionData("N16009_receiverMobileNo", getSessionData("EGFTMOBILE"));
        	setSessionData("N16009_amount", getSessionData("EGFTAMOUNT"));
        	setSessionData("N16009_atmPasscode", getSessionData("EGFTATMPIN"));
        	setSessionData("N16009_nonAtmPasscode", getSessionData("EGFTPASSCODE"));
        	setSessionData("N16009_receiverFirstNam", getSessionData("EGFTFNAME"));
        	setSessionData("N16009_receiverLastName", getSessionData("EGFTLNAME"));
        	setSessionData("N16009_pmaddress", getSessionData("EGFTADDRESS"));
        	setSessionData("N16009_pmrel", getSessionData("EGFTREL"));
        	setSessionData("N16009_remarks", getSessionData("EGFTPURPOSE"));
        	setSessionData("N16009_cegiftmsg", getSessionData("EGFTMESSAGE"));
        }
        
        if ((actionToPerform.equals("PTMINP") || actionToPerform.equals("PTMEGFT")) && currentScreenId.equals("16008")) {
        	deleteSessionData("N16009_receiverMobileNo");
        	deleteSessionData("N16009_amount");
        	deleteSessionData("N16009_atmPasscode");
        	deleteSessionData("N16009_nonAtmPasscode");
        	deleteSessionData("N16009_receiverFirstNam");
        	deleteSessionData("N16009_receiverLastName");
        	deleteSessionData("N16009_pmaddress");
        	deleteSessionData("N16009_pmrel");
        	deleteSessionData("N16009_remarks");
        	deleteSessionData("N16009_cegiftmsg");
        	deleteSessionData("EGFTMOBILE");
        	deleteSessionData("EGFTAMOUNT");
        	deleteSessionData("EGFTATMPIN");
        	deleteSessionData("EGFTPASSCODE");
        	deleteSessionData("EGFTFNAME");
        	deleteSessionData("EGFTLNAME");
        	deleteSessionData("EGFTADDRESS");
        	deleteSessionData("EGFTREL");
        	deleteSessionData("EGFTPURPOSE");
        	deleteSessionData("EGFTMESSAGE");
        }
        
        // Runs for every submission, after all the blocks above.
        uiController.handleTransferType(currentScreenId);
        return formData;
    }

    /**
     * On screens 16011 and 17002, when field "1" takes the value "quickflip" (any case), component
     * g40 is updated with an empty tx property.
     */
    @Override
    public void onFieldChanged(String fieldName, String fieldValue) {
        super.onFieldChanged(fieldName, fieldValue);
        String currentScreenId = getController().getApplicationCurrentScreenID();
        if (fieldValue.equalsIgnoreCase("quickflip") && fieldName.equals("1") && (currentScreenId.equals("16011") || currentScreenId.equals("17002"))) {
            HashMap<String, String> properties3 = new HashMap<>();
            properties3.put("tx", "");
            this.uiController.updateComponentWithProperties("g40", "alias", properties3);
        }
    }

    /**
     * Tracks action results on screen 1240 only. Example: a successful txnReferenceNo result arms
     * txnRefSeen; the next successful result with another id performs VLDBANK once and disarms it.
     * Failed results change nothing.
     */
    @Override
    public void onActionPerformed(String actionId, boolean succeeded, String extraData) {
        new StringBuilder().append("PAUTEST ").append(actionId).append(succeeded ? "true" : "false").toString();
        if (getCurrentScreenId().equals("1240")) {
            if (actionId.equals("txnReferenceNo") && succeeded) {
                this.txnRefSeen = true;
            } else if (this.txnRefSeen && !actionId.equals("txnReferenceNo") && succeeded) {
                performAction("VLDBANK", true, false, null);
                this.txnRefSeen = false;
            }
        }
    }

    /**
     * Each sub-screen id that closes records the user's choice in session and moves on. emailmpp
     * and mobilempp set MPPTYPE and the type label, drop the other type's values and go back with
     * mxback. emailrfm, mobilerfm and accountrfm set MFULTYP to "1", "2" or "3" with the payee
     * label, drop the other payee values and reopen 1240.
     */
    @Override
    public void onScreenClosed(String screenId) {
        if (screenId.equals("emailmpp")) {
            setSessionData("MPPTYPE", "email");
            setSessionData("MMPPREGTYPE0", "Email Address");
            deleteSessionData("MCACHEMOBILE");
            deleteSessionData("MMOBILEINPUT0");
            performAction("mxback", false, false, null);
        }
        if (screenId.equals("mobilempp")) {
            setSessionData("MPPTYPE", "mobile");
            setSessionData("MMPPREGTYPE0", "Mobile Number");
            deleteSessionData("MCACHEEMAIL");
            deleteSessionData("MEMAILINPUT0");
            performAction("mxback", false, false, null);
        }
        if (screenId.equals("emailrfm")) {
            setSessionData("MFULTYP", "1");
            setSessionData("MRFMPAYEETYPE0", "Email Address");
            deleteSessionData("MRFMVALMOB0");
            deleteSessionData("MDACCTNO0");
            deleteSessionData("MCACHEACCNORFM");
            performAction("1240", false, false, null);
        }
        if (screenId.equals("mobilerfm")) {
            setSessionData("MFULTYP", "2");
            setSessionData("MRFMPAYEETYPE0", "Mobile Number");
            deleteSessionData("MRFMVALEML0");
            deleteSessionData("MDACCTNO0");
            deleteSessionData("MCACHEACCNORFM");
            performAction("1240", false, false, null);
        }
        if (screenId.equals("accountrfm")) {
            setSessionData("MFULTYP", "3");
            setSessionData("MRFMPAYEETYPE0", "Account Number");
            deleteSessionData("MRFMVALEML0");
            deleteSessionData("MRFMVALMOB0");
            performAction("1240", false, false, null);
        }
        
        // egiftback sets ISBACKBUTTON so the EGIFT submission it performs reapplies the saved
        // filter once.
        if (screenId.equals("egiftback")) {
			setSessionData("ISBACKBUTTON", "YES");
			performAction("EGIFT", true, false, null);
		}
    }

    @Override
    public void onRequestFailed(String message) {
        super.onRequestFailed(message);
    }

    /**
     * After any dialog closes on screen 1811, the MQPCON visibility table used for PTMINP in
     * processFormData is applied again.
     */
    @Override
    public void onDialogDismissed(String dialogId) {
        super.onDialogDismissed(dialogId);
        // The screen shown, also one that a reply opened (1811 from the quick pay list), as
        // processFormData sets it.
        currentScreenId = getController().getApplicationCurrentScreenID();
        if (currentScreenId.equals("1811")) {
            if ("1".equals(getSessionData("MQPCON"))) {
                setVisibleState("g22", null, true);
                setVisibleState("g32", null, true);
                setVisibleState("g34", null, false);
                setVisibleState("g31", null, true);
                setVisibleState("g33", null, false);
            } else if ("2".equals(getSessionData("MQPCON"))) {
                setVisibleState("g22", null, true);
                setVisibleState("g32", null, true);
                setVisibleState("g34", null, false);
                setVisibleState("g31", null, false);
                setVisibleState("g33", null, true);
            } else if ("3".equals(getSessionData("MQPCON"))) {
                setVisibleState("g22", null, true);
                setVisibleState("g32", null, true);
                setVisibleState("g34", null, true);
                setVisibleState("g31", null, false);
                setVisibleState("g33", null, true);
            } else if ("0".equals(getSessionData("MQPCON"))) {
                setVisibleState("g22", null, false);
                setVisibleState("g32", null, false);
                setVisibleState("g34", null, false);
                setVisibleState("g31", null, false);
                setVisibleState("g33", null, false);
            }
        }
    }

    /**
     * Returns null when every check passes, otherwise the message of the last failing check, since
     * later checks overwrite earlier ones; a nickname error therefore replaces an email or mobile
     * error, and for action 1240 a mobile error replaces an email error.
     */
    @Override
    public String buildRequestPayload(FormData formData) {
        String invalidEmailChars = null;
        String[] emailInvalidDots = {"..", "@.", "@@"};
        String[] mobInvalidDots = {" ", "+", "#", "*", "-", "(", ")", ",", ";", "/", "N"};
        // For 25000 and 25005 the form being validated is chosen by the current screen, and
        // MPPTYPE decides whether email or mobile is checked.
        if (formData.getAction().equals("25000") || formData.getAction().equals("25005")) {
            String emailinput = formData.getFormData("emailinput");
            String nicknameinput = formData.getFormData("nicknameinput");
            Boolean validEmail = isEmailValid(emailinput);
            String inputPhone = null;
            if (getCurrentScreenId().equals("25000")) {
                inputPhone = getSessionData("N25000_mobinpand");
            }
            if (getCurrentScreenId().equals("25005")) {
                inputPhone = getSessionData("N25005_mobinpand");
            }
            if (getSessionData("MPPTYPE").equals("email")) {
                // Allowed characters are letters, digits, space and the listed punctuation; the
                // same pattern is used for the nickname and the 1240 email.
                String val = "^[a-zA-Z0-9()\\-=\\*\\.\\?;,+:\\\\/!`&#_%$\\\"\\[\\]\\{\\}\\^@'' |]+$";
                invalidEmailChars = "Please follow email format <email@gmail.com>";
                if (validEmail.booleanValue()) {
                    if ((emailinput == null || emailinput.length() == 0 || !emailinput.contains(" ")) && emailinput.trim().matches(val)) {
                        invalidEmailChars = null;
                    }
                    for (int j = 0; j < 3; j++) {
                        if (emailinput.contains(emailInvalidDots[j])) {
                            invalidEmailChars = "Please follow email format <email@gmail.com>";
                        }
                    }
                }
            } else {
                // A stored number must be exactly ten characters and hold none of the eleven
                // listed characters; "9171234567" passes, "917123456" fails. A null number passes
                // both checks.
                invalidEmailChars = null;
                if (inputPhone != null && inputPhone.length() != 10) {
                    invalidEmailChars = "Invalid mobile number format. Please try again with a valid mobile number format (+639XXXXXXXXX).";
                }
                for (int j2 = 0; j2 < 11; j2++) {
                    if (inputPhone != null && inputPhone.contains(mobInvalidDots[j2])) {
                        invalidEmailChars = "Invalid mobile number format. Please try again with a valid mobile number format (+639XXXXXXXXX).";
                    }
                }
            }
            if (nicknameinput != null && !nicknameinput.trim().matches("^[a-zA-Z0-9()\\-=\\*\\.\\?;,+:\\\\/!`&#_%$\\\"\\[\\]\\{\\}\\^@'' |]+$")) {
                invalidEmailChars = "Nickname may contain the following values: (a) a-z (b) A-Z (c) 0-9 (d) Special characters ()\\-=*.?;,+:/!`&#_%$\"[]{}^@|";
            }
        }
        // An empty email counts as valid through isEmailValid. A null value throws inside the try,
        // the catch ends the checks quietly and the message stays as already set.
        if (formData.getAction().equals("1240")) {
            String rfmMobileEmail = formData.getFormData("rfmemail");
            Boolean validEmail2 = isEmailValid(rfmMobileEmail);
            try {
                String val2 = "^[a-zA-Z0-9()\\-=\\*\\.\\?;,+:\\\\/!`&#_%$\\\"\\[\\]\\{\\}\\^@'' |]+$";
                if (!validEmail2.booleanValue() || (rfmMobileEmail != null && rfmMobileEmail.length() != 0 && (rfmMobileEmail.contains(" ") || !rfmMobileEmail.trim().matches(val2)))) {
                    invalidEmailChars = "Please follow email format <email@gmail.com>";
                }
                for (int j3 = 0; j3 < 3; j3++) {
                    if (rfmMobileEmail.contains(emailInvalidDots[j3])) {
                        invalidEmailChars = "Please follow email format <email@gmail.com>";
                    }
                }
            } catch (Exception e) {
            }
        }
        // The payee number is read from session, where the phonebook pick stored its last ten
        // digits; an empty string passes the length check, and a null value ends the block through
        // the catch.
        if (formData.getAction().equals("1240")) {
            String rfmMobileNo = getSessionData("N1240_rfmmobileno");
            try {
                if (!rfmMobileNo.equals("") && rfmMobileNo.length() != 10) {
                    invalidEmailChars = "Invalid mobile number format. Please try again with a valid mobile number format (+639XXXXXXXXX).";
                }
                for (int j4 = 0; j4 < 11; j4++) {
                    if (rfmMobileNo.contains(mobInvalidDots[j4])) {
                        invalidEmailChars = "Invalid mobile number format. Please try again with a valid mobile number format (+639XXXXXXXXX).";
                    }
                }
            } catch (Exception e2) {
            }
        }
        return invalidEmailChars;
    }

    /**
     * Null or empty counts as valid, so the field is optional; other input is checked by
     * AppUtils.isValidEmailAddress.
     */
    public final Boolean isEmailValid(String email) {
        if (email == null || email.length() == 0) {
            return true;
        }
        return Boolean.valueOf(AppUtils.isValidEmailAddress(email));
    }

    /**
     * Returns the Contact object or null when it is missing or not an object.
     */
    public final JSONObject getContact(JSONObject rfmMobileJSON) {
        JSONObject contactJSON = null;
        try {
            contactJSON = rfmMobileJSON.getJSONObject("Contact");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contactJSON;
    }

    /**
     * Returns the Phone object or null when it is missing or not an object.
     */
    public final JSONObject getPhone(JSONObject contactJSON) {
        JSONObject phoneJSON = null;
        try {
            phoneJSON = contactJSON.getJSONObject("Phone");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phoneJSON;
    }

    /**
     * Picks the first non-null entry among MOBILE, HOME, WORK and CUSTOM with spaces removed.
     * Returns null for a null input or when none is set; only a JSONException empties
     * N1240_rfmmobileno and shows the toast.
     */
    public final String getMobileNumber(JSONObject phoneJSON) {
        String mobile = null;
        if (phoneJSON != null) {
            try {
                if (!phoneJSON.isNull("MOBILE")) {
                    mobile = phoneJSON.getString("MOBILE").replaceAll(" ", "");
                } else if (!phoneJSON.isNull("HOME")) {
                    mobile = phoneJSON.getString("HOME").replaceAll(" ", "");
                } else if (!phoneJSON.isNull("WORK")) {
                    mobile = phoneJSON.getString("WORK").replaceAll(" ", "");
                } else if (!phoneJSON.isNull("CUSTOM")) {
                    mobile = phoneJSON.getString("CUSTOM").replaceAll(" ", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                setSessionData("N1240_rfmmobileno", "");
                Toast toast = Toast.makeText(getAppContext(), "No mobile number defined", 1);
                toast.show();
            }
        }
        return mobile;
    }

    /**
     * Parses the rfmmobileno form value as JSON and returns null when it does not parse.
     */
    public final JSONObject getRfmMobile(FormData formData) {
        JSONObject serverDataJSON = null;
        try {
            serverDataJSON = new JSONObject(formData.getFormData("rfmmobileno"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return serverDataJSON;
    }
}
