/*
 * The constructor builds a popup from the Builder's text and gravity. It stacks the text and the
 * arrow so that the arrow ends up on the anchor's side. show adds a dim overlay to the anchor's
 * root view, measures the popup, and drops it above or below the anchor. Every dismissal goes
 * through onDismiss, which removes the overlay and tells the listener, so show must come before
 * the overlay can exist.
 */
package app.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tooltip beside an anchor view (the SimpleTooltip library, whose other parts are in this
 * package): a text with an arrow towards the anchor in a popup, over a dim layer that leaves the
 * anchor clear.
 */
public class SimpleTooltip implements PopupWindow.OnDismissListener {

    public interface OnDismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    public interface OnShowListener {
        void onShow(SimpleTooltip tooltip);
    }

    public final Builder builder;
    public final PopupWindow popupWindow;
    public final TextView contentView;
    /**
     * Null until show; a new overlay is made on each show.
     */
    public TooltipOverlayView overlay;

    public SimpleTooltip(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        // The same padding on all four sides of the text.
        int padding = (int) context.getResources().getDimension(DimenRes.simpletooltip_padding);
        contentView = new TextView(context);
        contentView.setText(builder.text);
        contentView.setTextColor(Color.WHITE);
        contentView.setBackgroundColor(Color.DKGRAY);
        contentView.setPadding(padding, padding, padding, padding);
        // The arrow points at the anchor: down for a tooltip above it, up for one below.
        boolean above = builder.gravity == Gravity.TOP;
        ImageView arrow = new ImageView(context);
        arrow.setImageDrawable(new ArrowDrawable(Color.DKGRAY, above ? ArrowDrawable.BOTTOM : ArrowDrawable.TOP));
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                (int) context.getResources().getDimension(DimenRes.simpletooltip_arrow_width),
                (int) context.getResources().getDimension(DimenRes.simpletooltip_arrow_height));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Above the anchor, the text comes first and the arrow second, so the arrow sits at the
        // bottom next to the anchor; below it, the order flips. -2 is WRAP_CONTENT.
        layout.addView(above ? contentView : arrow, above ? new LinearLayout.LayoutParams(-2, -2) : arrowParams);
        layout.addView(above ? arrow : contentView, above ? arrowParams : new LinearLayout.LayoutParams(-2, -2));
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Routes the popup's dismissal, by dismiss or by the window itself, to onDismiss for
        // cleanup.
        popupWindow.setOnDismissListener(this);
    }

    /** Shows the tooltip above (Gravity.TOP) or below the anchor, and the dim layer behind it. */
    public void show() {
        // anchorView must be set on the Builder before show, or this throws.
        View anchor = builder.anchorView;
        ViewGroup root = (ViewGroup) anchor.getRootView();
        overlay = new TooltipOverlayView(builder.context, anchor);
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Measured before it is shown, since its height is needed for the offset of a tooltip
        // above the anchor.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int margin = (int) builder.context.getResources().getDimension(DimenRes.simpletooltip_margin);
        // showAsDropDown places the popup under the anchor's bottom edge. For TOP it is moved up
        // past the anchor and the popup: with an anchor 100 high, a popup 60 high and a margin of
        // 8, the offset is -168, so the popup ends 8 above the anchor's top.
        int yOffset = builder.gravity == Gravity.TOP
                ? -(anchor.getHeight() + popupWindow.getContentView().getMeasuredHeight() + margin) : margin;
        popupWindow.showAsDropDown(anchor, 0, yOffset);
        if (builder.onShowListener != null) {
            builder.onShowListener.onShow(this);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        // The overlay is null if the tooltip was never shown; the parent check keeps a second
        // dismissal from removing it twice.
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        if (builder.onDismissListener != null) {
            builder.onDismissListener.onDismiss(this);
        }
    }

    /**
     * Defaults are empty text and BOTTOM; any gravity other than TOP places the tooltip below the
     * anchor.
     */
    public static class Builder {
        public final Context context;
        public View anchorView;
        public CharSequence text = "";
        public int gravity = Gravity.BOTTOM;
        public OnDismissListener onDismissListener;
        public OnShowListener onShowListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder onDismissListener(OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public Builder onShowListener(OnShowListener listener) {
            this.onShowListener = listener;
            return this;
        }

        /**
         * The tooltip keeps this Builder, not a copy. Text and arrow direction are read here, but
         * anchor, gravity offset and listeners are read later, so changing them after build still
         * takes effect.
         */
        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
