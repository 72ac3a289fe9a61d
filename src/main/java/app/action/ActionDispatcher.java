/*
 * Routes a payload by the form of its target, holding no state of its own. A network address is
 * sent through the blocking post on a new background thread, and the reply is passed back through
 * the main looper. Any other target runs at once through the shared UIController instance, on the
 * caller's thread.
 */
package app.action;

import android.os.Handler;
import android.os.Looper;

import com.cbc.mobilebanking.UIController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import app.screen2.FeatureFlags;
import app.secure.WebClient;

/**
 * Sends a payload to a target. An http(s) address gets the payload POSTed as JSON and the reply
 * (null on failure) handed to the listener on the main thread; any other target is a screen
 * script handler, run as an action of the controller when scripts are on.
 */
public final class ActionDispatcher {

    private ActionDispatcher() {
    }

    public static void dispatch(final ResultListener listener, final String target, final String payload) {
        // A null target does nothing, and the listener is never called.
        if (target == null) {
            return;
        }
        if (target.startsWith("http://") || target.startsWith("https://")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String reply = post(target, payload);
                    if (listener != null) {
                        // The reply is handed to the main looper so that onResult runs on the UI
                        // thread, not on the worker that waited for the network.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResult(reply);
                            }
                        });
                    }
                }
            }).start();
        } else if (FeatureFlags.getIsHidden() && UIController.instance != null) {
            // When getIsHidden() is false or no controller exists, neither the action nor the
            // listener runs.
            UIController.instance.performAction(target, false, false, null);
            if (listener != null) {
                // The call is synchronous and carries no reply, so the listener always gets null
                // here.
                listener.onResult(null);
            }
        }
    }

    /**
     * Blocks the calling thread. Any exception yields null, and that includes an HTTP error
     * status, since getInputStream then throws an IOException.
     */
    static String post(String target, String payload) {
        try {
            HttpURLConnection connection = WebClient.open(target);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The connect wait is limited to 15 s and each read to 30 s.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                // A null payload is sent as an empty body.
                out.write((payload == null ? "" : payload).getBytes("UTF-8"));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0;) {
                    reply.write(buffer, 0, n);
                }
                // The reply is decoded as UTF-8 whatever charset the response declares.
                return reply.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        }
    }
}
