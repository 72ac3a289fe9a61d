/*
 * Builds the single Facebook client lazily with the app id string resource and hands out that same
 * client on every later call.
 */
package com.alnemex.util;

import android.content.Context;

import com.cbc.mobilebanking.R;
import com.facebook.android.Facebook;

/** The app's one Facebook client, made with the app id from the resources. */
public final class FaceBookManager {

    private static FaceBookManager instance;

    private final Facebook facebook;

    private FaceBookManager(Context context) {
        facebook = new Facebook(context.getString(R.string.app_id));
    }

    /**
     * Synchronized so two threads cannot both see null and make two clients; the context is read
     * only on the first call.
     */
    public static synchronized FaceBookManager getInstance(Context context) {
        if (instance == null) {
            instance = new FaceBookManager(context);
        }
        return instance;
    }

    public Facebook getFacebook() {
        return facebook;
    }
}
