/*
 * Drives the list screen 16400 and its status drop-down screen 16402 through session data and two
 * fields. processFormData branches on action and current screen to set paging fields, build the
 * drop-down strings, store the picked status, or clear the status filter. valueByCode is built by
 * populateListDrops and read when a status is picked on 16402. remMode is set during paging and
 * read by shouldInterceptAction to decide on the end-of-list toast.
 */
package app.recurring;

import android.content.Context;

import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

import app.screen.BaseScreenHandler;
import app.screen.model.CustomToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Paging and status drop-down wiring for the PTCL list screens.
 */
public class PtclListPage extends BaseScreenHandler {

	public String remMode;
	public UIController uiController;
	public Context context;
	public Map<String, String> valueByCode;

	public PtclListPage(UIController controller) {
		super(controller);
		this.uiController = controller;
		this.context=uiController.appContext;
	}

	public String[] splitByDash(String source) {
		// A null source gives an empty array, so callers loop zero times.
		return source != null ? source.split("-") : new String[0];
	}

	public String[] splitByUnderscore(String source) {
		return source != null ? source.split("_") : new String[0];
	}

		/**
		 * Icon value "1" restarts at page 1, index 0, and reapplies any stored status. Otherwise
		 * the page is MREMPAGE + 1 (e.g. "3" gives 4), and a missing or empty MREMPAGE gives 0,
		 * leaving remPage unset.
		 */
		public final void applyRemPaging(String iconToken, FormData form) {
		if (iconToken != null && iconToken.equals("1")) {
			remMode = "1";
			form.setFormData("remPage", "1");
			form.setFormData("remStartIndex", "0");
			String stat = getSessionData("MSTATCODE");
			if (stat != null) form.setFormData("tbPCTLl", stat);
		} else {
			remMode = "2";
			String pageData = getSessionData("MREMPAGE");
			int page = (pageData != null && !pageData.equals("")) ? Integer.parseInt(pageData) + 1 : 0;
			if (page >= 1) form.setFormData("remPage", Integer.toString(page));
			form.setFormData("remStartIndex", getSessionData("MREMSTRTINDX"));
		}
	}

		/**
		 * MREMPTCLIST holds "code_label" entries joined by "-". For example, "A_Open-C_Closed"
		 * gives keys "A~C~", values "Open~Closed~", drop0 "16400~16400~", drop1 "0~0~" and a count
		 * of "2". Each entry needs an underscore, or pairEntry[1] is out of range.
		 */
		public final void populateListDrops() {
		String[] entries = splitByDash(getSessionData("MREMPTCLIST"));
		StringBuilder keys = new StringBuilder();
		StringBuilder vals = new StringBuilder();
		StringBuilder drop0 = new StringBuilder();
		StringBuilder drop1 = new StringBuilder();
		valueByCode = new HashMap<String, String>();
		// index of the last entry; stays 0 when the list is empty
		int last = 0;
		for (int i = 0; i < entries.length; i++) {
			String[] pairEntry = splitByUnderscore(entries[i]);
			valueByCode.put(pairEntry[0], pairEntry[1]);
			keys.append(pairEntry[0]).append("~");
			vals.append(pairEntry[1]).append("~");
			drop0.append("16400~");
			drop1.append("0~");
			last = i;
		}
		setSessionData("MPTCLDROP2", keys.toString());
		setSessionData("MPTCLLSTVAL0", vals.toString());
		setSessionData("MPTCLDROP0", drop0.toString());
		setSessionData("MPTCLDROP1", drop1.toString());
		setSessionData("MPTCLDROP4", String.valueOf(last + 1));
	}
	/* ------------------------------------------------------------------
	 * Screen hooks
	 * ------------------------------------------------------------------ */

	@Override
	public void onScreenLoaded(String screenId) {
		super.onScreenLoaded(screenId);
		if (screenId.equals("16400")) {
			// Copies the six values stored for screen 16400 into M-prefixed keys when that screen
			// loads.
			setSessionData("MPTCLFCAL0", getSessionData("N16400_clPTCFDl0"));
			setSessionData("MPTCLFCAL1", getSessionData("N16400_clPTCFDl1"));
			setSessionData("MPTCLFCAL2", getSessionData("N16400_clPTCFDl2"));
			setSessionData("MPTCLTCAL0", getSessionData("N16400_clPTCTDl0"));
			setSessionData("MPTCLTCAL1", getSessionData("N16400_clPTCTDl1"));
			setSessionData("MPTCLTCAL2", getSessionData("N16400_clPTCTDl2"));
		}
	}

	@Override
	public FormData processFormData(FormData form) {
		String currentScreen = getCurrentScreenId();
		String action = form.getAction();

		if (action.equalsIgnoreCase("REMLST") && currentScreen.equals("16400")) {
			// remMode first receives the raw icon value, and applyRemPaging then overwrites it
			// with "1" or "2".
			applyRemPaging(remMode = form.getFormData("iPCTLlicon"), form);
		}

		else if (action.equals("16402")) {
			populateListDrops();
		}

		else if (action.equals("16400") && currentScreen.equals("16402")) {
			String picked = form.getFormData("gPTCLlistdrop");
			// valueByCode is only built by populateListDrops, so this instance must have handled
			// action 16402 first.
			String disp = valueByCode.get(picked);
			setSessionData("MSTATCODE", picked);
			setSessionData("MSTATVALUE", disp);
		}

		else if (action.equals("REMLST") && currentScreen.equals("16100")) {
			// Clears the status code and label, so the next icon-driven applyRemPaging finds no
			// MSTATCODE to reapply.
			deleteSessionData("N16400_tbPCTLl");
			deleteSessionData("N16400_tbPCTLl0");
			deleteSessionData("MTXSTATREM");
			deleteSessionData("MTXSTATREM0");
			deleteSessionData("MSTATCODE");
			deleteSessionData("MSTATVALUE");
		}

		else if (action.equals("REMVIEW") || action.equals("RMXTXNCNF")) {
			// Copies the alternate list's value into gPTClList when present, so both list variants
			// submit under one field.
			String altView = form.getFormData("gPTClList1");
			if (altView != null) form.setFormData("gPTClList", altView);
		}
		return form;
	}

	@Override
	public void onRequestFailed(String screenId) {
		// The base handler runs first, and then the status label is restored on tbPCTLl.
		super.onRequestFailed(screenId);
		if (screenId.equals("16400")) {
			String label = getSessionData("MSTATVALUE");
			if (label != null) {
				HashMap<String, String> p = new HashMap<String, String>();
				p.put("tx", label);
				uiController.updateComponentWithProperties("gPCTLl", "tbPCTLl", p);
			}
			String skin = getSessionData("MPTCLISTCON");
			String skin2 = getSessionData("MPTCFLISTCON");
			// MPTCLISTCON "2" shows gPTClList1; otherwise MPTCFLISTCON "2" shows gPTClList; if
			// neither is "2", visibility is unchanged.
			if (skin != null && skin.equalsIgnoreCase("2")) {
				setVisibleState("gPTClList", null, false);
				setVisibleState("gPTClList1", null, true);
			} else if (skin2 != null && skin2.equalsIgnoreCase("2")) {
				setVisibleState("gPTClList", null, true);
				setVisibleState("gPTClList1", null, false);
			}
		}
	}

	@Override
	public boolean shouldInterceptAction(String key, boolean b) {
		// A scroll on the list is blocked only when MBFVBLKSCRL is "1". The flag is reset to null
		// right away, so only one scroll is blocked. The toast appears only when MBFVNOMORE is "1"
		// (default "10") and the last paging did not come from the icon.
		if ("mxshd_REMLST_gPTClList".equals(key)) {
			String block = getSessionData("MBFVBLKSCRL");
			String rows = getSessionData("MBFVNOMORE");
			if (rows == null || rows.equals("")) rows = "10";
			boolean atEnd;
			if (block == null || block.equals("") || !block.equals("1")) {
				atEnd = false;
			} else {
				setSessionData("MBFVBLKSCRL", null);
				atEnd = true;
			}
			if (rows.equalsIgnoreCase("1") && atEnd) {
				if (remMode != null && !remMode.equals("1")) {
					new CustomToast(uiController, context, getSessionData("MNOBILLTXT0"), "3");
				}
			}
			return atEnd;
		}
		return super.shouldInterceptAction(key, b);
	}
}
