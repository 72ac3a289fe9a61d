/*
 * Decodes a QR code from an Android Bitmap with ZXing and acts on the decoded text according to
 * the mode chosen at construction. The constructor turns a numeric mode into one boolean action
 * flag and records the tag and auto-launch setting. handleBitmap then decodes the image and stores
 * the text in session data under savedKey. A non-empty tag hands control to
 * UIController.performAction; otherwise the text's prefix, combined with the enabled flag, selects
 * an Intent to launch or a dialog to show. resultText, dialogBuilder and dialog are instance
 * fields, so their values stay on the object after each call.
 */
package app.qr.scan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract.Events;
import android.provider.Telephony;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.cbc.mobilebanking.UIController;

/**
 * Decodes a QR code bitmap and processes the result according to the mode passed in.
 * It also shows an alert dialog if the code is not detected or its format is not supported.
 * 
 */
public final class ResultHandler 
{
		
	/**
	 * The constructor sets at most one of these eight flags, for mode numbers 0 to 7. Any other
	 * number leaves all of them false.
	 */
	public boolean contactAction = false;
	public boolean emailAction = false;
	public boolean geoAction = false;
	public boolean telAction = false;
	public boolean smsAction = false;
	public boolean textAction = false;
	public boolean urlAction = false;
	public boolean calendarAction = false;
	public String tag = null;
	/**
	 * Set to true only when the constructor receives exactly the string "1".
	 */
	public boolean autoLaunch = false;
	public String savedKey = null;
	public Context context = null;
	public String resultText = null;
	public AlertDialog.Builder dialogBuilder = null;
	public AlertDialog dialog = null;

	
	public ResultHandler(Context paramContext, String paramMode, String paramTag, String paramAutoLaunch) 
	{		
		// Fields are assigned in order inside one try. If paramAutoLaunch is null or the mode is
		// not an integer, the exception ends the constructor, and only the fields assigned before
		// that point are set.
		try
		{
			context = paramContext;
			if (paramAutoLaunch.equals("1"))
				autoLaunch = true;
			savedKey = null;
			tag = paramTag;
			// The mode is trimmed before parsing, so " 6 " is read as 6 and enables urlAction.
			switch (Integer.parseInt(paramMode.trim())) 
			{
			case 0:
				contactAction = true;
				break;
			case 1:
				emailAction = true;
				break;
			case 2:
				geoAction = true;
				break;
			case 3:
				telAction = true;
				break;
			case 4:
				smsAction = true;
				break;
			case 5:
				textAction = true;
				break;
			case 6:
				urlAction = true;
				break;
			case 7:
				calendarAction = true;
				break;
			}								
		}		
		catch(Exception e)
		{
			new StringBuilder("Exception:").append(e.toString());
		}				
	}
		
	
		/**
		 * method to handle the processing of the QR code bitmap image.
		 * 
		 * @param bitmap
		 */
		public final void handleBitmap(final Bitmap bitmap) 
		{
			Result result = null;
			try
			{
				if(bitmap != null)
				{
					// getPixels fills one packed ARGB int per pixel, row by row, with the bitmap's
					// width as the stride. For example, a 200x200 bitmap gives 40000 ints.
					// RGBLuminanceSource turns these into grey levels, and HybridBinarizer
					// converts them to black and white for the reader.
					int[] scaledBarcodeImage = new int[bitmap.getWidth() * bitmap.getHeight()];
					bitmap.getPixels(scaledBarcodeImage, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
					RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), scaledBarcodeImage);
					BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
					QRCodeReader reader = new QRCodeReader();
					try
					{
						// QRCodeReader throws when it finds no readable code. The exception is
						// caught here, so result stays null and the failure dialog below is shown.
						result = reader.decode(bitmap1);
					}
					catch(Exception e)
					{
						new StringBuilder("QRComponent:decodeQRCode:decode:Exception:").append(e.toString());
					}
				}
				// resultText is assigned only on a successful decode.
				if(result != null)
					resultText = result.getText();
				
				if(resultText == null)
				{
					dialogBuilder = new AlertDialog.Builder(context);
					// The message text comes from UIController under the code "EC9001".
					dialogBuilder.setMessage(UIController.instance.getMessage("EC9001"));
					dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		        	{
		            	public void onClick(DialogInterface dialog, int id) 
		            	{
		            		dialog.dismiss();
		                }					            	
		            });
					dialog = dialogBuilder.create();
					dialog.show();
					return;
				}			
				// The constructor sets savedKey to null; the caller names the key to save under.
				UIController.instance.setSessionData(savedKey, resultText);
				// A non-empty tag passes the result to performAction and skips all prefix handling
				// below.
				if(tag != null && tag.isEmpty() == false)
				{
					UIController.instance.performAction(tag, autoLaunch, false, null);
					return;
				}
				Intent intent;
				// The branches are tested in order and the first match wins. Each branch needs
				// both the prefix and its mode flag.
				if((resultText.startsWith("http")) && (urlAction == true))
				{
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(resultText));
					context.startActivity(intent);
					return;
				}
				else if((resultText.startsWith("SMSTO:")) && (smsAction == true))
				{
					// The text is split at every colon. For example, "SMSTO:5551234:Hi" gives
					// ["SMSTO", "5551234", "Hi"]. With no second colon, temp[2] is out of range,
					// and the outer catch ends the call without a dialog.
					String []temp = resultText.split(":");
					String defaultSmsPackageName = null;
					// Telephony.Sms.getDefaultSmsPackage exists only from API level 19 (KitKat),
					// so older devices take the else branch instead.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
					{
						//Get the default SMS app
						defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
						
						Uri uri = Uri.parse("smsto:" + Uri.encode(temp[1]));
						intent = new Intent(Intent.ACTION_SENDTO, uri);
						intent.putExtra("sms_body", temp[2]);
						// Explicitly set package if retrieved
						if (defaultSmsPackageName != null) 
		        		{
		                    intent.setPackage(defaultSmsPackageName);
		                }
		            }
					else
					{
						// Before KitKat, the generic MMS/SMS type is used, and the address and
						// body are passed as extras.
						intent = new Intent(Intent.ACTION_VIEW);
						intent.setType("vnd.android-dir/mms-sms");
						intent.putExtra("address", temp[1]);
						intent.putExtra("sms_body", temp[2]);
		            }
					context.startActivity(intent);	
					return;
				}
				else if((resultText.startsWith("tel:")) && (telAction == true))
				{
					// startActivity throws when no app handles ACTION_DIAL. That case is caught
					// here and shown as the "Dialer not available!" warning.
					try
					{ 
						intent = new Intent(Intent.ACTION_DIAL, Uri.parse(resultText));
						context.startActivity(intent);
					}
					catch(Exception ex) 
					{
						dialogBuilder = new AlertDialog.Builder(context);
						dialogBuilder.setTitle("Warning!");
						dialogBuilder.setMessage("Dialer not available!");
						dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
			        	{
			            	public void onClick(DialogInterface dialog, int id) 
			            	{
			            		
			                }					            	
			            });
						dialog = dialogBuilder.create();
						dialog.show();
					}
					return;
				}
				else if((resultText.startsWith("mailto:")) && (emailAction == true))
				{
					int len  = resultText.length();
					// 7 is the length of "mailto:"; the address is the first line's.
					String emailId = resultText.substring(7, resultText.contains("\n") ? resultText.indexOf('\n') : len);
					String[] temp1 = resultText.split("\n");
					String[] temp2 = new String[temp1.length];
					for(int i=0;i<temp1.length;i++)
					{
						temp2[i] = temp1[i].split(":")[1];
					}
					String subject = temp2[1];
					String body = temp2[2];
					
					intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
					if(emailId!=null)
					{
						intent.putExtra(Intent.EXTRA_EMAIL, new String[] { emailId });
					}
					intent.putExtra(Intent.EXTRA_SUBJECT, subject);
					intent.putExtra(Intent.EXTRA_TEXT, body);
					intent.setType("text/plain");
					context.startActivity(intent);
					return;
				}
				else if((resultText.startsWith("BEGIN")) && (contactAction == true))
				{		
					// The line is handled like the mailto case, but here the value on the fifth
					// line (index 4) is used as the phone number for the contact intent.
					String[] temp1 = resultText.split("\n");
					String[] temp2 = new String[temp1.length];
					for(int i=0;i<temp1.length;i++)
					{
						temp2[i] = temp1[i].split(":")[1];
					}
					String phone = temp2[4];
					intent=new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT",Uri.parse("tel:"+phone));
					intent.putExtra("com.android.contacts.action.FORCE_CREATE", true);
					context.startActivity(intent);
					return;
				}
				else if((resultText.startsWith("MECARD")) && (contactAction == true))
				{
					
					int j = resultText.indexOf(":");
					int len  = resultText.length();
					// The text after the first colon is taken, minus its final character. It is
					// split into ';'-separated fields, and the value after each field's own colon
					// is kept. Index 4 is used as the phone number.
					String temp = resultText.substring(j+1,len-1);
					String[] temp1 = temp.split(";");
					String[] temp2 = new String[temp1.length];
					for(int i=0;i<temp1.length;i++)
					{
						temp2[i] = temp1[i].split(":")[1];
					}
					String phone = temp2[4];
					intent=new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT",Uri.parse("tel:"+phone));
					intent.putExtra("com.android.contacts.action.FORCE_CREATE", true);
					context.startActivity(intent);
					return;
				}
				else if((resultText.startsWith("geo")) && (geoAction == true))
				{
					// The coordinates are only displayed and no app is launched. Nothing follows
					// this branch, so leaving out the return changes nothing.
					dialogBuilder = new AlertDialog.Builder(context);
					dialogBuilder.setTitle("Geo Co ordinates");
					dialogBuilder.setMessage(resultText);
					dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		        	{
		            	public void onClick(DialogInterface dialog, int id) 
		            	{
		            		
		                }					            	
		            });
					dialog = dialogBuilder.create();
					dialog.show();
				}
				else if((resultText.startsWith("BEGIN:V")) && (calendarAction == true))
				{
					// Values are taken by line position: index 1 is the title, 2 the start, 3 the
					// end, 4 the location and 5 the description.
					String[] temp1 = resultText.split("\n");
					String[] temp2 = new String[temp1.length];
					for(int i=0;i<temp1.length;i++)
					{
						temp2[i] = temp1[i].split(":")[1];
					}
					Intent calIntent = new Intent(Intent.ACTION_INSERT);
					calIntent.setType("vnd.android.cursor.item/event");
					calIntent.putExtra(Events.TITLE, temp2[1]);
					calIntent.putExtra(Events.DESCRIPTION, temp2[5]);
					calIntent.putExtra(Events.EVENT_LOCATION, temp2[4]);
					// DTSTART and DTEND as UTC times such as 20240101T100000Z go to the calendar in
					// milliseconds; times in another form are left for the user to set.
					SimpleDateFormat utcTime = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
					utcTime.setTimeZone(TimeZone.getTimeZone("UTC"));
					try {
						// If either time fails to parse, the remaining extras are still sent. The
						// event then opens without one or both times.
						calIntent.putExtra("beginTime", utcTime.parse(temp2[2].trim()).getTime());
						calIntent.putExtra("endTime", utcTime.parse(temp2[3].trim()).getTime());
					} catch (java.text.ParseException e) {
					}
					context.startActivity(calIntent);
					return;
				}
				else if((resultText.startsWith("http")) || (resultText.startsWith("SMSTO:"))  || (resultText.startsWith("tel:")) || (resultText.startsWith("mailto:")) || (resultText.startsWith("BEGIN")) || (resultText.startsWith("MECARD")) || (resultText.startsWith("geo")) || (resultText.startsWith("WIFI")) || (resultText.startsWith("BEGIN:V")) || (textAction == false))
				{
					dialogBuilder = new AlertDialog.Builder(context);
					dialogBuilder.setTitle("Warning!");
					dialogBuilder.setMessage("Format not supported!");
					dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		        	{
		            	public void onClick(DialogInterface dialog, int id) 
		            	{
		            		
		                }					            	
		            });
					dialog = dialogBuilder.create();
					dialog.show();
					return;
				}
				else if((textAction == true) && (resultText != null))
				{
					// This is reached only when textAction is on and the text has none of the
					// prefixes listed above. The raw text is shown as it is.
					dialogBuilder = new AlertDialog.Builder(context);
					dialogBuilder.setTitle("Result:");
					dialogBuilder.setMessage(resultText);
					dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		        	{
		            	public void onClick(DialogInterface dialog, int id) 
		            	{
		            		
		                }					            	
		            });
					dialog = dialogBuilder.create();
					dialog.show();
					return;
				}
			}
			catch(Exception e)
			{
				
				// Runtime errors from parsing, such as a missing array index, end up here, and no
				// dialog is shown for them.
				new StringBuilder("QRDecoder:decodeQRCode:Exception:").append(e.toString());
				
			}
		}
		

}
