/*
 * Handles a checkbook request. processFormData acts on the form's action code: it builds dropdown
 * session entries from '~'-separated lists through the load methods, and later maps the chosen
 * dropdown indexes back to entries of the matching label list (suffix 0) and code list (suffix 5).
 * The stored pick-up code then sets MCBNOR, which buildRequestPayload reads to decide whether the
 * representative name is validated. The load methods must run before indexes come back, because an
 * index is a position in the same lists.
 */
package app.checks;

import android.content.Context;

import app.screen.BaseScreenHandler;
import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

/*
 * Class for checkbook handling
 */

public class CheckQuantityForm extends BaseScreenHandler{

	public CheckQuantityForm(UIController parentActivity) {
		super(parentActivity);
		Context context = parentActivity.context;
	}

    /* splits the incoming string based on the defined separator*/
	
	public String[] splitList(String val){
		// Null gives an empty array. Otherwise Java's split drops trailing empty pieces, so "a~b~"
		// gives ["a","b"] while "" gives [""], one entry.
		String lstStr[] = null;
		if(val!=null && val.length() >= 0){
			lstStr = val.split("~");
		}else{
			lstStr = new String[0];
		}
		
		return lstStr;
	}
	
	/*loads check types*/
	
	public void loadCheckTypes()
		{
			// Builds three parallel '~'-terminated lists with one entry per label, keeping each
			// label's text before its first '|'. For example, NDCHKTYP0 "Personal|x~Business|y"
			// gives MCTVAL0 "Personal~Business~", MCTDROP0 "90201~90201~" and MCTDROP1 "0~0~". The
			// count in MCTDROP4 comes from the code list.
			String codeVal[] = splitList(getSessionData("NDCHKTYP5"));
			String cVal="";
			setSessionData("MCTDROP4", ""+codeVal.length);
			String AmntVal[] = splitList(getSessionData("NDCHKTYP0"));
			String UDCVal="";
			String dVal="";
			String eVal="";
			for(int i = 0; i < AmntVal.length; i++)
			{
				String fAmntVal[] = null;
				fAmntVal = AmntVal[i].split("\\|");
				String sAmntVal[] = null;
				// The code list is read at the same position, so it needs at least as many entries
				// as the label list.
				sAmntVal = codeVal[i].split("\\|");
				eVal += fAmntVal[0] + "~";
				dVal += sAmntVal[0] + "~";
				cVal += "90201" + "~" ;
				UDCVal += "0" + "~";
			}
			setSessionData("MCTDROP0", cVal);
			setSessionData("MCTDROP1", UDCVal);
			setSessionData("MCTVAL0", eVal);
		}
	
	/*loads pickup types*/
	
	public void loadPickTypes()
	{
		// Same pattern for pick-up types: the count comes from NDPCKTYP5, then the array is
		// replaced by the NDPCKTYP0 labels.
		String AmntVal[] = splitList(getSessionData("NDPCKTYP5"));
		String cVal="";
		setSessionData("MPTDROP4", ""+AmntVal.length);
		AmntVal = splitList(getSessionData("NDPCKTYP0"));
		String UDCVal="";
		String dVal="";
		String eVal="";
		for(int i = 0; i < AmntVal.length; i++)
		{
			String fAmntVal[] = null;
			fAmntVal = AmntVal[i].split("\\|");
			eVal += fAmntVal[0] + "~";
			dVal += fAmntVal[0] + "~";
			cVal += "90201" + "~" ;
			UDCVal += "0" + "~";
		}
		setSessionData("MPTDROP0", cVal);
		setSessionData("MPTDROP1", UDCVal);
		setSessionData("MPTVAL0", eVal);
		
	}
	
	/*loads quantities*/
	
	public void loadQuantities()
	{
		String AmntVal[] = splitList(getSessionData("NDRPQTY5"));
		String cVal="";
		setSessionData("MQDROP4", ""+AmntVal.length);
		AmntVal = splitList(getSessionData("NDRPQTY0"));
		String UDCVal="";
		String dVal="";
		String eVal="";
		for(int i = 0; i < AmntVal.length; i++)
		{
			String fAmntVal[] = null;
			fAmntVal = AmntVal[i].split("\\|");
			eVal += fAmntVal[0] + "~";
			dVal += fAmntVal[0] + "~";
			cVal += "90201" + "~" ;
			UDCVal += "0" + "~";
		}
		setSessionData("MQDROP0", cVal);
		setSessionData("MQDROP1", UDCVal);
		setSessionData("MQTYVAL0", eVal);
	}
	
	@Override
	public FormData processFormData(FormData formData) {
		String formid = getCurrentScreenId();
		// Each dropdown action sets MQTYON to "1" and loads only when its label list is non-empty,
		// otherwise to "2".
		if(formData.getAction().equals("90206")) {
			String val =  getSessionData("NDRPQTY0");
			if(val != null && val.length() > 0){
				setSessionData("MQTYON","1");
				loadQuantities();
			}else {
				setSessionData("MQTYON","2");
			}
	}
		
		if(formData.getAction().equals("90203")) {
			String val =  getSessionData("NDCHKTYP0");
			if(val != null && val.length() > 0){
				setSessionData("MQTYON","1");
				loadCheckTypes();
			}else {
				setSessionData("MQTYON","2");
			}
	}
		
		if(formData.getAction().equals("90204")) {
			String val =  getSessionData("NDPCKTYP0");
			if(val != null && val.length() > 0){
				setSessionData("MQTYON","1");
				loadPickTypes();
			}else {
				setSessionData("MQTYON","2");
			}
	}
		
		// Each non-empty dropdown value is parsed as an int index into both lists. A non-numeric
		// value throws NumberFormatException. For example, gquantity1 "1" with NDRPQTY0
		// "25|a~50|b" stores "50|b" in MCHKQTY0, the whole entry and not just the shown part.
		if(formData.getAction().equals("90201")) {
			
			String quantitydrop = formData.getFormData("gquantity1");
			String checkTypeDrop = formData.getFormData("gchecktype2");
			String pickUpDrop = formData.getFormData("gpicktype2");
			
			
			if(quantitydrop !=null && quantitydrop.length()>0)
			{
				int index = Integer.parseInt(quantitydrop);
				String str[] = splitList(getSessionData("NDRPQTY0"));
				String str1[] = splitList(getSessionData("NDRPQTY5"));
				String eles = str[index];
				String eles1 = str1[index];
				setSessionData("MCHKQTY0",eles);
				setSessionData("MQNTTYCD0",eles1);
				
			}
			
			if(checkTypeDrop !=null && checkTypeDrop.length()>0)
			{
				int index = Integer.parseInt(checkTypeDrop);
				String str[] = splitList(getSessionData("NDCHKTYP0"));
				String str1[] = splitList(getSessionData("NDCHKTYP5"));
				String eles = str[index];
				String eles1 = str1[index];
				
				setSessionData("MCHKTYP0",eles);
				setSessionData("MCHCKCD0",eles1);
				
			}
			
			if(pickUpDrop !=null && pickUpDrop.length()>0)
			{
				int index = Integer.parseInt(pickUpDrop);
				String str[] = splitList(getSessionData("NDPCKTYP0"));
				String str1[] = splitList(getSessionData("NDPCKTYP5"));
				String eles = str[index];
				String eles1 = str1[index];
				setSessionData("MPCKTYP0",eles);
				setSessionData("MPCKCD0",eles1);
			}
		
			// Reads the stored code, so a choice from an earlier request still applies when the
			// pick-up dropdown is empty. Codes other than "P" and "R" leave MCBNOR unchanged.
			if("P".equals(getSessionData("MPCKCD0"))){
				setSessionData("MCBNOR","2");
				if(formid.equals("90204")){
					deleteSessionData("N90201_cchkrep");
				}
				
			}
			if("R".equals(getSessionData("MPCKCD0"))){ 
				setSessionData("MCBNOR","1");
				if(formid.equals("90204")){
					deleteSessionData("N90201_cchkrep");
				}
			}
			
	    }
		
		
		// Starting the request again from these screens clears every selection.
		if((formid.equals("1205") || formid.equals("90210") || formid.equals("90220")) && formData.getAction().equals("RQCHKINP") ) {
			deleteSessionData("MCHKACC0");
			deleteSessionData("MCHKQTY0");
			deleteSessionData("MCHKTYP0");
			deleteSessionData("MPCKTYP0");
			deleteSessionData("MQNTTYCD0");
			deleteSessionData("MCHCKCD0");
			deleteSessionData("MPCKCD0");
			deleteSessionData("MCBNOR");
			deleteSessionData("N90201_cchkrep");			
		}
		
		
		// Sends the codes, not the labels.
		if(( formData.getAction().equals("RQCHKCONF")) && (formid.equals("90201"))){
			formData.setFormData("checktype",getSessionData("MCHCKCD0"));
			formData.setFormData("quantity",getSessionData("MQNTTYCD0"));
			formData.setFormData("pickuptype",getSessionData("MPCKCD0"));
		}
		
		return formData;
	}
	
	@Override
	public String buildRequestPayload(FormData formData) {
	
		String errMsg = null;
		
		// Returns null when the input is valid; otherwise it returns the first message that
		// applies.
		if(formData.getAction().equals("90220")){
			String fromCheckNo = formData.getFormData("chkStatFromNo");
			String toCheckNo = formData.getFormData("chkStatToNo");
			String checkTypeRange = getSessionData("MRNGCHCK");
			if(checkTypeRange!=null && checkTypeRange.equalsIgnoreCase("1"))
			{
				// In range mode a value is rejected when it is empty or trims to "0".
				if(fromCheckNo.equalsIgnoreCase("") || fromCheckNo.trim().equalsIgnoreCase("0")){
					errMsg = "Please enter the from check number.";
				}
				else if(toCheckNo.equalsIgnoreCase("") || toCheckNo.trim().equalsIgnoreCase("0")){
					errMsg = "Please enter the to check number.";
				}
			}
			else if(checkTypeRange!=null && checkTypeRange.equalsIgnoreCase("2"))
			{
				if(fromCheckNo.equalsIgnoreCase("") || fromCheckNo.trim().equalsIgnoreCase("0")){
					errMsg = "Please enter the check number.";
				}
			}
			
		}
		
		else if(formData.getAction().equals("90201"))
		{
			// Only applies when MCBNOR is "1". The trimmed name must be one or more allowed
			// characters, so an all-space name fails, while a null name skips the check.
			String nameRep = formData.getFormData("cchkrep");
			String checkType = getSessionData("MCBNOR");
			if(checkType!=null && checkType.equals("1"))
			{
		
				if(nameRep!=null)
				{
				    if(!nameRep.trim().matches("^[a-zA-Z0-9()\\-=\\*\\.\\?;,+:\\\\/!`&#_%$\\\"\\[\\]\\{\\}\\^@'' |]+$"))
					{
	    				 errMsg = "Name of Representative may contain the following values: (a) a-z (b) A-Z (c) 0-9 (d) Special characters ()\\-=*.?;,+:/!`&#_%$\"[]{}^@|";
	    				 return errMsg;
					}
				}
			}
		}
		
		return errMsg;
	}
	
}
