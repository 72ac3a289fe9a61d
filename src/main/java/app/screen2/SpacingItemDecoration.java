/*
 * Adds spacing around grid items in a RecyclerView and draws the theme's list divider after each
 * visible child. getItemOffsets works out per-position insets from spacing and spanCount and
 * writes them into the inset fields, which every call overwrites. onDraw, in the default vertical
 * orientation, can also paint a solid colour parsed from colorHex under each divider.
 */
package app.screen2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * A single-attribute array, so obtainStyledAttributes returns the theme's listDivider at index
     * 0.
     */
    public static final int[] LIST_DIVIDER_ATTRS = new int[]{android.R.attr.listDivider};
    public int bottomInset;
    public String colorHex;
    public Drawable divider;
    public int leftInset;
    public int orientation;
    public int rightInset;
    public int spacing;
    public int spanCount;
    public int topInset;

    public SpacingItemDecoration(Context context, int spacing, String colorHex, int spanCount) {
        this.spacing = 0;
        this.colorHex = null;
        this.spanCount = 1;
        this.leftInset = 0;
        this.rightInset = 0;
        this.topInset = 0;
        this.bottomInset = 0;
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.colorHex = colorHex;
        TypedArray attributes = context.obtainStyledAttributes(LIST_DIVIDER_ATTRS);
        this.divider = attributes.getDrawable(0);
        attributes.recycle();
        // This is always 1 after construction, so onDraw takes the vertical branch unless
        // something reassigns the public field.
        this.orientation = 1;
    }

    /**
     * RecyclerView's default getItemOffsets calls this overload with the item's adapter position.
     * An adapter must be attached, and spanCount must be non-zero or the modulo throws.
     */
    @Override
    public final void getItemOffsets(Rect rect, int position, RecyclerView recyclerView) {
        int itemCount = recyclerView.getAdapter().getItemCount();
        this.leftInset = this.spacing;
        this.rightInset = 0;
        this.topInset = this.spacing;
        this.bottomInset = 0;
        // Last column gets a right inset; otherwise items in the last row get a bottom inset
        if (position % this.spanCount == this.spanCount - 1) {
            this.rightInset = this.spacing;
        } else if (itemCount - position <= this.spanCount) {
            this.bottomInset = this.spacing;
        }
        // Example with spacing 8, spanCount 3 and 7 items: position 5 is in the last column,
        // giving (8,8,8,0). Position 6 is in column 0 and among the last 3 items, giving
        // (8,8,0,8).
        rect.set(this.leftInset, this.spacing, this.rightInset, this.bottomInset);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        // Any exception in this branch, such as a null divider or a colorHex that is not hex, is
        // printed and ends drawing for the remaining children.
        if (this.orientation == 1) {
            try {
                int paddingLeft = recyclerView.getPaddingLeft();
                int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
                int childCount = recyclerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = recyclerView.getChildAt(i);
                    ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                    // The divider starts at the child's bottom margin edge, is as tall as its
                    // intrinsic height and spans the padded width.
                    int bottom = childAt.getBottom() + layoutParams.bottomMargin;
                    int intrinsicHeight = this.divider.getIntrinsicHeight() + bottom;
                    this.divider.setBounds(paddingLeft, bottom, width, intrinsicHeight);
                    // A null colorHex, "-1", or a string longer than six characters skips the
                    // colour fill.
                    if (this.colorHex != null && !this.colorHex.equalsIgnoreCase("-1") && this.colorHex.length() <= 6) {
                        // colorHex is an "RRGGBB" string
                        String hex = this.colorHex;
                        // For example, "1A2B3C" gives 26, 43 and 60.
                        int[] rgb = {Integer.parseInt(hex.substring(0, 2), 16), Integer.parseInt(hex.substring(2, 4), 16), Integer.parseInt(hex.substring(4), 16)};
                        // drawColor fills the canvas's whole clip, not only the divider bounds,
                        // and repeats for each child before that child's divider.
                        canvas.drawColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
                    }
                    this.divider.draw(canvas);
                }
            } catch (Exception exception) {
                System.out.println("DividerItemDecoration.drawVertical() Exception :" + exception);
            }
        } else {
            int paddingTop = recyclerView.getPaddingTop();
            int height = recyclerView.getHeight() - recyclerView.getPaddingBottom();
            int childCount2 = recyclerView.getChildCount();
            for (int i = 0; i < childCount2; i++) {
                View childAt2 = recyclerView.getChildAt(i);
                ViewGroup.MarginLayoutParams layoutParams2 = (RecyclerView.LayoutParams) childAt2.getLayoutParams();
                // The divider starts at the child's right margin edge and spans the padded height;
                // its width comes from getIntrinsicHeight.
                int right = childAt2.getRight() + layoutParams2.rightMargin;
                int intrinsicHeight2 = this.divider.getIntrinsicHeight() + right;
                this.divider.setBounds(right, paddingTop, intrinsicHeight2, height);
                this.divider.draw(canvas);
            }
        }
    }
}
