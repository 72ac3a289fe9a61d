package app.screen2;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Side pages shrink by up to offset (0.2 = to 80%) as they leave the centre. */
public class ScalePageTransformer implements ViewPager.PageTransformer {

    public final float offset;

    public ScalePageTransformer(float offset) {
        this.offset = offset;
    }

    @Override
    public void transformPage(View page, float position) {
        float scale = 1 - Math.min(1, Math.abs(position)) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
