/*
 * Shows an alert with a single button that can't be dismissed with back or an outside touch, and
 * runs the controller action for templateId when the button is pressed. The work is posted to the
 * UI thread of the controller's context, which must be an Activity. resetComponentClick runs after
 * the button action, and it also runs if building or showing the dialog throws.
 */
package app.screen.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cbc.mobilebanking.MainActivity;
import com.cbc.mobilebanking.UIController;

public class DialogHelper {

    public static void showAlertDialog(
            final UIController controller,
            final String title,
            final String message,
            final String buttonText,
            final String templateId
    ) {
        ((Activity) controller.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(controller.getContext());

                    if (title != null && !("".equals(title))) {
                        builder.setTitle(title);
                    }
                    builder.setCancelable(false);
                    builder.setMessage(message).setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                        // The action goes through MainActivity's own UIController, while the click
                        // reset after it goes to the controller argument.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((MainActivity) controller.getContext()).getUIControllerObject().performAction(templateId, false, false, null);
                            controller.resetComponentClick();
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                } catch (Exception ex) {
                    controller.resetComponentClick();
                }

            }
        });

    }
}
