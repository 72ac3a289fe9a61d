package app.secure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.screen2.TouchHelper;

public final class CallLauncher {

    public Context context;

    public CallLauncher(Context context, TouchHelper appSettings) {
        this.context = context;

    }

    public final void dial(String number) {
        try {
            // The number is encoded so Uri.parse does not treat a "#" in it as the start of a fragment.
            final String uri = "tel:" + Uri.encode(number);
            // ACTION_VIEW with a tel: URI hands the number to a handler instead of placing the
            // call.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The context must be an Activity. Otherwise the cast fails and callRequested is left
            // unchanged.
            final Activity activity = (Activity) this.context;
            activity.startActivity(intent);
            TouchHelper.callRequested = false;
        } catch (Exception e) {
            new StringBuilder("makeCall e").append(e);
        }
    }

}
