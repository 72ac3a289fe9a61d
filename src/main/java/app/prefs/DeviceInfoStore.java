/*
 * Keeps a request id and a push-enabled flag in the private "Device_Info" SharedPreferences file.
 * One editor is created in the constructor and reused by every setter.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceInfoStore
{
    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public int count = 0;

    public DeviceInfoStore(Context _context)
    {
        this.context = _context;
        prefs = context.getSharedPreferences("Device_Info", Context.MODE_PRIVATE);
        // Each setter puts its value on this shared editor and calls commit, which writes
        // synchronously before the setter returns.
        editor = prefs.edit();
    }

    public String getRequestId(){
        // Returns an empty string when no request id has been stored yet.
        return prefs.getString("requestId", "");
    }

    public void setPushEnabled(boolean isEnabled){
        editor.putBoolean("isPushEnabled", isEnabled);
        editor.commit();
    }

    public void setRequestId(String requestId){
        editor.putString("requestId", requestId);
        editor.commit();
    }
}
