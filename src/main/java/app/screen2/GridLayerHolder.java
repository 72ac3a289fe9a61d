package app.screen2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TableLayout;

import app.secure.DrawableLoader;

/**
 * Holds the grids of one merge group, one row each with a divider between them; the group's
 * style (background image or colour) shows around them.
 */
public class GridLayerHolder extends TableLayout {

    public final boolean floating;
    public final boolean special;
    public String styleId;

    public GridLayerHolder(Context context, boolean floating, boolean special) {
        super(context);
        this.floating = floating;
        this.special = special;
    }

    public void setStyleID(String styleId) {
        this.styleId = styleId;
        try {
            String image = StyleParser.getBackgroundImage(styleId);
            String color = StyleParser.getBackgroundColor(styleId);
            if (image != null) {
                Drawable background = DrawableLoader.loadDrawable(getContext(), image);
                setBackground(background);
            } else if (color != null) {
                setBackgroundColor(ScreenLayout.parseColor(color));
            }
        } catch (Exception e) {
            new StringBuilder("Exception in setStyleID() : ").append(e);
        }
    }

    public String getStyleID() {
        return styleId;
    }
}
