/*
 * Receives the platform's fingerprint results for one authentication and turns them into app
 * actions. startAuthentication stores a new cancellation signal, shows a dialog and starts
 * listening; the dialog and signal are fields shared with the back-key listener and the result
 * callbacks. On success the current screen ID and session data pick which UI controller action
 * runs, mirroring the branches FingerprintAuthView uses to decide whether to start. On an error or
 * the back key, a pending TOUCH_ID_ON setting is rolled back. Each of the four result callbacks
 * casts the context to MainActivity.
 */
package app.security.fingerprint;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.view.KeyEvent;
import android.widget.Toast;

import com.cbc.mobilebanking.MainActivity;
import com.cbc.mobilebanking.R;

@TargetApi(Build.VERSION_CODES.M)
    public class FingerprintCallback extends FingerprintManager.AuthenticationCallback
    {

        public Context context;
        public AlertDialog dialog;
        /**
         * Replaced on each startAuthentication call; the back-key listener cancels it to stop the
         * sensor listening.
         */
        private CancellationSignal cancellationSignal;
        public FingerprintCallback(Context context)
        {
            this.context = context;

        }

        /**
         * Lets the anonymous key listener reach the outer instance's context.
         */
        public static Context getContext(FingerprintCallback obj) {
            return obj.context;
        }

        /**
         * Passing false dismisses the dialog made by an earlier true call, so it needs
         * startAuthentication to have run first.
         */
        public void setDialogVisible(boolean isVisible) {
            if (isVisible) {
                dialog =
                        new AlertDialog.Builder(context)
                                .setView(R.layout.fingerprint_dialog_container)
                                .show();
                // Touching outside does not close the dialog, so the back key is the user's only
                // way out and always runs the rollback below.
                dialog.setCanceledOnTouchOutside(false);

                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // Cancels only a live signal, so a second back press does not cancel
                            // twice.
                            if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                                cancellationSignal.cancel();
                            }
                            dialog.dismiss();
                            ((MainActivity) getContext(FingerprintCallback.this)).getUIControllerObject().deleteSessionData("ssetl");
                            ((MainActivity) getContext(FingerprintCallback.this)).getUIControllerObject().setSessionData("MTOUCHLSWITCH0","0");
                            ((MainActivity) getContext(FingerprintCallback.this)).getUIControllerObject().reDesignGrid("g44");

                        }
                        // Returning true for every key consumes all key events while the dialog is
                        // shown, not only the back key.
                        return true;
                    }
                });
            } else {
                dialog.dismiss();
            }
        }
        public void showAlert(String msg, String screenId) {

            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setMessage(msg)

                    .setTitle(screenId)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                            dialog.cancel();
                        }

                    })
                    .show();
        }
        public void startAuthentication(FingerprintManager manager,
                                        FingerprintManager.CryptoObject cryptoObject) {

            // A fresh signal per attempt, because a cancelled CancellationSignal cannot be reused.
            cancellationSignal = new CancellationSignal();
            setDialogVisible(true);
            // Flags 0 and a null handler: results arrive on the main thread's looper, so the
            // callbacks below may update the UI directly.
            manager.authenticate(cryptoObject, cancellationSignal, 0, this,
                    null);
        }

        // Called when authentication stops with an error
        @Override
        public void onAuthenticationError(int errorCode,
                                          CharSequence errString) {

            // When the error comes while turning the TOUCH_ID_ON setting on, the flag is removed,
            // the switch value is set to "0" and grid g44 is redrawn, the same rollback the back
            // key performs.
            if(((MainActivity)context).getUIControllerObject().getSessionData("ssetl")!=null &&
                    ((MainActivity)context).getUIControllerObject().getSessionData("ssetl").equals("TOUCH_ID_ON")){

                ((MainActivity)context).getUIControllerObject().deleteSessionData("ssetl");
                ((MainActivity)context).getUIControllerObject().setSessionData("MTOUCHLSWITCH0","0");
                ((MainActivity)context).getUIControllerObject().reDesignGrid("g44");
            }

            // An error ends the attempt, so the dialog is dismissed here; later fingerprints are
            // not reported.
            setDialogVisible(false);
            Toast.makeText(((MainActivity) context),
                    "Authentication error\n" + errString, Toast.LENGTH_SHORT).show();
        }

        // If any help needed for scan finger like move finger up or down then the method called
        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            // Help messages are hints such as moving the finger; listening continues, so the
            // dialog stays open.
            Toast.makeText(((MainActivity) context),
                    "Authentication help\n" + helpString, Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onAuthenticationFailed()
        {
            // A fingerprint that does not match only gives a toast; the sensor keeps listening for
            // another try.
            Toast.makeText((MainActivity) context, "Authentication failed", Toast.LENGTH_SHORT).show();
        }

        // This method is called when the fingerprint is recognised
        @Override
        public void onAuthenticationSucceeded(
                FingerprintManager.AuthenticationResult result)
        {

            String CurrentScreen = ((MainActivity)context).getUIControllerObject().getApplicationCurrentScreenID();
            SharedPreferences sh = context.getSharedPreferences("mycbcpref",0);
            // The branch order matches FingerprintAuthView.startFingerprintAuth: the two fixed
            // screen IDs first, then the TOUCH_ID_ON flag, then stored-key sign-in.
            if(CurrentScreen.equals("1084")){

                    ((MainActivity) context).getUIControllerObject().performAction("SUCRPL_touchActivate", true, false, null);

            }else if(CurrentScreen.equals("1080")){
                // For screen 1080 no controller action runs; the two session values are only shown
                // in an alert.
                String getBALData = ((MainActivity)context).getUIControllerObject().getSessionData("MPEEKBAL0");
                showAlert(((MainActivity)context).getUIControllerObject().getSessionData("MPEEKDT0"), getBALData);

            }else if(((MainActivity)context).getUIControllerObject().getSessionData("ssetl")!=null &&
                    ((MainActivity)context).getUIControllerObject().getSessionData("ssetl").equals("TOUCH_ID_ON")){

               ((MainActivity) context).getUIControllerObject().performAction("CHGDSET", true, false, null);
            }
            else {
                // The key the bank gave when fingerprint sign-in was turned on goes with the sign-in.
                ((MainActivity) context).getUIControllerObject().touchHelper.queuedName = "cbctouchIDkey";
                ((MainActivity) context).getUIControllerObject().touchHelper.queuedValue = sh.getString("cbctouchIDkey", "");
                ((MainActivity) context).getUIControllerObject().performAction("LGNVALID", true, false, null);
            }

            Toast.makeText((MainActivity) context,
                    "Authentication Successful",
                    Toast.LENGTH_SHORT).show();
            // The dialog closes only after the chosen action has been started and the toast
            // queued.
            setDialogVisible(false);


        }
    }
