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

public  class CalendarButtonView extends CustomComponentInterface {
    public Context context;
    public Button button;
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
        // Full width and a tenth of screen height, e.g. 2340 px tall gives 234 px.
        container.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight/10));

        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(layout);

        button = new Button(this.context);
        button.setText("Tap here");

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A new builder is made on every tap, using the context stored at construction.
                h.a.a.a.g_2.j_2 tooltipBuilder = new h.a.a.a.g_2.j_2(getHostContext(CalendarButtonView.this));
                tooltipBuilder.x(v);
                tooltipBuilder.C("Acme to finalize text");
                tooltipBuilder.z(Gravity.TOP);
                tooltipBuilder.A(new h.a.a.a.g_2.k_2() {
                    @Override
                    public void a(h.a.a.a.g_2 tooltip) {

                    }
                });
                tooltipBuilder.B(new h.a.a.a.g_2.l_2() {
                    @Override
                    public void a(h.a.a.a.g_2 tooltip) {

                    }
                });
                tooltipBuilder.y().O();

            }
        });
        layout.addView(button);

        this.addView(container);
    }

    /**
     * Static accessor the anonymous click listener uses to reach the stored context.
     */
    public static Context getHostContext(CalendarButtonView view) {
        return view.context;
    }
}
