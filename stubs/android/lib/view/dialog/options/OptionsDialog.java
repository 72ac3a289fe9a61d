// Stand-in for the confirmation-dialog library that QuickPayScreen imports (no registry serves it): a
// title and a message with two buttons, shown as an AlertDialog, with only the members the app calls.
package lib.view.dialog.options;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * A confirmation dialog: a title, a message with a positive button (index 0) and a negative button
 * (index 1). The listener hears the button pressed, then the dismissal.
 */
public class OptionsDialog {

    public interface OptionListener {
        void onDismiss(OptionsDialog dialog, boolean isCanceled);

        void onButtonClick(OptionsDialog dialog, int which);
    }

    public AlertDialog dialog;

    public static OptionsDialogBuilder createBuilder(FragmentActivity activity, FragmentManager manager) {
        return new OptionsDialogBuilder(activity);
    }

    public static class OptionsDialogBuilder {
        private final FragmentActivity activity;
        private String title;
        private String message;
        private String positive;
        private String negative;
        private boolean cancelable;
        private OptionListener listener;

        OptionsDialogBuilder(FragmentActivity activity) {
            this.activity = activity;
        }

        public OptionsDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public OptionsDialogBuilder setNegativeButton(String label) {
            this.negative = label;
            return this;
        }

        public OptionsDialogBuilder setPositiveButton(String label, String message) {
            this.positive = label;
            this.message = message;
            return this;
        }

        public OptionsDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public OptionsDialogBuilder setListener(OptionListener listener) {
            this.listener = listener;
            return this;
        }

        public OptionsDialog show() {
            final OptionsDialog options = new OptionsDialog();
            final boolean[] canceled = { true };
            DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    canceled[0] = false;
                    if (listener != null) {
                        listener.onButtonClick(options, which == DialogInterface.BUTTON_POSITIVE ? 0 : 1);
                    }
                }
            };
            options.dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                    .setPositiveButton(positive, click).setNegativeButton(negative, click)
                    .setCancelable(cancelable).create();
            options.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (listener != null) {
                        listener.onDismiss(options, canceled[0]);
                    }
                }
            });
            options.dialog.show();
            return options;
        }
    }
}
