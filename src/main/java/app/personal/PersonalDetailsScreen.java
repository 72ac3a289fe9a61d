/*
 * Shows or hides address and company/business grids on the personal details form as the
 * "sameaddress" and "employed" fields change. It keeps the last choices in sameAddress and
 * employed, so that closing dialog 10052 on screen 10051 restores that layout. On other screens,
 * the same dialog resets the form to its default layout.
 */
package app.personal;

import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

import app.screen.BaseScreenHandler;

public class PersonalDetailsScreen extends BaseScreenHandler {
	public String currentScreenId = null;
	public UIController uiController;
	/**
	 * True when "sameaddress" is anything but "1", which hides paddgrd; "1" shows it and sets this
	 * to false.
	 */
	public boolean sameAddress = false;
	/**
	 * True when "employed" is anything but "1", which shows companygrd and hides businessgrd; "1"
	 * does the reverse.
	 */
	public boolean employed = false;

	public PersonalDetailsScreen(final UIController controller) {
		super(controller);
		uiController = controller;
		controller.getContext();
	}

	@Override
	public FormData processFormData(FormData data) {
		// currentScreenId is set only here, and onDialogDismissed calls equals on it, so this must
		// run before any dialog closes.
		currentScreenId = getController().getApplicationCurrentScreenID();
		return data;
	}

	@Override
	public void onFieldChanged(String value, String field) {
		super.onFieldChanged(value, field);

		if (field.equals("sameaddress")) {
			if(value.equals("1")){
				sameAddress = false;
				setVisibleState("paddgrd",null,true);
			}else{
				sameAddress = true;
				setVisibleState("paddgrd",null,false);
			}

		} else if (field.equals("employed")) {

			if (value.equals("1")) {
				employed = false;
				setVisibleState("companygrd", null, false);
				setVisibleState("businessgrd", null, true);
			} else {
				employed = true;
				setVisibleState("companygrd", null, true);
				setVisibleState("businessgrd", null, false);
			}
		}
	}




	@Override
	public void onDialogDismissed(String dialogName) {

		super.onDialogDismissed(dialogName);
		// Off screen 10051, dialog 10052 restores the default layout: address shown, company
		// hidden, business shown.
		if(!currentScreenId.equals("10051")){
		if(dialogName.equals("10052")){
			setVisibleState("paddgrd", null, true);
			setVisibleState("companygrd", null, false);
			setVisibleState("businessgrd", null, true);

		}}



		if (dialogName.equals("1080")) {
			getController().hasFingerprintSupport();
		}

		else{
			// On 10051 the grids are rebuilt from the flags that the last field changes recorded.
			if (currentScreenId.equals("10051") && dialogName.equals("10052")) {
				if (sameAddress == true) {
					setVisibleState("paddgrd", null, false);
				} else {
					setVisibleState("paddgrd", null, true);
				}
				if (employed == true) {
					setVisibleState("companygrd", null, true);
					setVisibleState("businessgrd", null, false);
				} else {
					setVisibleState("companygrd", null, false);
					setVisibleState("businessgrd", null, true);
				}
			}

		}

	}

	}
