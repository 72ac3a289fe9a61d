/*
 * Builds and shows a long-duration custom toast inside its constructor, so creating an instance
 * displays it at once; the object keeps only the computed sizes. Width and offsets come from the
 * screen size. displayType picks the look: "2" uses the failure colour at the top, "3" uses
 * another colour at the bottom, and any other value keeps the layout's own background at the top.
 */
package app.screen.model;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cbc.mobilebanking.MainActivity;
import com.cbc.mobilebanking.R;
import com.cbc.mobilebanking.UIController;

public class CustomToast {

    public DisplayMetrics displayMetrics;
    /**
     * Taken from the display metrics: on a 1080 x 2400 screen the width is 972 (90%), the x offset
     * 54 (5%) and the y offset 240 (a tenth of the height).
     */
    public int toastWidth, xOffset, yOffset;

    public CustomToast(UIController uiController, Context context, String message, String displayType) {

        displayMetrics = context.getResources().getDisplayMetrics();
        toastWidth = (int) (0.90 * displayMetrics.widthPixels);
        xOffset = (int) (0.05 * displayMetrics.widthPixels);
        yOffset = displayMetrics.heightPixels/10;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_toast,
                (ViewGroup) ((MainActivity) context).findViewById(R.id.custom_toast_layout_id));
        LinearLayout toastLayout = (LinearLayout) layout.findViewById(R.id.custom_toast_layout_id);

        if (displayType.equals("2")) { // for failure toast
            toastLayout.setBackgroundResource(R.color.toast_failure);
        }

        toastLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Typeface font = Typeface.createFromAsset(context.getAssets(),
                "fontfile/SF-UI-Text-Medium.otf");
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setTypeface(font);
        text.setTextSize(15);
        text.setWidth(toastWidth);
        text.setText(message);

        Toast toast = new Toast(context);

        if(displayType.equals("3")){ // to print pop up at the bottom of application

            // Integer division happens first, so the bottom offset is 3% of the height rounded
            // down to whole hundredths: 2400 gives 24 * 3 = 72, and so does 2450.
            yOffset = (displayMetrics.heightPixels / 100) * 3;
            toastLayout.setBackgroundResource(R.color.toast_nomore);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        } else {    // to print pop up at the top of application
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, xOffset, yOffset);
        }

        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
