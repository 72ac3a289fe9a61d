// Stand-in for the action-sheet library that this class mirrors (no registry serves it): a list of
// options with a cancel button, shown as an AlertDialog, with only the members the app calls.
package lib.ui.options.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class OptionsDialog {

    public interface OptionListener {
        void onDismiss(OptionsDialog dialog, boolean isCancel);

        void onOptionClick(OptionsDialog dialog, int index);
    }

    public AlertDialog dialog;

    public static OptionsDialogBuilder createBuilder(FragmentActivity activity, FragmentManager manager) {
        return new OptionsDialogBuilder(activity);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class OptionsDialogBuilder {
        private final FragmentActivity activity;
        private String title;
        private String[] options = new String[0];
        private String cancelTitle;
        private boolean cancelableOnTouchOutside;
        private OptionListener listener;

        OptionsDialogBuilder(FragmentActivity activity) {
            this.activity = activity;
        }

        public OptionsDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public OptionsDialogBuilder setOptionTitles(String... options) {
            this.options = options;
            return this;
        }

        public OptionsDialogBuilder setCancelButtonTitle(String cancelTitle) {
            this.cancelTitle = cancelTitle;
            return this;
        }

        public OptionsDialogBuilder setCancelableOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public OptionsDialogBuilder setListener(OptionListener listener) {
            this.listener = listener;
            return this;
        }

        public OptionsDialog show() {
            final OptionsDialog sheet = new OptionsDialog();
            final boolean[] cancelled = { true };
            sheet.dialog = new AlertDialog.Builder(activity).setTitle(title)
                    .setItems(options, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            cancelled[0] = false;
                            if (listener != null) {
                                listener.onOptionClick(sheet, which);
                            }
                        }
                    }).setNegativeButton(cancelTitle, null).create();
            sheet.dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            sheet.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (listener != null) {
                        listener.onDismiss(sheet, cancelled[0]);
                    }
                }
            });
            sheet.dialog.show();
            return sheet;
        }
    }
}
