/*
 * Applies a fixed transform to a view: alpha, rotation about three axes, scale about a pivot, and
 * translation. It does this by attaching a zero-length Animation, so each draw of the view passes
 * through applyTransformation using the current field values. forView hands out one instance per
 * view from a weak cache. applyMatrix builds the matrix, and computeRect maps the view's box
 * through it into parent coordinates. The translation setters snapshot the old box into bounds
 * before changing a field, then invalidateView repaints the union of the old and new boxes.
 */
package app.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class Flip3dAnimation extends Animation
{
    public static final boolean legacySdk = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;
    /**
     * Keys are weak, so an entry disappears once its view is collected.
     */
    public static final WeakHashMap<View, Flip3dAnimation> viewCache = new WeakHashMap<>();
    public final Camera camera = new Camera();
    public float pivotX;
    public float pivotY;
    /**
     * Weak so the animation does not keep the view alive; each method that reads viewRef does
     * nothing once the view is gone.
     */
    public final WeakReference<View> viewRef;
    public float alpha = 1.0F;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public float translationX;
    public float translationY;
    /**
     * Box in parent coordinates taken before the latest change; updateBounds writes it and
     * invalidateView merges it into the repaint area.
     */
    public final RectF bounds = new RectF();
    public final RectF tempBounds = new RectF();
    /**
     * Scratch matrix shared by every computeRect call; its contents only last until the next call.
     */
    public final Matrix matrix = new Matrix();
    /**
     * When false, the view's center is the pivot and pivotX/pivotY are ignored.
     */
    public boolean hasPivot;

    public Flip3dAnimation(View view)
    {
        // Zero duration with fill-after makes the transform apply at once and stay after the
        // animation ends.
        setDuration(0L);
        setFillAfter(true);
        view.setAnimation(this);
        this.viewRef = new WeakReference<>(view);
    }

    public static Flip3dAnimation forView(View view) {
        Flip3dAnimation animation = viewCache.get(view);
        // A cached instance is reused only while it is still the view's current animation;
        // otherwise a new one is attached and replaces the cache entry.
        if (animation == null || animation != view.getAnimation()) {
            animation = new Flip3dAnimation(view);
            viewCache.put(view, animation);
        }
        return animation;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        View view = viewRef.get();
        if (view != null) {
            transformation.setAlpha(alpha);
            applyMatrix(transformation.getMatrix(), view);
        }
    }

    public final void updateBounds() {
        View view = viewRef.get();
        if (view != null)
            computeRect(this.bounds, view);
    }

    public final void setTranslationX(float value) {
        if (translationX != value) {
            // The snapshot must come before the assignment so invalidateView repaints the old
            // position too; an unchanged value returns with no repaint.
            updateBounds();
            translationX = value;
            invalidateView();
        }
    }

    public final void setTranslationY(float value) {
        if (translationY != value) {
            updateBounds();
            translationY = value;
            invalidateView();
        }
    }

    /**
     * With rotation, Camera.getMatrix overwrites target, but scale and translation only
     * post-multiply it, so target should start as identity; computeRect resets its matrix first.
     */
    public final void applyMatrix(Matrix target, View view) {
        float width = view.getWidth();
        float height = view.getHeight();
        float px = this.hasPivot ? this.pivotX : width / 2.0F;
        float py = this.hasPivot ? this.pivotY : height / 2.0F;
        float rx = this.rotationX;
        float ry = this.rotationY;
        float rz = this.rotationZ;
        if ((rx != 0.0F) || (ry != 0.0F) || (rz != 0.0F)) {
            Camera cam = this.camera;
            cam.save();
            cam.rotateX(rx);
            cam.rotateY(ry);
            cam.rotateZ(-rz);
            cam.getMatrix(target);
            cam.restore();
            // Rotate around the pivot point
            target.preTranslate(-px, -py);
            target.postTranslate(px, py);
        }
        float sx = this.scaleX;
        float sy = this.scaleY;
        if ((sx != 1.0F) || (sy != 1.0F)) {
            // Worked example: width 100, px 50 and sx 2 move the pivot to 100; -(50/100)*(200-100)
            // = -50 brings it back to 50.
            target.postScale(sx, sy);
            // Keep the pivot point in place while scaling
            target.postTranslate(-(px / width) * (width * sx - width), -(py / height) * (height * sy - height));
        }
        target.postTranslate(translationX, translationY);
    }

    public final void computeRect(RectF rect, View view) {
        // Maps the view's local box through the full transform, then shifts it by left/top into
        // parent coordinates.
        rect.set(0.0F, 0.0F, view.getWidth(), view.getHeight());
        Matrix m = this.matrix;
        m.reset();
        applyMatrix(m, view);
        m.mapRect(rect);
        rect.offset(view.getLeft(), view.getTop());
        // Keeps left <= right and top <= bottom, for example under a negative scale, so union and
        // invalidate get an ordered box.
        if (rect.right < rect.left) {
            float tmp = rect.right;
            rect.right = rect.left;
            rect.left = tmp;
        }
        if (rect.bottom < rect.top) {
            float tmp = rect.top;
            rect.top = rect.bottom;
            rect.bottom = tmp;
        }
    }

    public final void invalidateView() {
        View view = viewRef.get();
        // A detached view is skipped; the parent is cast to View.
        if ((view != null) && (view.getParent() != null)) {
            RectF rect = this.tempBounds;
            computeRect(rect, view);
            // The union covers both the old and the new position; floor and ceil round outward so
            // partial pixels are repainted.
            rect.union(this.bounds);
            ((View)view.getParent()).invalidate((int)Math.floor(rect.left), (int)Math.floor(rect.top), (int)Math.ceil(rect.right), (int)Math.ceil(rect.bottom));
        }
    }
}
