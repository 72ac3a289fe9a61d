/*
 * Holds a floating action button and the menu it opens, and builds the slide animations that hide
 * the button while the screen scrolls up and bring it back while it scrolls down. It keeps no
 * scroll state, so the caller decides when each animation starts.
 */
package app.screen2;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

/** A floating action button; an auto-hiding one slides away while the screen scrolls up. */
public class FloatingButton extends ImageButton {

    public boolean autoHide;
    public FloatingActionMenu menu;

    public FloatingButton(Context context, FloatingActionMenu menu) {
        super(context);
        this.menu = menu;
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    public boolean getFabVisibility() {
        return getVisibility() == VISIBLE;
    }

    public FloatingActionMenu getFloatingActionMenu() {
        return menu;
    }

    public Animation getHideOnScrollUpAnimation() {
        return slide(0, 2);
    }

    public Animation getShowOnScrollDownAnimation() {
        return slide(2, 0);
    }

    /**
     * Distances are multiples of the button's own height (RELATIVE_TO_SELF). For example, slide(0,
     * 2) moves it down twice its height over 200 ms.
     */
    public Animation slide(float fromHeights, float toHeights) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromHeights, Animation.RELATIVE_TO_SELF, toHeights);
        animation.setDuration(200);
        return animation;
    }

    public void setVisibility(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
