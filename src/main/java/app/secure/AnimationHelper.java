/*
 * Plays an entrance animation on a View. Each supported animationType first uses the setters to
 * put the view into an offset start state (moved, rotated, scaled or faded), then a
 * ViewPropertyAnimator brings it back to its rest position. animate uses a 1000 ms duration and a
 * 100 ms start delay and hands off to animateWithDelay. animateWithDelay returns a null view or
 * any view below API 14 without animating it; otherwise it adds a decelerating interpolator and
 * starts the animation.
 */
package app.secure;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class AnimationHelper {

    /**
     * Example: with type 2, a view 400 px wide starts 200 px to the left and slides back over 1000
     * ms after a 100 ms delay.
     */
    public static View animate(View animate, int width, int height, int animationType) {
        return animateWithDelay(animate, width, height, animationType, 1000, 100);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static View animateWithDelay(View animate, int width, int height, int animationType, long duration, long delay) {
        if (animate == null)
            return animate;

        // The annotation only silences lint; this runtime check is what keeps older releases out
        // of the animation code, and the view is handed back untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            return animate;

        final DecelerateInterpolator sDecelerator = new DecelerateInterpolator();
        // Stays null for any animationType without a case, so unknown types leave the view
        // untouched and nothing starts.
        ViewPropertyAnimator setX = null;
        switch (animationType) {
            case 2:
                animate.setTranslationY(0);
                // Integer division: an odd width such as 401 gives a pivot of 200.
                animate.setPivotX(width / 2);
                animate.setPivotY(height / 2);
                animate.setTranslationX(-width / 2);
                // Rotation and alpha are not reset beforehand, so they animate from whatever
                // values the view last held back to 0 and fully opaque.
                setX = animate.animate().rotation(0).translationX(0).translationY(0).setDuration(duration).alpha(1.0f);
                break;
            case 3:
                animate.setTranslationY(0);
                animate.setPivotX(width / 2);
                animate.setPivotY(height / 2);
                // Mirror of type 2: the view starts half a width to the right instead.
                animate.setTranslationX(width / 2);
                setX = animate.animate().rotation(0).translationX(0).translationY(0).setDuration(duration).alpha(1.0f);
                break;
            case 4:
                //translate + scale
                animate.setTranslationX(0);
                // Starts one full height below its place at 70% width and 55% height, then rises
                // while growing back to full scale.
                animate.setTranslationY(height);
                animate.setScaleX(0.7f);
                animate.setScaleY(0.55f);
                setX = animate.animate().rotationX(0).rotationY(0).translationX(0).translationY(0).setDuration(duration).scaleX(1.0f).scaleY(1.0f);
                break;
            case 5:
                //translate + scale
                animate.setTranslationX(0);
                // Same as type 4, except the view enters from one height above.
                animate.setTranslationY(-height);
                animate.setScaleX(0.7f);
                animate.setScaleY(0.55f);
                setX = animate.animate().rotationX(0).rotationY(0).translationX(0).translationY(0).setDuration(duration).scaleX(1.0f).scaleY(1.0f);
                break;
            case 11:
                //rotation + alpha
                animate.setTranslationY(height);
                animate.setPivotX(0f);
                animate.setPivotY(height);
                animate.setAlpha(0.5f);
                // Starts one full width left and one full height down at half opacity, for example
                // offset (-400, 300) on a 400x300 view.
                animate.setTranslationX(-width);
                setX = animate.animate().rotation(0).translationX(0).translationY(0).alpha(1.0f).setDuration(duration);
                break;
            case 12:
                //RotateX + 70% scaledown
                animate.setTranslationX(0);
                animate.setTranslationY(height);
                // Adds a 45 degree tilt about the X axis to the type 4 offset and shrink;
                // rotationX(0) straightens the view as it rises.
                animate.setRotationX(45);
                animate.setScaleX(0.7f);
                animate.setScaleY(0.55f);
                setX = animate.animate().rotationX(0).rotationY(0).translationX(0).translationY(0).setDuration(duration).scaleX(1.0f).scaleY(1.0f);
                break;
            case 13:
                //RotateY flipCard
                animate.setTranslationY(0);
                // The pivot sits half a width left of the view, so the 90 degree Y turn swings it
                // around a hinge outside its left edge.
                animate.setPivotX(-width / 2);
                animate.setPivotY(0);
                animate.setRotationY(90);
                // rotationYBy(-90) is relative to the 90 set just above, so the card ends face-on
                // at 0.
                setX = animate.animate().rotationYBy(-90).translationX(0).translationY(0).setDuration(duration).alpha(1.0f);
                break;
            case 14:
                //rotation + alpha
                animate.setRotation(0);
                animate.setPivotX(0);
                animate.setPivotY(height / 2);
                // Rotation was zeroed just before, so this sum is exactly 180 and not 180 on top
                // of a leftover angle.
                animate.setRotation(animate.getRotation() + 180);
                animate.setAlpha(0.0f);
                setX = animate.animate().rotation(0).translationX(0).translationY(0).setDuration(duration).alpha(1.0f);
                break;
            case 15:
                //rotation + alpha
                animate.setRotation(0);
                animate.setTranslationY(height);
                animate.setPivotX(width / 2);
                animate.setPivotY(height / 2);
                animate.setRotation(animate.getRotation() + -50);
                animate.setAlpha(0.0f);
                // Float division: a view 600 px wide starts 500 px to the left.
                animate.setTranslationX(-width / 1.2f);
                setX = animate.animate().rotation(0).translationX(0).translationY(0).setDuration(duration).alpha(1.0f);
                break;
            case 16:
                //rotation + alpha
                animate.setRotation(0);
                animate.setTranslationY(0);
                animate.setPivotX(width / 2);
                animate.setPivotY(height / 2);
                // Starting at -360 means the view spins one full turn back to 0 while it fades in
                // and slides in from the left.
                animate.setRotation(animate.getRotation() + -360);
                animate.setAlpha(0.0f);
                animate.setTranslationX(-width / 1.2f);
                setX = animate.animate().rotation(0).translationX(0).translationY(0).setDuration(duration).alpha(1.0f);
                break;
        }
        // The decelerate interpolator eases the end of the motion; the start delay is applied
        // immediately before start().
        if (setX != null) {
            setX.setInterpolator(sDecelerator);
        }
        if (setX != null)
            setX.setStartDelay(delay).start();
        // The same view is returned, whether or not an animation was started.
        return animate;
    }

}
