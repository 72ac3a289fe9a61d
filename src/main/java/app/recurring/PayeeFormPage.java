/*
 * Handles the payee add, edit and delete screens (16100, 16101, 16104, 16105) by adjusting session
 * data and the outgoing form on each submission. processFormData runs four steps in a fixed order:
 * clearStaleFields, updateSearchFlags, applyCitySearchResult and fillMobileFromContact. It then
 * hands the form to the base handler. The steps share state only through session keys such as
 * MSEACHLIST, MZIPSERVICEFLAG, MZIPSERVICETXT and N16101_tiaddPMNoiInp. The lifecycle hooks also
 * read those keys to repeat a search, report a ZIP error or start a ZIP search.
 * buildRequestPayload checks the 16101 fields and returns the first failing message, or null.
 */
package app.recurring;

import android.content.Context;
import android.widget.Toast;

import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

import org.json.JSONException;
import org.json.JSONObject;

import app.screen.BaseScreenHandler;
import app.screen.model.AppUtils;

/**
 * Manages the Add-Payee / Edit-Payee / Delete-Payee forms (16100/16101 area).
 * Handles contact picker, search results, and all field validation.
 */
public class PayeeFormPage extends BaseScreenHandler {

	public UIController uiController;

	public PayeeFormPage(UIController controller) {
		super(controller);
		this.uiController = controller;
		Context context = controller.appContext;
	}

	public final Boolean isValidEmail(String email) {
		// A null or empty email counts as valid, so the field is optional; buildRequestPayload
		// combines this with its own space check.
		if (email == null || email.length() == 0) return Boolean.TRUE;
		return AppUtils.isValidEmailAddress(email);
	}

	// ── Session cleanup ───────────────────────────────────────────────────────

	public final void clearStaleFields(String action, String screen) {
		// Both arguments must be non-null because equals is called on them. Only the 19000/19004
		// branch ignores the screen; each other branch needs a specific action and screen pair.
		if ((action.equals("RADDPAYEE") || action.equals("REDTPAYEE") || action.equals("RDELPAYEE"))
				&& screen.equals("16100")) {
			deleteSessionData("N16101_tiaddPSTiInp0");
			deleteSessionData("MAPSTIINP0");
			deleteSessionData("MAPSDIGCON");
			deleteSessionData("MAPSDI0");
			deleteSessionData("N16101_tiaddPPiInp0");
			deleteSessionData("MAPPIINP0");
			deleteSessionData("MAPPRVCON");
			deleteSessionData("N16101_tiaddPCMiInp0");
			deleteSessionData("MAPCMIINP0");
			deleteSessionData("MAPCIMUCON");
			deleteSessionData("N16101_tiaddPMNoiInp0");
			deleteSessionData("MAPNMBR0");
			deleteSessionData("MAPDIT0");
			deleteSessionData("MDISCLAIMER");
			deleteSessionData("MAPFNINP0");
			deleteSessionData("MAPMNINP0");
			deleteSessionData("MAPLNINP0");
			deleteSessionData("MAPZIPINP0");
			deleteSessionData("MAPSTRINP0");
			deleteSessionData("MAPEMLINP0");
			deleteSessionData("MAPNNINP0");
			deleteSessionData("MCPTCCON");
			deleteSessionData("MAEDHEADER0");
			deleteSessionData("MAEDNEXT");
			deleteSessionData("MAEDCONF");
		} else if (action.equals("RSVCLST") && screen.equals("16104")) {
			deleteSessionData("MZIPERROR");
			deleteSessionData("MAPNMBR0");
			deleteSessionData("MAPFNINP0");
			deleteSessionData("MAPMNINP0");
			deleteSessionData("MAPLNINP0");
			deleteSessionData("MAPZIPINP0");
			deleteSessionData("MAPSTRINP0");
			deleteSessionData("MAPEMLINP0");
			deleteSessionData("MAPNNINP0");
		} else if (action.equals("19000") || action.equals("19004")) {
			deleteSessionData("N19000_iRemitRefNo");
			deleteSessionData("N19004_iRemitRefNo");
		} else if ((action.equals("RPAYEECNF") || action.equals("ZIPSRCH")) && screen.equals("16101")) {
			deleteSessionData("MAPNMBR0");
			deleteSessionData("MAPFNINP0");
			deleteSessionData("MAPMNINP0");
			deleteSessionData("MAPLNINP0");
			deleteSessionData("MAPZIPINP0");
			deleteSessionData("MAPSTRINP0");
			deleteSessionData("MAPEMLINP0");
			deleteSessionData("MAPNNINP0");
		} else if ((action.equals("PRVSUB") || action.equals("CTYSUB")) && screen.equals("16105")) {
			deleteSessionData("MAPNMBR0");
			deleteSessionData("MAPFNINP0");
			deleteSessionData("MAPMNINP0");
			deleteSessionData("MAPLNINP0");
			deleteSessionData("MAPZIPINP0");
			deleteSessionData("MAPSTRINP0");
			deleteSessionData("MAPEMLINP0");
			deleteSessionData("MAPNNINP0");
		}
	}

	// ── Contact helpers ───────────────────────────────────────────────────────

	public final void fillMobileFromContact(String action, FormData form) {
		// These actions leave the stored mobile number as it is.
		if (action.equals("RSVCLST") || action.equals("ZIPSRCH") || action.equals("PRVSRCH")
				|| action.equals("CTYSRCH") || action.equals("16100")) {

		} else if (action.equals("16101") && form.getFormData("tiaddPMNoiInp") != null
				&& form.getFormData("tiaddPMNoiInp").length() > 0) {
			// Reads the field as contact JSON, goes through Contact then Phone, and picks one
			// number from it. Each helper catches its JSONException and yields null instead.
			String contact = extractPhoneNumber(getPhoneObject(getContactObject(parseContactJson(form))));
			if (contact != null) {
				// Keeps at most the last 10 characters. For example, "+639171234567" (13 chars)
				// gives substring(3) = "9171234567", while shorter strings are kept whole. This
				// matches the length check in buildRequestPayload.
				String raw = contact.substring(Math.max(contact.length() - 10, 0));
				setSessionData("N16101_tiaddPMNoiInp", raw);
			}
		} else if (action.equals("mxphonebook_16101_16101_tiaddPMNoiInp")) {
			// Choosing the phonebook action discards the previously stored number, so a fresh pick
			// replaces it.
			deleteSessionData("N16101_tiaddPMNoiInp");
			deleteSessionData("MAPNMBR");
		}
	}

	public final void applyCitySearchResult(String action, String screen, FormData form) {
		String searchType = getSessionData("MSEACHLIST");
		// MSEACHLIST "2" is written by updateSearchFlags when CTYSRCH runs on 16101. Here it is
		// consumed on 16105, so the ZIP text saved then is copied back into the form.
		if (searchType != null && searchType.equals("2") && action.equals("CTYSRCH") && screen.equals("16105")) {
			form.setFormData("tiaddPPiInp", getSessionData("MZIPSERVICETXT"));
		}
	}

	// JSON parsing helpers

	public final JSONObject getContactObject(JSONObject root) {
		JSONObject obj = null;
		try {
			obj = root.getJSONObject("Contact");
		} catch (JSONException e) { e.printStackTrace(); }
		return obj;
	}

	public final JSONObject getPhoneObject(JSONObject contact) {
		JSONObject obj = null;
		try {
			obj = contact.getJSONObject("Phone");
		} catch (JSONException e) { e.printStackTrace(); }
		return obj;
	}

	public final String extractPhoneNumber(JSONObject phones) {
		String number = null;
		if (phones != null) {
			try {
				// Numbers are tried in the order MOBILE, HOME, WORK, CUSTOM. Absent keys are skipped;
				// when none is present, org.json getString on CUSTOM throws and goes to the catch below.
				if (phones.has("MOBILE")) {
					// Spaces are removed first, so "0917 123 4567" becomes "09171234567" before
					// the last-10 trim.
					number = phones.getString("MOBILE").replaceAll(" ", "");
				} else if (phones.has("HOME")) {
					number = phones.getString("HOME").replaceAll(" ", "");
				} else if (phones.has("WORK")) {
					number = phones.getString("WORK").replaceAll(" ", "");
				} else if (phones.getString("CUSTOM") != null) {
					number = phones.getString("CUSTOM").replaceAll(" ", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// The stored mobile becomes "", which buildRequestPayload later rejects because
				// its length is not 10.
				setSessionData("N16101_tiaddPMNoiInp", "");
				Toast.makeText(getAppContext(), "No mobile number defined", Toast.LENGTH_LONG).show();
			}
		}
		return number;
	}

	public final JSONObject parseContactJson(FormData form) {
		JSONObject root = null;
		try {
			// Input that is not a JSON object, such as typed digits, throws here and leaves root
			// as null.
			root = new JSONObject(form.getFormData("tiaddPMNoiInp"));
		} catch (JSONException e) { e.printStackTrace(); }
		return root;
	}

	// ── Service flag helpers ──────────────────────────────────────────────────

	public final void updateSearchFlags(String action, String screen, FormData form) {
		// MZIPSERVICEFLAG is "1" only after ZIPSRCH and "2" after any other action.
		// onRequestFailed shows the ZIP error only in the "1" case.
		if (action.equals("ZIPSRCH")) setSessionData("MZIPSERVICEFLAG", "1");
		if (!action.equals("ZIPSRCH")) setSessionData("MZIPSERVICEFLAG", "2");
		// MSEACHLIST records which search was last started on 16101. onScreenClosed uses it to
		// re-run that search.
		if (action.equals("PRVSRCH") && screen.equals("16101")) setSessionData("MSEACHLIST", "1");
		if (action.equals("CTYSRCH") && screen.equals("16101")) {
			setSessionData("MSEACHLIST", "2");
			String zipVal = form.getFormData("tiaddPPiInp");
			// An empty value keeps the previously saved MZIPSERVICETXT.
			if (!zipVal.equals("")) setSessionData("MZIPSERVICETXT", zipVal);
		}
	}

	// ── Base class overrides ──────────────────────────────────────────────────

	@Override
	public FormData processFormData(FormData form) {
		String currentScreen = getCurrentScreenId();
		String action = form.getAction();
		// Session cleanup runs before the flag and contact steps. Those steps then write fresh
		// values that the base handler sees.
		clearStaleFields(action, currentScreen);
		updateSearchFlags(action, currentScreen, form);
		applyCitySearchResult(action, currentScreen, form);
		fillMobileFromContact(action, form);
		if (action.equals("RPAYEECNF") && currentScreen.equals("16101")) {
			// On confirm, the form field is replaced by the trimmed number in session, so the raw
			// contact JSON is not sent.
			form.setFormData("tiaddPMNoiInp", getSessionData("N16101_tiaddPMNoiInp"));
		}
		super.processFormData(form);
		return form;
	}

	@Override
	public void onScreenClosed(String screenId) {
		// When the search list closes, the search recorded in MSEACHLIST is performed again. Any
		// value other than "1" or "2" does nothing.
		if (screenId.equals("APSeachService")) {
			String type = getSessionData("MSEACHLIST");
			if (type.equals("1")) performAction("PRVSRCH", true, false, null);
			else if (type.equals("2")) performAction("CTYSRCH", true, false, null);
		}
	}

	@Override
	public void onRequestFailed(String screenId) {
		// The dialog appears only when the last action was ZIPSRCH and MZIPERROR is "1". The base
		// handler runs in every case.
		if (screenId.equals("16101") && getSessionData("MZIPSERVICEFLAG").equals("1")) {
			String err = getSessionData("MZIPERROR");
			if (err != null && err.equals("1")) {
				uiController.showInfoDialog(getSessionData("MZIPERRORTXT0"));
			}
		}
		super.onRequestFailed(screenId);
	}

	@Override
	public void onDataLoaded(String screenId, String componentId) {
		// Loading the ZIP component on a four-character screen id starts ZIPSRCH. That search sets
		// MZIPSERVICEFLAG to "1" in updateSearchFlags.
		if (componentId.equals("tiaddPZCiInp") && screenId.length() == 4) {
			performAction("ZIPSRCH", true, false, null);
		}
		super.onDataLoaded(screenId, componentId);
	}

	/**
	 * Validates name/email/mobile fields before sending the request.
	 * Returns a message if invalid, null if OK.
	 */
	@Override
	public String buildRequestPayload(FormData form) {
		// Only action 16101 is validated; every other action returns null.
		if (form.getAction().equals("16101")) {
			String fn = form.getFormData("tiaddPFNiInp");
			String mn = form.getFormData("tiaddPMNiInp");
			String ln = form.getFormData("tiaddPLNiInp");
			String street = form.getFormData("tiaddPSiInp");
			String mobile = getSessionData("N16101_tiaddPMNoiInp");
			String email = form.getFormData("tiaddPEAiInp");
			String nick  = form.getFormData("tiaddPNMiInp");
			Boolean emailOk = isValidEmail(email);
			// Allows letters, digits, space and the listed punctuation, and needs at least one
			// character. A trimmed empty first, last or street value therefore fails, while an
			// empty middle name is skipped.
			String charRule = "^[a-zA-Z0-9()\\-=\\*\\.\\?;,+:\\\\/!`&#_%$\\\"\\[\\]\\{\\}\\^@'' |]+$";
			if (fn != null && !fn.trim().matches(charRule))
				return "First name may contain the following values: (a) a-z (b) A-Z (c) 0-9 (d) Special characters ()\\-=*.?;,+:/!`&#_%$\"[]{}^@|";
			if (mn != null && !mn.isEmpty() && !mn.trim().matches(charRule))
				return "Middle name may contain the following values: (a) a-z (b) A-Z (c) 0-9 (d) Special characters ()\\-=*.?;,+:/!`&#_%$\"[]{}^@|";
			if (ln != null && !ln.trim().matches(charRule))
				return "Last name may contain the following values: (a) a-z (b) A-Z (c) 0-9 (d) Special characters ()\\-=*.?;,+:/!`&#_%$\"[]{}^@|";
			if (street != null && !street.trim().matches(charRule))
				return "Street may contain the following values: (a) a-z (b) A-Z (c) 0-9 (d) Special characters ()\\-=*.?;,+:/!`&#_%$\"[]{}^@|";
			// The mobile comes from session, not the form. Null skips this check, but "" fails it.
			if (mobile != null && mobile.length() != 10)
				return "Invalid mobile number format. Please try again with a valid mobile number format (+639XXXXXXXXX).";
			if (!emailOk || (email != null && email.length() != 0 && email.contains(" ")))
				return "Please follow email format <email@gmail.com>";
			if (nick != null && !nick.trim().matches(charRule))
				return "Nickname may contain the following values: (a) a-z (b) A-Z (c) 0-9 (d) Special characters ()\\-=*.?;,+:/!`&#_%$\"[]{}^@|";
		}
		return null;
	}
}
