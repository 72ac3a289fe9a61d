/*
 * Tells whether any broadcast receiver on the device resolves a given intent, picking the query
 * call that matches the running Android version.
 */
package app.badge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.List;

public class BroadcastReceiverChecker
{
    public static boolean hasReceivers(Context context, Intent intent)
    {
        final PackageManager pm;
        pm = context.getPackageManager();
        final List<ResolveInfo> receivers;

        // Android 13 (TIRAMISU) and later take flags as ResolveInfoFlags; earlier versions use the
        // int-flag overload, and both calls pass no flags.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU )
        {
            receivers = pm.queryBroadcastReceivers(intent, PackageManager.ResolveInfoFlags.of(0L));
        } else {
            receivers = pm.queryBroadcastReceivers(intent, 0);
        }
        // A null list is treated the same as an empty one, so the method returns false in both
        // cases.
        return receivers != null && receivers.size() > 0;
    }
}
