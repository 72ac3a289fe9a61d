/*
 * Stores notification data in the private "FCM_Notifications" SharedPreferences file. saveBanner
 * keeps a newest-first JSON array of banner entries under "bannerArray". getPushData and
 * setPushData store a single PushData under "pushData" as Gson JSON.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.constants.AppConstants;
import app.push.notify.PushData;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationStore
{
    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public int count = 0;

    public NotificationStore(Context _context)
    {
        this.context = _context;
        prefs = context.getSharedPreferences("FCM_Notifications", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Time-stamps the banner with the current date and time, formatted with the patterns in
     * AppConstants, and adds it to the front of the stored array.
     */
    public void saveBanner(String title, String msg, String picUrl, String param3, String param4, String param5)
    {
        try
        {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat(AppConstants.dateFormatPattern);
            SimpleDateFormat sdf_time = new SimpleDateFormat(AppConstants.timeFormatPattern);
            String time = sdf_time.format(cal.getTime());
            String day = sdf.format(cal.getTime());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", title);
            jsonObject.put("pictureurl", picUrl);
            jsonObject.put("message", msg);
            jsonObject.put("param3", param3);
            jsonObject.put("param4", param4);
            jsonObject.put("param5", param5);
            jsonObject.put("date", day);
            jsonObject.put("time", time);

            String previousArray = prefs.getString("bannerArray", "");
            // An empty string means nothing has been saved yet, so the stored array starts with
            // this one entry.
            if (previousArray.equals("")){
                JSONArray jArray = new JSONArray();
                jArray.put(jsonObject);
                editor.putString("bannerArray", jArray.toString());
                editor.commit();
            }else {
                // The stored JSON is re-parsed and copied after the new entry, so an existing [A,
                // B] becomes [new, A, B].
                JSONArray previousData = new JSONArray(prefs.getString("bannerArray", ""));
                JSONArray combined = new JSONArray();
                combined.put(jsonObject); // newest entry goes first
                if(previousData.length()>=1){
                    for (int i = 0; i < previousData.length(); i++) combined.put(previousData.getJSONObject(i));
                }
                editor.putString("bannerArray", combined.toString());
                editor.commit();
            }
        }catch (Exception e){

        }
    }

    public PushData getPushData(){
        Gson gson = new Gson();
        String json = prefs.getString("pushData", "");
        // Gson returns null for an empty string, so this returns null when no push data has been
        // stored.
        PushData pushData = gson.fromJson(json, PushData.class);
        return pushData;
    }

    public void setPushData(PushData pushData){
        Gson gson = new Gson();
        String json = gson.toJson(pushData);
        editor.putString("pushData", json);
        editor.commit();
    }

}
