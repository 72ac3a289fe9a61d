package app.screen2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/** A screen's background drawable, with the screen laid over it as the second child. */
public class GestureHandler extends RelativeLayout {

    public final RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -1);

    public GestureHandler(Context context, int resourceId) {
        super(context);
        ImageView background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        background.setImageResource(resourceId);
        addView(background, new RelativeLayout.LayoutParams(-1, -1));
    }
}
