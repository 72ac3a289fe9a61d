/*
 * Drives the check-status screens. Action 90223 builds the number-of-checks dropdown. Action 90220
 * maps the chosen index to a label and code, and when it comes from screen 90223 it turns code "S"
 * or "R" into MRNGCHCK "2" or "1", the mode that CheckQuantityForm.buildRequestPayload checks.
 * Entered from/to numbers are saved on STCHKLST and restored when moving back from 90221 or 90222.
 * On screen 90222, loading, a failed request and a dismissed dialog each save the image held in
 * MNOCLNK and set MNOCLNK0 to a fixed name.
 */
package app.checks;

import android.content.Context;

import app.screen.BaseScreenHandler;
import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

public class CheckRangeForm extends BaseScreenHandler {

	public Context context = null;
	public UIController uiController;
	/**
	 * Code chosen in the latest 90220 action; it is cleared first so that an empty dropdown keeps
	 * no earlier code.
	 */
	public String rangeCode;
	
	public CheckRangeForm(UIController parentActivity)
	{
		super(parentActivity);
		uiController = parentActivity;
		context = parentActivity.context;
	}

	public String[] splitList(String val){
		String lstStr[] = null;
		if(val!=null && val.length() >= 0){
			lstStr = val.split("~");
		}else{
			lstStr = new String[0];
		}
		
		return lstStr;
	}

	public void loadNoOfChecks()
	{
		// The count comes from MDRPNOC5; the labels' text before '|' goes to MNOCVAL0, with
		// "90220" and "0" repeated per entry.
		String AmntVal[] = splitList(getSessionData("MDRPNOC5"));
		String cVal="";
		setSessionData("MNOCDROP4", ""+AmntVal.length);
		AmntVal = splitList(getSessionData("MDRPNOC0"));
		String UDCVal="";
		String dVal="";
		String eVal="";
		for(int i = 0; i < AmntVal.length; i++)
		{
			String fAmntVal[] = null;
			fAmntVal = AmntVal[i].split("\\|");
			String sAmntVal[] = null;
			sAmntVal = AmntVal[i].split("\\|");
			eVal += fAmntVal[0] + "~";
			dVal += sAmntVal[0] + "~";
			cVal += "90220" + "~" ;
			UDCVal += "0" + "~";
		}
		setSessionData("MNOCDROP0", cVal);
		setSessionData("MNOCDROP1", UDCVal);
		setSessionData("MNOCVAL0", eVal);
	}
	
	
	 @Override
	 public void onScreenLoaded(String formid){
			if(formid.equals("90222")){
				String imagename = getSessionData("MNOCLNK");
				uiController.saveSecureImageFromBase64(context, imagename); //saving the image held in the session
		        setSessionData("MNOCLNK0", "bisecureimage"); //set the image name
			}
		 }
	
	@Override
	public FormData processFormData(FormData formData) {
		String formid = getCurrentScreenId();
		
		if(formData.getAction().equals("90223")) {
			String val =  getSessionData("MDRPNOC0");
			if(val != null && val.length() > 0){
				setSessionData("MNOCON","1");
				loadNoOfChecks();
			}else {
				setSessionData("MNOCON","2");
			}
	}
		if(formData.getAction().equals("90220")) {
			String quantitydrop = formData.getFormData("gnoofcheck1");
			
			rangeCode = null;
			
			if(quantitydrop !=null && quantitydrop.length()>0)
			{
				int index = Integer.parseInt(quantitydrop);
				String str[] = splitList(getSessionData("MDRPNOC0"));
				String str1[] = splitList(getSessionData("MDRPNOC5"));
				String eles = str[index];
				String eles1 = str1[index];
				setSessionData("MCSCHKNOTYP0",eles);
				setSessionData("MNOCCODE0",eles1);
				rangeCode = eles1;
			}
		}
			// Codes other than "S"/"R" leave MRNGCHCK as it was.
			if(formid.equals("90223") && formData.getAction().equals("90220"))
			{
				if("S".equalsIgnoreCase(rangeCode))
				{
					setSessionData("MRNGCHCK","2");
				}
				else if("R".equalsIgnoreCase(rangeCode))
				{
					setSessionData("MRNGCHCK","1");
				}
			}
			
			// Going from 90220 to 90223 clears the entered numbers so that a new mode starts
			// empty.
			if(formid.equals("90220") && formData.getAction().equals("90223"))
			{
				deleteSessionData("N90220_chkStatFromNo");
				deleteSessionData("N90220_chkStatToNo");
			}
		
			// Copies the values saved by STCHKLST back into the 90220 field keys.
			if((formid.equals("90221") && formData.getAction().equals("90220")) || (formid.equals("90222") && formData.getAction().equals("90221")))
			{
				String strPrevFrm = getSessionData("MSAVEFROM");
				String strPrevTo = getSessionData("MSAVETO");
				setSessionData("N90220_chkStatFromNo", strPrevFrm);
				setSessionData("N90220_chkStatToNo",strPrevTo);
			}
		
		// Entering from 90201 or 90210 defaults to single mode, the same state a chosen "S" code
		// gives.
		if((formid.equals("90201") || formid.equals("90210")) && formData.getAction().equals("STCHKINP"))
		{
			deleteSessionData("MNOCACFR0");
			deleteSessionData("N90220_chkStatFromNo");
			deleteSessionData("N90220_chkStatToNo");
			setSessionData("MRNGCHCK", "2");
			setSessionData("MNOCCODE0","S");
		}
		
		if(formData.getAction().equals("STCHKLST") && formid.equals("90220")){
			formData.setFormData("noOfChecks", getSessionData("MNOCCODE0"));
			String strFrom = formData.getFormData("chkStatFromNo");
			String strTo = formData.getFormData("chkStatToNo");
			setSessionData("MSAVEFROM", strFrom);
			setSessionData("MSAVETO", strTo);
		}
		
		// These two actions move the image reference between MSCBIMG0 and the 90221 field key in
		// opposite directions.
		if(formData.getAction().equals("90221") && formid.equals("90222"))
		{
			setSessionData("N90221_cnocimage0", getSessionData("MSCBIMG0"));
		}
		
		if(formData.getAction().equals("STCHKDTL") && formid.equals("90221"))
		{
			setSessionData("MSCBIMG0", getSessionData("N90221_cnocimage0"));
		}
		
		
		return formData;
	}
	 
	 @Override
	 public void onRequestFailed(String formid){
			
			if(formid.equals("90222")){
				String imagename = getSessionData("MNOCLNK");
				uiController.saveSecureImageFromBase64(context, imagename); //saving the image held in the session
		        setSessionData("MNOCLNK0", "bisecureimage"); //set the image name
			}
		 }
	 
	 @Override
	 public void onDialogDismissed(String formid) {
		 if(formid.equals("90222")){
				String imagename = getSessionData("MNOCLNK");
				uiController.saveSecureImageFromBase64(context, imagename); //saving the image held in the session
		        setSessionData("MNOCLNK0", "bisecureimage"); //set the image name
			}
		 
	 }
	
}
