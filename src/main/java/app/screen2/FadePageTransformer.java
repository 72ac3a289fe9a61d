package app.screen2;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Full-screen pages fade in place instead of sliding. */
public class FadePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setAlpha(1 - Math.min(1, Math.abs(position)));
    }
}
