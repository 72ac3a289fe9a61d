/*
 * Adjusts one banking app screen's handling of form submissions, screen loads and closes, failed
 * requests, dialog dismissals and grid scroll actions, keyed on screen IDs and action codes.
 * processFormData rewrites outgoing form fields and session values before a request, and it can
 * set the action to "-5" with communication turned off. Paging spans several calls: resolveMessage
 * reads MPGINDX from a request message into txnPage or branchPage. Later TRXHIS and BRCHSCRL
 * submissions send that number as "page", and shouldInterceptAction decides whether a scroll
 * action is intercepted. Image flows share session keys such as MPICONACCOUNT, NcameraKey0 and
 * NgalleryKey0: onScreenClosed opens camera or gallery pickers, and on the picture popup's close
 * promoteTempImage moves the "temp" file to its final name before the grid is redrawn.
 */
package app.banking.form;

import android.view.View;

import app.screen.BaseScreenHandler;
import app.screen.model.AppUtils;
import app.screen.model.CustomToast;

import com.cbc.mobilebanking.MainActivity;
import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

import lib.ui.options.dialog.OptionsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AccountFormHandler extends BaseScreenHandler {
	/**
	 * Next transaction-history page to request; 0 means no page index has been seen, so TRXHIS
	 * sends page 1. resolveMessage sets it to the received MPGINDX plus one.
	 */
	public int txnPage;
	/**
	 * Next branch-list page to request, kept like txnPage; a new search or a closed branch search
	 * resets it to 0.
	 */
	public int branchPage;
	/**
	 * Last MPGINDX seen for screens 15020 and 15050; empty means no page has loaded, so the next
	 * request asks for page 1.
	 */
	public String pageIndex = "";
	public UIController uiController;
	/**
	 * One or more runs of letters, digits or '|' joined by single spaces, so an empty string,
	 * leading or trailing spaces, or double spaces fail; "My Savings|Joint" matches, "My  Savings"
	 * does not.
	 */
	public String aliasPattern = "^[a-zA-Z0-9|]+( [a-zA-Z0-9|]+)*$";
	/**
	 * True while the customer cover-picture flow runs (set when a "cameraopt" screen closes),
	 * false for account icons; it picks which scaled image is written and which grid is rebuilt.
	 */
	public boolean isCustomerImage = false;
	public String lastImageName;
	/**
	 * Temporary image key of the customer picture, built as MCUSTID plus "dtltemp" when the
	 * PERSON-ACCOUNT popup closes.
	 */
	public String tempImageKey;

	public AccountFormHandler(UIController controller) {
		super(controller);
		uiController = controller;
	}

	@Override
	public FormData processFormData(FormData data) {
		// The checks below are separate ifs, so more than one can change the same submission; only
		// the final block is an else-if chain.
		String curScreenId = getController().getApplicationCurrentScreenID();
		String Action = data.getAction();

		// The fromaccount value is split on '|' into index and value: "2|X" stores MFDFROMINDEX
		// "2" and MFDFROM0 "X". The value is expected to contain a '|'.
		if (Action.equalsIgnoreCase("15005") && curScreenId.equalsIgnoreCase("15019")) {
			String temp = data.getFormData("fromaccount");
			if (temp != null && !temp.equals("")) {
				String[] split = temp.split("\\|");
				setSessionData("MFDFROM0", split[1]);
				setSessionData("MFDFROMINDEX", split[0]);
			}
		}

		// RECTXN on screen 15001 resets paging, so the next TRXHIS starts at page 1.
		if (Action.equalsIgnoreCase("RECTXN") && curScreenId.equalsIgnoreCase("15001")) {
			txnPage = 0;
		}
		// With txnPage at 0 the request asks for page 1; otherwise it asks for txnPage, which
		// resolveMessage has already moved past the last index (MPGINDX "3" gives txnPage 4 and
		// page "4").
		if (Action.equalsIgnoreCase("TRXHIS") && curScreenId.equalsIgnoreCase("15001")) {
			if (txnPage == 0) {
				data.setFormData("page", "1");
			} else {
				String pageInc = Integer.toString(txnPage);
				data.setFormData("page", pageInc);
			}
		}
		// Any other action clears MPGINDX, so paging on screens 15020 and 15050 restarts once the
		// user does anything besides TRXHIS.
		if (!Action.equals("TRXHIS")) {
			deleteSessionData("MPGINDX");
		}
		// The page sent is the stored MPGINDX plus one, so "2" gives page "3"; when MPGINDX is
		// absent or empty the page is 1.
		if (Action.equalsIgnoreCase("TRXHIS") && (curScreenId.equalsIgnoreCase("15020") || curScreenId.equalsIgnoreCase("15050"))) {
			pageIndex = "";
			if (getSessionData("MPGINDX") != null && !getSessionData("MPGINDX").equals("")) {
				pageIndex = getSessionData("MPGINDX");
			}
			int nextPage = pageIndex.equals("") ? 1 : Integer.parseInt(pageIndex) + 1;
			if (nextPage >= 1) {
				String pageInc = Integer.toString(nextPage);
				data.setFormData("page", pageInc);
			}
		}

		// BRCHSCRL sent from any screen other than 15010 starts a fresh branch list at page 1.
		if (Action.equalsIgnoreCase("BRCHSCRL") && !curScreenId.equalsIgnoreCase("15010")) {
			branchPage = 0;
			data.setFormData("page", "1");
		}
		// A non-empty keyword means a new search: paging restarts at 1 and the stored keyword
		// N15010_keyword0 is removed. Without a keyword on 15010, the page comes from branchPage
		// as txnPage does for TRXHIS.
		if (Action.equalsIgnoreCase("BRCHSCRL") && (data.getFormData("keyword") != null) && !data.getFormData("keyword").equals("")) {
			branchPage = 0;
			data.setFormData("page", "1");
			deleteSessionData("N15010_keyword0");
		} else if (Action.equalsIgnoreCase("BRCHSCRL") && curScreenId.equalsIgnoreCase("15010")) {

			if (branchPage == 0) {
				data.setFormData("page", "1");
			} else {
				String pageInc = Integer.toString(branchPage);
				data.setFormData("page", pageInc);
			}

		}

		// Action 15010 on screen 15005 restores branchPage from MPGINDX, so branch scrolling
		// carries on from that index.
		if (Action.equalsIgnoreCase("15010") && curScreenId.equalsIgnoreCase("15005")) {

			String index = getSessionData("MPGINDX");
			if (index != null && !index.equals("")) {
				branchPage = Integer.parseInt(index);
			}
		}
		// On screens 15011 and 15012 the four detail actions stay local: the action becomes "-5"
		// and no communication is required.
		if ((curScreenId.equals("15011") || curScreenId.equals("15012")) && (Action.equals("CASADTL") || Action.equals("TDACDTL") || Action.equals("LOANDTL") || Action.equals("CARDDTL"))) {
			data.setAction("-5");
			data.setCommunicationRequired(false);
		}

		// On 22000 the same detail actions, or an empty action, are kept local;
		// handleAccountSelection then runs on the UI thread through applyFormData, with
		// crop-on-popup switched on first so the picture popup it opens shows cropping.
		if (curScreenId.equals("22000") && (Action.equals("CASADTL") || Action.equals("TDACDTL") || Action.equals("LOANDTL") || Action.equals("CARDDTL") || Action.equals(""))) {
			data.setCommunicationRequired(false);
			data.setAction("-5");
			((MainActivity) (getController().getContext())).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getController(AccountFormHandler.this).setShowCropOnPopup(true);
					applyFormData(AccountFormHandler.this, data);
				}
			});
		}

		// The opening-account fields are kept in session so that loading screen 15007 can copy
		// them into its display keys.
		if (data.getAction().equals("15007")) {
			setSessionData("fundfrm", data.getFormData("fundfrm"));
			setSessionData("branch", data.getFormData("branch"));
			setSessionData("initdep", data.getFormData("initdep"));
			setSessionData("accalias", data.getFormData("accalias"));
			setSessionData("cdata", data.getFormData("cdata"));
		} else if (curScreenId.equals("15004") && Action.equals("15006")) {
			String temp = data.getFormData("openact");
			if (temp == null || temp.equals("")) {
				temp = getSessionData("N15004_openact");
			}
			setSessionData("MOPENACCOUNT", temp);
			if (temp.equals("738")) {
				setSessionData("MMASTER", "2");
			} else {
				setSessionData("MMASTER", "1");
			}
		} else if (Action.equals("ACOPIN")) {
			data.setFormData("openact", getSessionData("MOPENACCOUNT"));
			setSessionData("MHEADERTXT0", "TRANSFER MONEY");
			setSessionData("MSUBHDRTXT0", "Transfer From");
		} else if (Action.equals("ORDCBK")) {
			data.setFormData("pickupfrm", getSessionData("MBRANCHID"));
		} else if (Action.equals("ACCPER") && getSessionData("MSHOWACC").equals("1")) {
			String temp;
			String strAliasName = null;
			String strAcno = getSessionData("MPERACC0");
			String[] accListOnCover = getSessionData("MPERACC0").split("~");
			String editedAccId = getSessionData("MPERACCID0");
			for (int i = 0; i < accListOnCover.length; i++) {
				temp = data.getFormData("accAlias" + i);
				if (strAliasName == null)
					strAliasName = "";
				strAliasName = strAliasName + "|" + temp;
			}
			strAliasName = strAliasName.substring(1);
			// Every alias must match aliasPattern and the count of '|' parts must equal the
			// account count. Then the last character of each list is dropped and the remaining '~'
			// become '|', so "A1~A2~" is sent as "A1|A2". Otherwise the request stays local and
			// the minimum-character dialog is shown.
			if (strAliasName.matches(aliasPattern) && strAliasName.split("\\|", -1).length == accListOnCover.length) {
				strAcno = strAcno.substring(0, strAcno.length() - 1);
				strAcno = strAcno.replace("~", "|");
				editedAccId = editedAccId.substring(0, editedAccId.length() - 1);
				editedAccId = editedAccId.replace("~", "|");
				data.setFormData("accAlias", strAliasName);
				data.setFormData("accNum", strAcno);
				data.setFormData("accID", editedAccId);
			} else {
				data.setAction("-5");
				data.setCommunicationRequired(false);
				UIController.showMinCharDialog(getController().getContext());
			}
		} else if (Action.equals("ACCOCMP")) {
			data.setFormData("aobranchid", getSessionData("MBRANCHID"));
			data.setFormData("fromIndex", getSessionData("MFDFROMINDEX"));
		} else if (Action.equals("REMACC") && data.getFormData("actinp") == null) {

			String temp = getSessionData("N15011_actinp");
			if (temp != null && !temp.equals("")) {
				data.setFormData("actinp", temp);
			} else {
				data.setAction("-5");
			}
		}

		return data;

	}

	/**
	 * Two inputs are handled. A grid selection gives an index into the '~' list MPICON0, so "a~b"
	 * with index 1 selects "b". On the alias form, MPICON0 is used whole as the id.
	 */
	public final void handleAccountSelection(FormData data) {
		isCustomerImage = false;
		if (data != null) {
			if (data.getFormData("accountlist") != null) {
				int selIndex = Integer.parseInt((data.getFormData("accountlist")));
				String tempAccId = getSessionData("MPICON0");
				String[] fIdsList = tempAccId.split("~");
				String tempAccId1 = null;
				// An index beyond the list does nothing. MPPICON0 is set to "<id>dtl" only when
				// that PNG exists, so the popup can show the current picture.
				if (fIdsList != null && fIdsList.length > selIndex) {
					tempAccId1 = fIdsList[selIndex];
					if (getController().hasPngFile(tempAccId1 + "dtl")) {
						setSessionData("MPPICON0", tempAccId1 + "dtl");
					} else {
						deleteSessionData("MPPICON0");
					}
					// "<id>dtltemp" is the file the new picture is written to; PERSON-ACCOUNT
					// closing later promotes it through promoteTempImage.
					setSessionData("MPICONACCOUNT", tempAccId1 + "dtltemp");
					setSessionData("NcameraKey0", "mxcamera_" + tempAccId1 + "dtltemp" + ":perimage:pergrid");
					setSessionData("NgalleryKey0", "mxgallery_" + tempAccId1 + "dtltemp" + ":perimage:pergrid");
					performAction("mxpop_pergrid_22000", false, false, null);
				}
			} else if (data.getFormData("accAlias0") != null) {
				String tempAccId1 = getSessionData("MPICON0");
				if (getController().hasPngFile(tempAccId1 + "dtl")) {
					setSessionData("MPPICON0", tempAccId1 + "dtl");
				} else {
					deleteSessionData("MPPICON0");
				}

				setSessionData("MPICONACCOUNT", tempAccId1 + "dtltemp");
				setSessionData("NcameraKey0", "mxcamera_" + tempAccId1 + "dtltemp" + ":perimage:pergrid");
				setSessionData("NgalleryKey0", "mxgallery_" + tempAccId1 + "dtltemp" + ":perimage:pergrid");
				performAction("mxpop_pergrid_22000", false, false, null);
			}

		}
	}

	/**
	 * Merges the icon session lists and rebuilds the grid for the current flow, either account
	 * icons or the customer cover row.
	 */
	public final void navigateToPicker() {
		if (!isCustomerImage) {
			getController().mergeSessionLists("MICON0", "MPICON0");
			reDesignGrid("accountlist");
		} else {
			getController().mergeSessionLists("MPIMG0", "MCUSTID");
			reDesignGrid("g20");
		}
	}

	/**
	 * Runs only when the fixed temporary file from the add-payee or add-biller popup exists. It
	 * writes the detail image "<MTXNTOPIMAGE0>dtl" and the alternate image under MTXNTOPIMAGE0,
	 * then deletes the temporary file.
	 */
	public final void saveNewPayeeImages() {
		if (getController().hasPngFile("paddnewpayeeltemp")) {
			String detailPayeeId = getSessionData("MTXNTOPIMAGE0") + "dtl";
			String accountId = getSessionData("MTXNTOPIMAGE0");
			getController().updateScaledPayeeImage("paddnewpayeeltemp", detailPayeeId);
			getController().updateScaledPayeeImageAlt("paddnewpayeeltemp", accountId);
			deleteSessionData("MTXNNEWPAYEE");
			uiController.deleteImageWithFilename("paddnewpayeeltemp");
		}
	}

	// Stores a temporary image under its final name and removes the temporary file
	public final void promoteTempImage(String tempKey) {
		// Each "temp" and then each "dtl" is removed from the key: "abcdtltemp" gives the key
		// "abcdtl" and the id "abc". The second image goes to the cover image in customer mode and
		// to the alternate payee image otherwise.
		if (getController().hasPngFile(tempKey)) {
			String newImageKey = tempKey.replace("temp", "");
			String newImageId = newImageKey.replace("dtl", "");
			getController().updateScaledPayeeImage(tempKey, newImageKey);
			if (isCustomerImage) {
				getController().updateScaledCoverImage(tempKey, newImageId);
			} else
				getController().updateScaledPayeeImageAlt(tempKey, newImageId);
			getController().deleteImageWithFilename(tempKey);
		}
	}

	/**
	 * Builds camera and gallery action strings around the customer id; cropping is switched on so
	 * the chosen picture is cropped.
	 */
	public final void setCameraGalleryKeys(String customerId) {
		getController().setShowCropOnPopup(true);
		setSessionData("NcameraKey0", "mxcamera_" + customerId + ":perimage:pergrid");
		setSessionData("NgalleryKey0", "mxgallery_" + customerId + ":perimage:pergrid");
	}

	/**
	 * The gallery action also carries "_mxclosepop", unlike the camera action; both keys are set
	 * before the popup opens, so it reads the new values.
	 */
	public final void setPopupImageKeys(String imageTempKey) {
		setSessionData("NcameraKey0", "mxcamera_" + imageTempKey + ":perimage:pergrid");
		setSessionData("NgalleryKey0", "mxgallery_" + imageTempKey + ":perimage:pergrid_mxclosepop");
		performAction("mxpop_g13_23020", false, false, null);
	}

	@Override
	public void onFieldChanged(String newValue, String fieldName) {
		// The email field's visible state is set to false when the filter is "Custom" and to true
		// for any other value.
		if (fieldName.equals("emailfilter")) {
			if (newValue.equals("Custom")) {
				this.setVisibleState("email", null, false);
			} else {
				this.setVisibleState("email", null, true);
			}
		}
	}

	// Renames stored files containing the given marker so the marker becomes "dtl"
	public final void renameImageFiles(String oldName) {

		// Works only when MCUSTPTYPE is "1". Matching names are collected first and then renamed:
		// with oldName "moatemp", "p7moatemp" becomes "p7dtl" and the alternate image of id "p7"
		// is updated from it. Each name holding the marker is affected, not only its end.
		String fromRecipient = getSessionData("MCUSTPTYPE");
		if (fromRecipient != null && fromRecipient.equals("1")) {
			File file = getController().getContext().getApplicationContext().getFilesDir();
			String[] fileList = file.list();
			List<String> fileNames = new ArrayList<String>();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].contains(oldName)) {
					fileNames.add(fileList[i]);
				}
			}
			for (int i = 0; i < fileNames.size(); i++) {
				String fileName = fileNames.get(i);
				String newName = fileName.replace(oldName, "dtl");
				String oldId = fileName.replace(oldName, "");
				File nFile = getController().getContext().getApplicationContext().getFileStreamPath(fileName);
				nFile.renameTo(getController().getContext().getApplicationContext().getFileStreamPath(newName));
				getController().updateScaledPayeeImageAlt(newName, oldId);
				getController().deleteImageWithFilename(fileName);
			}
		}

	}

	@Override
	public void onScreenLoaded(String curScreenId) {
		super.onScreenLoaded(curScreenId);
		try {
			// Screen IDs are tested one by one here, then as one else-if chain from screen 15007
			// on.
			if (curScreenId.equals("1005") && getCurrentTitle().equals("1004")) {
				setSessionData("MCOUNTRYCODE1", "+63");
			}
			// REMACC reads this "0" when the submitted form has no actinp field.
			if (curScreenId.equals("15011")) {
				setSessionData("N15011_actinp", "0");
			}

			if (curScreenId.equals("15000")) {
				txnPage = 0;
			}
			if (curScreenId.equals("15001") || curScreenId.equals("15002") || curScreenId.equals("15003")) {
				String accIdDetail = "MACCDTLPICON0";
				String accIdDetailSession = "MCSDTLIMG0";
				getController().copyDetailSession(accIdDetailSession, accIdDetail);
			}
			// List screens first finish pending "moatemp" pictures, then build the cover row: a
			// default picture, a camera option only on 22000, and "0", merged with the customer id
			// list.
			if (curScreenId.equals("15000") || curScreenId.equals("22000")) {
				renameImageFiles("moatemp");
				getController().mergeSessionLists("MICON0", "MPICON0");
				setSessionData("MPIMG0", "defaultprofileoncover");
				if(curScreenId.equals("22000")){
					setSessionData("MPIMG1", "mxapi_cameraopt");
				}
				setSessionData("MPIMG2", "0");
				getController().mergeSessionLists("MPIMG0", "MCUSTID");

				// One label per account in MPERACC0, matching the "accAlias<i>" fields that ACCPER
				// reads.
				if (curScreenId.equals("22000") && getSessionData("MPERACC0") != null) {
					String[] accArray = getSessionData("MPERACC0").split("~");
					for (int i = 0; i < accArray.length; i++) {
						updateLabel("22000accAlias" + i + "val0", getMessage("ACCALIASERR"));
					}
				}
			}
			if (curScreenId.equals("1015")) {
				setSessionData("N1015_dob0", AppUtils.getTodayDate());
				setSessionData("N1015_dob1", AppUtils.getTodayDate());
				setSessionData("N1015_dob2", AppUtils.getTodayDate());
			}
			// Copies the fields saved by the 15007 submission into the keys the confirmation
			// screen shows.
			if (curScreenId.equals("15007")) {
				setSessionData("MFUNDFRM0", getSessionData("fundfrm"));
				setSessionData("MCURR0", getSessionData("MCURR"));
				setSessionData("MBRANCH0", getSessionData("branch"));
				setSessionData("MINITDEP0", getSessionData("initdep"));
				setSessionData("MACCALIAS0", getSessionData("accalias"));
				setSessionData("MOPENACT0", getSessionData("MOPENACCOUNT"));
			} else if (curScreenId.equals("50001")) {
				getController().mergeSessionLists("MFRMIMG0", "MPFRMIMG0");
			} else if (curScreenId.equals("50000")) {
				getController().mergeSessionLists("MMYACCIMG0", "MMYPACCIMG0");
			} else if (curScreenId.equals("50008")) {
				getController().mergeSessionLists("MOTACCIMG0", "MOTPACCIMG0");
			} else if (curScreenId.equals("1600")) {
				renameImageFiles("moatemp");
				getController().mergeSessionLists("MOTACCIMG0", "MOTPACCIMG0");
			} else if (curScreenId.equals("1601")) {
				String payeeIdDetail = "MPAYEEDTLPICON0";
				String payeeIdDetailSession = "MPAYEEDTLICON0";
				getController().copyDetailSession(payeeIdDetailSession, payeeIdDetail);
			} else if (curScreenId.equals("1602")) {
				renameImageFiles("moatemp");
				getController().mergeSessionLists("MBPAYEEIMG0", "MBPAYEEPIMG0");
			} else if (curScreenId.equals("901") || curScreenId.equals("902")) {
				String txnToIdDetail = "MTXNTOPIMAGE0";
				String txnToIdDetailSession = "MTXNTOIMAGE0";
				String txnFromIdDetail = "MTXNFROMPIMAGE0";
				String txnFromIdDetailSession = "MTXNFROMIMAGE0";
				getController().copyDetailSession(txnFromIdDetailSession, txnFromIdDetail);
				getController().copyDetailSession(txnToIdDetailSession, txnToIdDetail);
			} else if (curScreenId.equals("50005") || curScreenId.equals("21004")) {
				String txnFromIdDetail = "MTXNFROMPIMAGE0";
				String txnFromIdDetailSession = "MTXNFROMIMAGE0";
				getController().copyDetailSession(txnFromIdDetailSession, txnFromIdDetail);
				if ((getSessionData("MISADDPAYEE") != null && getSessionData("MISADDPAYEE").equals("YES")) || (getSessionData("MBPSAVEBILLER") != null && getSessionData("MBPSAVEBILLER").equals("YES"))) {
					saveNewPayeeImages();
				}
				String txnToIdDetail = "MTXNTOPIMAGE0";
				String txnToIdDetailSession = "MTXNTOIMAGE0";
				getController().copyDetailSession(txnToIdDetailSession, txnToIdDetail);

			} else if (curScreenId.equals("1603")) {
				String payeeIdDetail = "MPAYEEDTLPICON0";
				String payeeIdDetailSession = "MBPDTLSIMG0";
				getController().copyDetailSession(payeeIdDetailSession, payeeIdDetail);
			} else if (curScreenId.equals("21000")) {
				getController().mergeSessionLists("MBPAYEEIMG0", "MBPAYEEPIMG0");
			} else if (curScreenId.equals("15012")) {
				deleteSessionData("N15012_accNo0");
				deleteSessionData("N15012_alias0");
			}

		} catch (Exception e) {
			String.valueOf(e);
		}
	}

	@Override
	public void onScreenClosed(String screenId) {

		// The closed screen ID decides what happens. Image popups go through the first chain;
		// ACCOPEN, OPENACCOUNTFROM and BRANCHSRCH are checked on their own afterwards, and the
		// superclass always runs last.
		String imageTempKey = "";
		String customerId = getSessionData("MCUSTID");
		// Switches to customer-picture mode and sets the customer camera and gallery keys before
		// showing the chooser. Option 0 runs the NcameraKey0 action and option 1 runs
		// NgalleryKey0; cancel or dismiss does nothing.
		if (screenId.contains("cameraopt")) {
			isCustomerImage = true;
			uiController.setCustomCropFrameDimenInPrcnt(new int[]{56,33});
			setCameraGalleryKeys(customerId);
			performAction("mxclosepop", false, false, null);
			final MainActivity mainActivity = (MainActivity) (getAppContext());

			OptionsDialog.OptionListener listener = new OptionsDialog.OptionListener() {
				@Override
				public void onDismiss(OptionsDialog dialog, boolean fromDismiss) {
				}
				@Override
				public void onOptionClick(OptionsDialog dialog, int index) {
					if (index == 0) {
						openCameraPicker(AccountFormHandler.this, getCameraField(AccountFormHandler.this, "NcameraKey0"), false, false, null);
					} else if (index == 1) {
						openGalleryPicker(AccountFormHandler.this, getGalleryField(AccountFormHandler.this, "NgalleryKey0"), false, false, null);
					}
				}
			};


			OptionsDialog.OptionsDialogBuilder builder = OptionsDialog.createBuilder(mainActivity, mainActivity.getSupportFragmentManager());
			builder.setTitle("Choose");
			builder.setOptionTitles("Camera", "Gallery");
			builder.setCancelButtonTitle("Cancel");
			builder.setCancelableOnTouchOutside(true);
			builder.setListener(listener);
			builder.show();

		} else if (screenId.startsWith("imggallery")) {
			performAction("mxclosepop", false, false, null);
			uiController.setCustomCropFrameDimenInPrcnt(new int[]{56,33});
			// The ID has the form "imggallery:<key>"; the part after the first ':' names the
			// image. Only this branch also stores it in MCAMIMAGE.
			imageTempKey = screenId.split(":")[1];
			openGalleryPicker(AccountFormHandler.this, "mxgallery_" + imageTempKey + ":camImage:g20", false, false, null);
			lastImageName = imageTempKey;
			setSessionData("MCAMIMAGE", imageTempKey);
		} else if (screenId.startsWith("imgcamera")) {
			performAction("mxclosepop", false, false, null);
			uiController.setCustomCropFrameDimenInPrcnt(new int[]{56,33});
			imageTempKey = screenId.split(":")[1];
			openCameraPicker(AccountFormHandler.this, "mxcamera_" + imageTempKey + ":camImage:g20", false, false, null);
			lastImageName = imageTempKey;
		} else if (screenId.startsWith("PERSON-MANAGE-OTHER")) {
			performAction("mxclosepop", false, false, null);
			String imageDetailTempKey = getSessionData("MPAYEEDTLPICON0");
			// Adds "moatemp" to the payee detail id; renameImageFiles later turns that marker into
			// "dtl" when a list screen loads.
			imageTempKey = imageDetailTempKey + "moatemp";
			setPopupImageKeys(imageTempKey);
		} else if (screenId.startsWith("addnewpayee") || screenId.startsWith("addnewbiller")) {
			performAction("mxclosepop", false, false, null);
			// Uses the fixed temporary name that saveNewPayeeImages looks for.
			setPopupImageKeys("paddnewpayeeltemp");
		} else if (screenId.equals("PERSON-ACCOUNT")) {
			getController().setShowCropOnPopup(false);
			performAction("mxclosepop", false, false, null);
			// In account mode the temporary picture from handleAccountSelection is promoted and
			// the grid rebuilt on the UI thread. In customer mode "<MCUSTID>dtltemp" is promoted
			// and the grid rebuilt at once.
			if (!isCustomerImage) {
				imageTempKey = getSessionData("MPICONACCOUNT");
				promoteTempImage(imageTempKey);
				deleteSessionData("MPICONACCOUNT");
				((MainActivity) (getController().getContext())).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refreshOnUi(AccountFormHandler.this);
					}
				});
			} else {
				tempImageKey = getSessionData("MCUSTID") + "dtltemp";
				promoteTempImage(tempImageKey);
				navigateToPicker();
			}
		}
		if (screenId.startsWith("ACCOPEN")) {
			// The ID has the form "ACCOPEN|branchId|branchInfo", so "ACCOPEN|12|Main" stores "12"
			// and "Main". With fewer parts nothing is stored, but the screen still goes back.
			String[] temp = screenId.split("\\|", -1);
			if (temp.length > 2) {
				String branchId = temp[1];
				String branchInfo = temp[2];
				setSessionData("MBRANCINFO0", branchInfo);
				setSessionData("MPICKFRMCOM0", branchInfo);
				setSessionData("MBRANCHID", branchId);
			}
			this.performAction("mxback", false, false, null);
		}

		if (screenId.contains("OPENACCOUNTFROM")) {
			// For "OPENACCOUNTFROM-2" the number indexes the '~' list MFRMACCHD0: entry 2 becomes
			// MFDFROM0 and "2" becomes MFDFROMINDEX.
			String[] temp = screenId.split("-");
			if (temp.length > 1) {
				int index = Integer.parseInt(temp[1]);
				String ids = getSessionData("MFRMACCHD0");
				String[] temp2 = ids.split("~");
				if (temp2.length > 0) {
					setSessionData("MFDFROM0", temp2[index]);
					setSessionData("MFDFROMINDEX", temp[1]);
				}
			}
			this.performAction("mxback", false, false, null);
		}
		if (screenId.contains("BRANCHSRCH")) {
			// A closed branch search restarts paging and sends BRCHSCRL again.
			branchPage = 0;
			this.performAction("BRCHSCRL", true, false, null);
		}

		super.onScreenClosed(screenId);
	}

	@Override
	public void onRequestFailed(String actionName) {
		// After a failed 15020 or 15050 request, pageIndex is read back from MPGINDX.
		if (actionName.equals("15020") || actionName.equals("15050")) {
			pageIndex = getSessionData("MPGINDX");
		}
	}

	@Override
	public void onDialogDismissed(String actionName) {

		// Closing these dialogs clears the selections made on them, so a later visit starts empty.
		if (actionName.equals("15006")) {
			deleteSessionData("MFDFROM0");
			deleteSessionData("MBRANCINFO0");
		}
		if (actionName.equals("15001")) {
			deleteSessionData("MPICKFRMCOM0");
		}
		if (actionName.equals("15011")) {
			deleteSessionData("N15012_accNo0");
			deleteSessionData("N15012_alias0");
		}
		super.onDialogDismissed(actionName);
	}

	@Override
	public boolean shouldInterceptAction(String actionName, boolean isGrid) {

		boolean shouldIntercept = true;
		String blockScroll = "";
		String isNomoreData = "10";

		// A scroll action returns true once when MBLOCKSCROLL is "1" and clears that flag, so the
		// next one returns false. A no-more-data flag of "1" shows a toast; when unset it defaults
		// to "10", so no toast appears.
		if ("mxsh_BRCHSCRL_gridBiz".equals(actionName)) {
			blockScroll = getSessionData("MBLOCKSCROLL");
			isNomoreData = getSessionData("MNOMOREBR");
			if (isNomoreData == null || isNomoreData.equals("")) {
				isNomoreData = "10";
			}

			if (blockScroll != null && !blockScroll.equals("") && blockScroll.equals("1")) {
				shouldIntercept = true;
				setSessionData("MBLOCKSCROLL", null);
			} else {
				shouldIntercept = false;
			}
			if (isNomoreData.equalsIgnoreCase("1")) {
				new CustomToast(uiController, uiController.getContext(), getSessionData("MNOBRANCHTXT0"), "3");
			}
			return shouldIntercept;

		} else if ("mxshd_TRXHIS_txngridn".equals(actionName)) {
			blockScroll = getSessionData("MBLOCKSCROLL");
			isNomoreData = getSessionData("MNOMORETXN");
			if (isNomoreData == null || isNomoreData.equals("")) {
				isNomoreData = "10";
			}
			if (blockScroll != null && !blockScroll.equals("") && blockScroll.equals("1")) {
				shouldIntercept = true;
				setSessionData("MBLOCKSCROLL", null);
			} else {
				shouldIntercept = false;
			}
			// The transaction toast appears only once txnPage is above 2, meaning at least two
			// pages have been indexed.
			if (isNomoreData.equalsIgnoreCase("1")) {
				if (txnPage > 2)
					new CustomToast(uiController, uiController.getContext(), getSessionData("MNOTXNTB0"), "3");
			}

			return shouldIntercept;
		} else {
			return super.shouldInterceptAction(actionName, isGrid);
		}
	}

	// Reads the current page index from the response and stores the next page number
	@Override
	public String resolveMessage(String reqMsg, String transactionString, String response) {

		// The message is '~'-separated: field 3 is a comma list of keys and key i's value is field
		// i+4. In "<html>15001~a~b~X*K,1*MPGINDX~v~3" the key sits at index 1, so "3" is read and
		// txnPage becomes 4. The message is always returned unchanged.
		String[] keyPairs = reqMsg.split("\\~");
		if (keyPairs.length < 4)
			return reqMsg;

		String[] key = keyPairs[3].split("\\,");

		if (reqMsg.startsWith("<html>15001~")) {

			for (int i = 0; i < key.length; i++) {
				if (key[i].equalsIgnoreCase("1*MPGINDX")) {
					txnPage = Integer.parseInt(keyPairs[i + 4]);
					++txnPage;
				}
			}

		} else if (reqMsg.startsWith("<html>15010~")) {

			for (int i = 0; i < key.length; i++) {
				if (key[i].equalsIgnoreCase("1*MPGINDX")) {
					branchPage = Integer.parseInt(keyPairs[i + 4]);
					++branchPage;
				}
			}

		}

		return reqMsg;
	}

	/**
	 * These static helpers just forward to instance methods, so the listener and Runnable code
	 * above can reach the handler explicitly.
	 */
	public static void applyFormData(AccountFormHandler self, FormData data) {
		self.handleAccountSelection(data);
	}

	public static String getGalleryField(AccountFormHandler self, String s) {
		return self.getSessionData(s);
	}

	public static String getCameraField(AccountFormHandler self, String s) {
		return self.getSessionData(s);
	}

	public static void openGalleryPicker(AccountFormHandler self, String s, boolean b, boolean b1, View o) {
		self.performAction(s, b, b1, o);
	}

	public static void openCameraPicker(AccountFormHandler self, String s, boolean b, boolean b1, View o) {
		self.performAction(s, b, b1, o);
	}

	public static void refreshOnUi(AccountFormHandler self) {
		self.navigateToPicker();
	}

	public static UIController getController(AccountFormHandler self) {
		return self.getController();
	}
}
