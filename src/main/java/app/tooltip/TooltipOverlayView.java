/*
 * Covers its full measured area with a black layer at the alpha from simpletooltip_overlay_alpha
 * and cuts an oval hole around the anchor view, padded by simpletooltip_overlay_circle_offset. The
 * picture is cached in a bitmap. Layout passes and anchor changes set needsRedraw, and
 * dispatchDraw rebuilds the bitmap only then, before copying it to the canvas.
 */
package app.tooltip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

/**
 * Simple view that can draw full screen dark layer with a circular cutoff.
 */
@SuppressLint("ViewConstructor")
public class TooltipOverlayView extends View {

    public static final int overlayCircleOffset = DimenRes.simpletooltip_overlay_circle_offset;
    public static final int overlayAlpha = IntegerRes.simpletooltip_overlay_alpha;

    public View anchorView;

    /**
     * Owned by this view; each rebuild recycles the previous bitmap before allocating a new one at
     * the current measured size.
     */
    public Bitmap overlayBitmap;
    public float circlePadding = 0;
    public boolean needsRedraw = true;

    public TooltipOverlayView(Context ctx, View anchorView) {
        super(ctx);
        this.anchorView = anchorView;
        this.circlePadding = ctx.getResources().getDimension(overlayCircleOffset);
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    public final void drawOverlay() {
        int boxWidth = getMeasuredWidth();
        int boxHeight = getMeasuredHeight();
        // Before measurement there is nothing to size the bitmap to, so needsRedraw stays true and
        // the next draw tries again.
        if (boxWidth <= 0 || boxHeight <= 0) {
            return;
        }
        if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
            overlayBitmap.recycle();
        }

        overlayBitmap = Bitmap.createBitmap(boxWidth, boxHeight, Bitmap.Config.ARGB_8888);

        Canvas overlayCanvas = new Canvas(overlayBitmap);

        RectF f = new RectF(0, 0, boxWidth, boxHeight);

        //Draw background color
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        int alpha = getResources().getInteger(overlayAlpha);
        paint.setAlpha(alpha);

        overlayCanvas.drawRect(f, paint);

        paint.setColor(Color.TRANSPARENT);
        // SRC_OUT with a transparent source clears the pixels it covers, so the oval below erases
        // the dark layer instead of painting over it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        //Erase an oval around the anchor view
        RectF anchorViewFrameRect = TooltipUtils.getFrameRect(anchorView);
        RectF selfFrameRect = TooltipUtils.getFrameRect(this);

        // Subtracts this view's frame origin to express the anchor's frame in this view's
        // coordinates. Example: an anchor frame at (100, 300), the overlay at (0, 50), an 80x40
        // anchor and padding 10 give the oval (90, 240, 190, 300).
        float left = anchorViewFrameRect.left - selfFrameRect.left;
        float top = anchorViewFrameRect.top - selfFrameRect.top;
        float right = left + anchorView.getMeasuredWidth();
        float bottom = top + anchorView.getMeasuredHeight();

        RectF ovalRect = new RectF(left - circlePadding, top - circlePadding, right + circlePadding, bottom + circlePadding);
        overlayCanvas.drawOval(ovalRect, paint);
        needsRedraw = false;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        needsRedraw = true;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (needsRedraw) {
            drawOverlay();
        }
        if (overlayBitmap != null) {
            canvas.drawBitmap(overlayBitmap, 0, 0, null);
        }
    }

    public View getAnchorView() {
        return anchorView;
    }

    /**
     * Marks the cache stale and requests a draw, so the hole moves to the new anchor.
     */
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        needsRedraw = true;
        invalidate();
    }
}
