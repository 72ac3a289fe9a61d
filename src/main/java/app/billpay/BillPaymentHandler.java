/*
 * Runs the bill-payment screens. It reacts to screen loads, form submissions, field changes,
 * failed requests, closed dialogs and list scrolls, and it keeps its state in session keys through
 * the base handler. resolveMessage reads the biller, favourite and lookup page numbers from server
 * HTML and adds one to each. processFormData then sends those numbers as the "page" value on the
 * next list request. The recurring-payment flags are set by field changes and submissions, and
 * onDataLoaded clears them when the chosen start date is before the system date. The handler
 * applies them again to the frequency, repeat-for and day-count fields whenever a screen loads, a
 * request fails or a dialog closes.
 */
package app.billpay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ParseException;

import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

import app.screen.BaseScreenHandler;
import app.screen.model.AppUtils;
import app.screen.model.CustomToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class BillPaymentHandler extends BaseScreenHandler {

	/**
	 * Set from the controller in processFormData and onDialogDismissed. onScreenLoaded compares it
	 * with the incoming id, so it holds the screen that last submitted or showed a dialog, not the
	 * one being loaded.
	 */
	public String			currentScreen	= null;
	public String			lookupPage		= null;
	public UIController	uiController;
	/**
	 * noOfDaysMode turns on only for TXFRQINP from 50013 with freqCategory "07". recurringSelected
	 * and recurringPending turn on when the "repeat" field becomes ".@".
	 */
	public boolean			noOfDaysMode	= false, recurringSelected, recurringPending;
	/**
	 * Each page index is the last page number read by resolveMessage plus one. noMoreBillersPage
	 * remembers the page where the no-more toast was last decided, so the toast shows at most once
	 * per page.
	 */
	public int				billerPageIndex, favouritePageIndex, lookupPageIndex, noMoreBillersPage;
	public Context			context			= null;
	/**
	 * The controller again, under the name that onFieldChanged and onDataLoaded call it by.
	 */
	public UIController	formController;

	public BillPaymentHandler(UIController controller) {
		super(controller);
		this.uiController = controller;
		this.formController = controller;
		// The context is read once here; showMessage builds its dialog on it, and the bank-list
		// toast uses it.
		context = uiController.appContext;
	}

	/**
	 * Removes every session key behind the schedule, repeat, frequency and day-count inputs, and
	 * passes true to the visibility of their four components. Callers also clear the three
	 * recurring flags at the same time, so the fields and the flags stay in step.
	 */
	public final void resetRecurringFields() {
		deleteSessionData("N51007_calendarschedmain");
		deleteSessionData("N51007_calendarsched1");
		deleteSessionData("N51007_repeat");
		deleteSessionData("MRCRRNG");
		deleteSessionData("N51007_frequency");
		deleteSessionData("MFREQ");
		deleteSessionData("MFREQ0");
		setVisibleState("frequency", null, true);
		deleteSessionData("N51007_noofdays");
		deleteSessionData("N51007_gnoofdays");
		setVisibleState("gnoofdays", null, true);
		setVisibleState("noofdays", null, true);
		deleteSessionData("MNOD");
		deleteSessionData("MFREQCD");
		deleteSessionData("N51007_repeatfor");
		setVisibleState("repeatfor", null, true);
	}

	/**
	 * Clears the chosen source account, biller, transaction date and repeat flag. onScreenLoaded
	 * calls it when 21004 or 15000 loads.
	 */
	public final void resetTransferFields() {
		deleteSessionData("MFROMACCINDEX");
		deleteSessionData("MFROMACCOUNT");
		deleteSessionData("MTOBILLERNAME");
		deleteSessionData("MTOBILLERINDX");
		deleteSessionData("MBPTXNDATE");
		deleteSessionData("MISREPEAT");
	}

	/**
	 * Shows a dialog with one positive button that only cancels it. processFormData uses it to
	 * report a missing payee before stopping the submission.
	 */
	public final void showMessage(String message) {
		new AlertDialog.Builder(context)
			.setMessage(message)
			.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			}).show();
	}

	@Override
	public void onScreenLoaded(String screenId) {

		// The base handling runs first, so the screen-specific overrides below are applied on top
		// of it.
		super.onScreenLoaded(screenId);

		// A biller index of 2 means page 1 was the last read. Presetting noMoreBillersPage to 2
		// keeps the no-more check in shouldInterceptAction in step with that first page.
		if (billerPageIndex == 2) noMoreBillersPage = 2;
		// Reaching 21002 from 21006 clears N21002_field0 and MBPDTLSRGHT0.
		if ("21006".equals(currentScreen) && screenId.equals("21002")) {
			deleteSessionData("N21002_field0");
			deleteSessionData("MBPDTLSRGHT0");
		}

		if (screenId.equals("21002")) {
			// The alias group follows MBPSHOWSAVE in the same way that onFieldChanged follows the
			// savebiller value: "1" passes false, and any other value passes true.
			if (getSessionData("MBPSHOWSAVE").equals("1"))
				setVisibleState("aliasgd", null, false);
			else
				setVisibleState("aliasgd", null, true);
		}

		if (screenId.equals("21004") || screenId.equals("15000")) resetTransferFields();
		if (screenId.equals("21003")) deleteSessionData("N21003_amt0");

		if (screenId.equals("50002") || screenId.equals("50001") || screenId.equals("50000")) {
			setVisibleState("frequency", null, true);
			setVisibleState("repeatfor", null, true);
		}

		// The day-count state is applied again from noOfDaysMode. When it is on, MFREQCD is
		// restored to "07" and false is passed for both day-count components. When it is off, the
		// day-count value and MFREQCD are removed. onRequestFailed and onDialogDismissed repeat
		// this block.
		if (screenId.equals("51007")) {
			if (noOfDaysMode) {
				setSessionData("MFREQCD", "07");
				setVisibleState("noofdays", null, false);
				setVisibleState("gnoofdays", null, false);
			}
			if (!noOfDaysMode) {
				deleteSessionData("N51007_noofdays");
				deleteSessionData("MFREQCD");
				setVisibleState("noofdays", null, true);
				setVisibleState("gnoofdays", null, true);
			}
		}

		// Loading either of these screens starts over with no recurring state.
		if (screenId.equals("51003") || screenId.equals("1006")) {
			recurringSelected = false;
			noOfDaysMode = false;
			recurringPending = false;
			resetRecurringFields();
		}

	}

	@Override
	public FormData processFormData(FormData data) {

		String action = null;

		currentScreen = getController().getApplicationCurrentScreenID();
		action = data.getAction();

		// For 50001, both the counter and the sent page restart at 1. For 21000, the counter is
		// sent as it stands.
		if (action.equals("BPLIST")) {
			data.setFormData("accountlist", "");
			if (currentScreen.equals("50001")) {
				billerPageIndex = 1;
				data.setFormData("page", Integer.toString(billerPageIndex));
			}
			else if (currentScreen.equals("21000"))
				data.setFormData("page", Integer.toString(billerPageIndex));
			else if (currentScreen.equals("10111")) data.setFormData("c81", "New Payment");
		}

		if (currentScreen.equals("21000") && action.equals("BLRLST")) data.setFormData("page", Integer.toString(billerPageIndex));

		// A non-empty search always asks for page 1. Otherwise paging continues: if resolveMessage
		// last read page 3, billerPageIndex is 4 and "4" is sent.
		if (action.equalsIgnoreCase("BLRLST") && currentScreen.equalsIgnoreCase("51001")) {
			if (data.getFormData("search") != null && !data.getFormData("search").equals(""))
				data.setFormData("page", "1");
			else
				data.setFormData("page", Integer.toString(billerPageIndex));
		}
		// A favourite index of 0 means no favourite page has been read yet, so page "1" is sent.
		if (action.equalsIgnoreCase("MBPLST") && currentScreen.equals("51003")) {
			if (favouritePageIndex == 0)
				data.setFormData("page", "1");
			else
				data.setFormData("page", Integer.toString(favouritePageIndex));
		}

		if (action.equalsIgnoreCase("BLRLST") && currentScreen.equalsIgnoreCase("51101")) {
			if (data.getFormData("search") != null && !data.getFormData("search").equals("")) {
				data.setFormData("page", "1");
				// A fresh search also moves noMoreBillersPage back to 1, so the next no-more check
				// starts from the first page.
				noMoreBillersPage = 1;
			}
			else
				data.setFormData("page", Integer.toString(billerPageIndex));
		}

		if (action.equals("BLRDTL")) {
			if (currentScreen.equals("21006")) {
				lookupPage = "1";
				data.setFormData("page", lookupPage);
			}
			// The selected biller is stored here, and BPINP on 21002 sends it back as billerlist.
			setSessionData("MBILLERINDEX", data.getFormData("billerlist"));
		}

		if (currentScreen.equals("21006") && action.equals("BLRLST")) {
			// A keyword restarts the lookup at page 1. Otherwise the page after the last one read
			// is sent.
			if (data.getFormData("keyword") != null && !data.getFormData("keyword").equals(""))
				lookupPage = "1";
			else
				lookupPage = Integer.toString(lookupPageIndex);
			data.setFormData("page", lookupPage);
		}

		// Copies the stored biller and source account into the form and seeds the three calendar
		// keys. MISAMOUNT becomes "1" when an amount was entered, and that amount is kept in
		// N21003_amt0, which is deleted again when 21003 loads. Without an amount, MISAMOUNT
		// becomes "10".
		if (currentScreen.equals("21002") && action.equals("BPINP")) {

			data.setFormData("billerlist", getSessionData("MBILLERINDEX"));
			data.setFormData("fromacc", getSessionData("MFROMACCINDEX"));

			setSessionData("MCALENDAR0", AppUtils.getTodayDate());
			setSessionData("MCALENDAR1", AppUtils.getExpiryDate());
			setSessionData("MCALENDAR2", AppUtils.getTodayDate());

			if (data.getFormData("savebiller") != null && data.getFormData("savebiller").equals("1"))
				setSessionData("MBPSAVEBILLER", "YES");
			else
				setSessionData("MBPSAVEBILLER", "NO");

			if (data.getFormData("amount") != null) {
				setSessionData("MISAMOUNT", "1");
				setSessionData("N21003_amt0", data.getFormData("amount"));
			}
			else
				setSessionData("MISAMOUNT", "10");

		}

		if (currentScreen.equals("21000") && action.equals("BPINP")) {

			// With no payee chosen, the handler shows the message, sets the action to "-5" and
			// turns off communication. It then returns, so none of the later checks run.
			if (data.getFormData("payeelist") == null || data.getFormData("payeelist").equals("")) {

				showMessage(getMessage("SELECT_BILLER"));
				data.setAction("-5");
				data.setCommunicationRequired(false);
				return data;

			}

			setSessionData("MISAMOUNT", "10");
			setSessionData("MCALENDAR0", AppUtils.getTodayDate());
			setSessionData("MCALENDAR1", AppUtils.getExpiryDate());
			setSessionData("MCALENDAR2", AppUtils.getTodayDate());

		}

		if ((currentScreen.equals("51007") || currentScreen.equals("50013")) && action.equals("TXFRQDRP")) deleteSessionData("N51007_frequency");

		// Choosing category "07" turns on noOfDaysMode and sets MFREQCD to "07". Any other
		// category turns it off. onScreenLoaded applies this flag again when 51007 loads.
		if (currentScreen.equals("50013") && action.equals("TXFRQINP")) {
			if (data.getFormData("freqCategory").equals("07")) {
				noOfDaysMode = true;
				setSessionData("MFREQCD", "07");
				deleteSessionData("N51007_noofdays");
				setVisibleState("noofdays", null, false);
				setVisibleState("gnoofdays", null, false);
			}
			else {
				noOfDaysMode = false;
				setVisibleState("noofdays", null, true);
				setVisibleState("gnoofdays", null, true);
			}
		}

		// BPINP from 51003 or 51101 begins a new payment, so every recurring flag and field is
		// cleared.
		if ((action.equals("BPINP") && currentScreen.equals("51003")) || (action.equals("BPINP") && currentScreen.equals("51101"))) {
			recurringSelected = false;
			noOfDaysMode = false;
			recurringPending = false;
			resetRecurringFields();
		}

		if ((data.getAction().equals("TXFRQDRP") && currentScreen.equals("51007")) || (data.getAction().equals("BPINP") && currentScreen.equals("16006")) || (currentScreen.equals("50013") && action.equals("TXFRQINP"))
				|| (currentScreen.equals("51007") && action.equals("FTXNFROM"))) setSessionData("MSCHCON", getSessionData("MSCHCON"));

		if (data.getAction().equals("BPPRECNF") && currentScreen.equals("51007")) {
			// The server receives "Recurring@" for the selected repeat value ".@". Any other
			// value, including a missing one, is sent as an empty string.
			if (data.getFormData("repeat") != null && data.getFormData("repeat").equals(".@"))
				data.setFormData("repeat", "Recurring@");
			else
				data.setFormData("repeat", "");
		}

		return data;
	}

	@Override
	public void onFieldChanged(String compData, String compName) {

		// The checks below form an else-if chain, so at most one component is handled per call.
		// The screen id matters only for the two quickflip branches.
		super.onFieldChanged(compData, compName);
		String currentScreenID = getController().getApplicationCurrentScreenID();
		HashMap<String, String> prop = null;

		if (compName.equals("repeat") && compData.equals(".@")) {
			// Selecting repeat sets both flags, blanks the text of the frequency, day-count and
			// repeat-for components, and passes false for frequency and repeat-for.
			recurringSelected = true;
			recurringPending = true;
			prop = new HashMap<String, String>();
			prop.put("tx", "");
			formController.updateComponentWithProperties("frequency", "frequency", prop);
			formController.updateComponentWithProperties("gnoofdays", "noofdays", prop);
			formController.updateComponentWithProperties("repeatfor", "repeatfor", prop);
			setVisibleState("frequency", null, false);
			setVisibleState("repeatfor", null, false);
		}
		else
		if (compName.equals("repeat") && compData.equals("")) {
			// Clearing repeat resets all three flags and removes the frequency and day-count keys.
			// It blanks the components, redesigns the day-count and repeat-for grids, and passes
			// true for all three groups.
			recurringSelected = false;
			recurringPending = false;
			noOfDaysMode = false;
			deleteSessionData("MFREQ");
			deleteSessionData("MFREQ0");
			deleteSessionData("N51007_frequency");
			deleteSessionData("N51007_noofdays");
			prop = new HashMap<String, String>();
			prop.put("tx", "");
			formController.updateComponentWithProperties("frequency", "frequency", prop);
			formController.updateComponentWithProperties("gnoofdays", "noofdays", prop);
			reDesignGrid("gnoofdays");
			formController.updateComponentWithProperties("repeatfor", "repeatfor", prop);
			reDesignGrid("repeatfor");
			setVisibleState("frequency", null, true);
			setVisibleState("gnoofdays", null, true);
			setVisibleState("repeatfor", null, true);
		}

		else
		if (compName.equals("savebiller")) {
			if (compData.equals("1"))
				setVisibleState("aliasgd", null, false);
			else
				setVisibleState("aliasgd", null, true);
		}

		else
		if (compName.equals("addqppb")) {
			// When addqppb is "1", false is passed for both fpaliasbp and bpflash. Any other value
			// passes true.
			if (compData.equals("1")) {
				setVisibleState("fpaliasbp", null, false);
				setVisibleState("bpflash", null, false);
			}
			else {
				setVisibleState("fpaliasbp", null, true);
				setVisibleState("bpflash", null, true);
			}
		}

		else
		if (compName.equalsIgnoreCase("quickflip") && (compData.equals("1")) && (currentScreenID.equals("51011"))) {
			prop = new HashMap<String, String>();
			prop.put("tx", "");
			// On 51011, a quickflip value of "1" blanks the alias text of g45.
			uiController.updateComponentWithProperties("g45", "alias", prop);
		}

		else
		if (compName.equalsIgnoreCase("quickflip1") && (compData.equals("1")) && (currentScreenID.equals("51011"))) {
			// On 51011, quickflip1 copies MCSTITLE0 into MCSTITLE and shows the same text as the
			// alias of gcalreminder1.
			setSessionData("MCSTITLE", getSessionData("MCSTITLE0"));
			prop = new HashMap<String, String>();
			prop.put("tx", getSessionData("MCSTITLE0"));
			uiController.updateComponentWithProperties("gcalreminder1", "alias", prop);
		}

	}

	@Override
	public void onRequestFailed(String currentScreen) {

		// The parameter hides the field of the same name, so every check below uses the screen
		// that failed.
		super.onRequestFailed(currentScreen);

		if (currentScreen.equals("21003") || ((currentScreen.equals("51007")) && (!recurringSelected))) {
			setVisibleState("frequency", null, true);
			setVisibleState("repeatfor", null, true);
		}

		// For 21003 both blocks match and run in order, so the false passed here is the value that
		// remains.
		if (currentScreen.equals("21003") || ((currentScreen.equals("51007")) && (recurringSelected))) {
			setVisibleState("frequency", null, false);
			setVisibleState("repeatfor", null, false);
		}

		if (currentScreen.equals("21004")) {
			setVisibleState("fpaliasbp", null, true);
			setVisibleState("bpflash", null, true);
		}

		if (currentScreen.equals("51007")) {
			if (noOfDaysMode) {
				setSessionData("MFREQCD", "07");
				setVisibleState("noofdays", null, false);
				setVisibleState("gnoofdays", null, false);
			}
			if (!noOfDaysMode) {
				deleteSessionData("N51007_noofdays");
				deleteSessionData("MFREQCD");
				setVisibleState("noofdays", null, true);
				setVisibleState("gnoofdays", null, true);
			}
		}

		// A failure on 51003 or 1006 clears all recurring state, as a screen load does.
		if (currentScreen.equals("51003") || currentScreen.equals("1006")) {
			recurringSelected = false;
			noOfDaysMode = false;
			recurringPending = false;
			resetRecurringFields();
		}

	}

	@Override
	public void onDialogDismissed(String currentScreen) {

		// The field is refreshed from the controller, but the checks below use the parameter.
		this.currentScreen = getController().getApplicationCurrentScreenID();

		super.onDialogDismissed(currentScreen);

		// The recurring flag decides the visibility of frequency and repeat-for on 21003 and
		// 51007: false when it is set, true when it is not.
		if (((currentScreen.equals("21003")) || (currentScreen.equals("51007"))) && (recurringSelected)) {
			setVisibleState("frequency", null, false);
			setVisibleState("repeatfor", null, false);
		}

		if (((currentScreen.equals("21003")) || (currentScreen.equals("51007"))) && (!recurringSelected)) {
			setVisibleState("frequency", null, true);
			setVisibleState("repeatfor", null, true);
		}

		// Day-count handling here matches onScreenLoaded and onRequestFailed.
		if (currentScreen.equals("51007")) {
			if (noOfDaysMode) {
				setSessionData("MFREQCD", "07");
				setVisibleState("noofdays", null, false);
				setVisibleState("gnoofdays", null, false);
			}
			if (!noOfDaysMode) {
				deleteSessionData("N51007_noofdays");
				deleteSessionData("MFREQCD");
				setVisibleState("noofdays", null, true);
				setVisibleState("gnoofdays", null, true);
			}
		}

		if (currentScreen.equals("51003") || currentScreen.equals("1006")) {
			recurringSelected = false;
			noOfDaysMode = false;
			recurringPending = false;
			resetRecurringFields();
		}
	}

	@Override
	public void onDataLoaded(String response, String componentName) {
		// Runs only when the main schedule calendar on 51007 returns a value. The response is
		// parsed as dd/MM/yyyy and MSYSTEMDATE as dd/MMM/yyyy, where the month is an abbreviation
		// parsed in the default locale.
		if (getCurrentScreenId().equals("51007") && componentName.equals("calendarschedmain")) {

			SimpleDateFormat fromFormat = new SimpleDateFormat("dd/MM/yyyy");
			SimpleDateFormat toFormat = new SimpleDateFormat("dd/MMM/yyyy");
			Date dateFrom = null;
			Date curDate = null;
			try {
				dateFrom = fromFormat.parse(response);
				curDate = toFormat.parse(getSessionData("MSYSTEMDATE"));
				// A start date one day before the system date clears both flags, blanks the
				// frequency, day-count and repeat-for text, and redesigns the frequency and
				// repeat-for grids.
				if (curDate.after(dateFrom)) {
					if ((recurringPending) || (!recurringPending)) {
						recurringSelected = false;
						recurringPending = false;
						HashMap<String, String> props = new HashMap<String, String>();
						props.put("tx", "");

						formController.updateComponentWithProperties("frequency", "frequency", props);
						reDesignGrid("frequency");

						formController.updateComponentWithProperties("gnoofdays", "noofdays", props);

						formController.updateComponentWithProperties("repeatfor", "repeatfor", props);
						reDesignGrid("repeatfor");

					}
				}
				// A start date on or after the system date selects recurring again, but only while
				// a selection is still pending.
				if (((curDate.before(dateFrom)) || (curDate.equals(dateFrom))) && (recurringPending)) {
					recurringSelected = true;
				}
			}
			catch (ParseException e) {
				// If either date fails to parse, the check stops and no flag or component changes.
				String.valueOf(e);
			}
			catch (java.text.ParseException e) {
				String.valueOf(e);
			}
		}
	}

	@Override
	public boolean shouldInterceptAction(String listName, boolean isForwardScrolling) {
		String blockScrollFlag, isNoMore;
		boolean consumedEvent = true;

		if ("mxshd_BLRLST_payto".equals(listName)) {
			blockScrollFlag = getSessionData("MBLRBLKSCRL");
			isNoMore = getSessionData("MBLRNOMORE");
			if (isNoMore == null || isNoMore.equals("")) isNoMore = "10";
			if (blockScrollFlag != null && !blockScrollFlag.equals("") && blockScrollFlag.equals("1")) {
				setSessionData("MBLRBLKSCRL", null);
			}
			else {
				consumedEvent = false;
			}
			if (isNoMore.equals("1")) {
				// Example: with billerPageIndex 3 and noMoreBillersPage 2, the toast shows and
				// noMoreBillersPage becomes 3, so another scroll on page 3 stays silent. At page 2
				// or below, no toast shows.
				if (billerPageIndex > 2) {
					if (noMoreBillersPage != billerPageIndex) {
						new CustomToast(uiController, uiController.getContext(), "No more billers to display", "3");
					}
				}
				noMoreBillersPage = billerPageIndex;
			}
			return consumedEvent;
		}
		else if ("mxshd_MBPLST_tootheracc".equals(listName)) {
			blockScrollFlag = getSessionData("MBFVBLKSCRL");
			isNoMore = getSessionData("MBFVNOMORE");
			if (isNoMore == null || isNoMore.equals("")) isNoMore = "10";
			if (blockScrollFlag != null && !blockScrollFlag.equals("") && blockScrollFlag.equals("1")) {
				setSessionData("MBFVBLKSCRL", null);
			}
			else {
				consumedEvent = false;
			}
			if (isNoMore.equals("1")) {
				// Favourites share noMoreBillersPage with the biller list, so a page recorded by
				// one list also counts for the other.
				if (favouritePageIndex > 2) {
					if (noMoreBillersPage != favouritePageIndex) {
						new CustomToast(uiController, uiController.getContext(), "No more billers to display", "3");
					}
				}
				noMoreBillersPage = favouritePageIndex;
			}
			return consumedEvent;
		}
		else
		if ("mxsh_MRCLST_merchantlist".equals(listName)) {
			blockScrollFlag = getSessionData("MPMLKSCRL");
			isNoMore = getSessionData("MPNOMORE");
			if (isNoMore == null || isNoMore.equals("")) isNoMore = "10";
			if (blockScrollFlag != null && !blockScrollFlag.equals("") && blockScrollFlag.equals("1")) {
				setSessionData("MPMLKSCRL", null);
			}
			else {
				consumedEvent = false;
			}
			// The merchant-list toast takes its text from MNOMERCTXT0 and shows on every scroll
			// while the no-more flag is "1".
			if (isNoMore.equals("1")) new CustomToast(uiController, uiController.getContext(), getSessionData("MNOMERCTXT0"), "3");
			return consumedEvent;
		}
		else if ("mxsh_BLRLST_payeelist".equals(listName)) {
			blockScrollFlag = getSessionData("MBLOCKSCROLL");
			isNoMore = getSessionData("MNOMORETXN");
			if (isNoMore == null || isNoMore.equals("")) isNoMore = "10";
			if (blockScrollFlag != null && !blockScrollFlag.equals("") && blockScrollFlag.equals("1")) {
				setSessionData("MBPBLKSCRL", null);
			}
			else {
				consumedEvent = false;
			}
			// The payee-list toast text comes from MNOBPTXT0 and shows on every scroll while
			// MNOMORETXN is "1".
			if (isNoMore.equalsIgnoreCase("1")) new CustomToast(uiController, uiController.getContext(), getSessionData("MNOBPTXT0"), "3");
			return consumedEvent;
		}
		else if ("mxshd_BANKLIST_bankid".equals(listName)) {
			blockScrollFlag = getSessionData("MBILLERSCROLOCK");
			isNoMore = getSessionData("MBKNOMORE");
			if (isNoMore == null || isNoMore.equals("")) isNoMore = "10";
			if (blockScrollFlag != null && !blockScrollFlag.equals("") && blockScrollFlag.equals("1")) {
				setSessionData("MBKBLKSCR", null);
			}
			else {
				consumedEvent = false;
			}
			// The bank-list toast uses the context saved in the constructor and takes its text
			// from MNOPAYTXT0.
			if (isNoMore.equalsIgnoreCase("1")) new CustomToast(uiController, context, getSessionData("MNOPAYTXT0"), "3");
			return consumedEvent;
		}
		return super.shouldInterceptAction(listName, isForwardScrolling);
	}

	@Override
	public String resolveMessage(String htmlData, String screenTitle, String dialogCustomText) {

		// The 4th "~" segment lists the tag ids; their values follow from the 5th segment on.
		String[] screenArr = htmlData.split("\\~");
		// htmlData with fewer than four "~" segments is returned as it is. Each value read below
		// must be an integer, or parseInt throws NumberFormatException.
		if (screenArr.length < 4)
			return htmlData;
		// The page value must exist at the matching index: an id at position i with fewer than i +
		// 5 segments throws ArrayIndexOutOfBoundsException.
		String[] ids = screenArr[3].split("\\,");
		int index = 4;

		// Example: "<html>21006~a~b~1*MBLRPGINDX~2" matches ids[0], reads segment 4 as 2, and sets
		// lookupPageIndex to 3, which is the next page that processFormData requests.
		if (htmlData.startsWith("<html>21006~")) {
			for (int i = 0; i < ids.length; ++i) {
				if (ids[i].equalsIgnoreCase("1*MBLRPGINDX")) {
					lookupPageIndex = Integer.parseInt(screenArr[i + 4]);
					lookupPageIndex++;
				}
			}
		}

		// The favourite index is stored one past the page read, so page 1 gives 2.
		if (htmlData.startsWith("<html>51003~")) {
			for (int i = 0; i < ids.length; ++i) {
				if (ids[i].equalsIgnoreCase("1*MBFVPAGEINDX")) {
					favouritePageIndex = Integer.parseInt(screenArr[i + 4]);
					favouritePageIndex++;
				}
			}
		}

		// Screens 21000, 51001 and 51101 all write billerPageIndex, so whichever of them was
		// resolved last decides the next biller page.
		if (htmlData.startsWith("<html>21000~")) {
			for (int i = 0; i < ids.length; ++i) {
				if (ids[i].equalsIgnoreCase("1*MBPPAGEINDX")) {
					billerPageIndex = Integer.parseInt(screenArr[i + 4]);
					billerPageIndex++;
				}
			}
		}

		if (htmlData.startsWith("<html>51001~")) {
			for (int i = 0; i < ids.length; ++i) {
				if (ids[i].equalsIgnoreCase("1*MBPPAGEINDX")) {
					billerPageIndex = Integer.parseInt(screenArr[i + 4]);
					billerPageIndex++;
					String s = "[updateserver] mybillerPageIndex = " + billerPageIndex;
				}
			}
		}

		if (htmlData.startsWith("<html>51101~")) {
			for (int i = 0; i < ids.length; ++i) {
				if (ids[i].equalsIgnoreCase("1*MBPPAGEINDX")) {
					// index holds 4, so this reads the same position as the other screens.
					billerPageIndex = Integer.parseInt(screenArr[i + index]);
					billerPageIndex++;
				}
			}
		}

		// The HTML is always returned unchanged. The only effect of this method is on the page
		// counters.
		return htmlData;

	}

}
