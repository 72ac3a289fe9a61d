package app.calendar.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.CustomComponentInterface;

import app.tooltip.SimpleTooltip;

/**
 * Fills a row the width of the screen and a tenth of its height with one button. Tapping the
 * button builds a SimpleTooltip anchored to the tapped view and shows it above that view. The
 * tooltip's context comes from the context stored when the view was built.
 */
public  class CalendarButtonView extends CustomComponentInterface {
    public Context context;
    public Button button;
    /**
     * These are read once in the constructor and are not updated later, for example on rotation.
     */
    public DisplayMetrics displayMetrics;
    public int screenWidth;
    public int screenHeight;

    public CalendarButtonView(final Context context, final UIController uiController, String layoutId) {
        super(context);
        this.context = context;
        displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        RelativeLayout container = new RelativeLayout(this.context);
        // For a 2400-pixel-tall screen the row is 2400/10 = 240 pixels high. Integer division
        // drops any remainder.
        container.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight/10));

        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(layout);

        button = new Button(this.context);
        button.setText("Tap here");

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The anonymous listener reaches the outer view's stored context through the
                // static accessor at 149.
                SimpleTooltip.Builder tooltipBuilder = new SimpleTooltip.Builder(getHostContext(CalendarButtonView.this));
                tooltipBuilder.anchorView(v);
                tooltipBuilder.text("Acme to finalize text");
                // Gravity.TOP places the tooltip above the anchor view passed at 125.
                tooltipBuilder.gravity(Gravity.TOP);
                tooltipBuilder.onDismissListener(new SimpleTooltip.OnDismissListener() {
                    @Override
                    public void onDismiss(SimpleTooltip tooltip) {

                    }
                });
                tooltipBuilder.onShowListener(new SimpleTooltip.OnShowListener() {
                    @Override
                    public void onShow(SimpleTooltip tooltip) {

                    }
                });
                tooltipBuilder.build().show();

            }
        });
        layout.addView(button);

        // The container, not the inner LinearLayout, is the direct child of this component.
        this.addView(container);
    }

    /**
     * Returns the context given to the constructor. This is not the context of the tapped view.
     */
    public static Context getHostContext(CalendarButtonView view) {
        return view.context;
    }
}
