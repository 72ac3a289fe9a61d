package app.ui.slider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.SeekBar;

/**
 * The bar of a slider: positions are the steps of interval from min to max, and the bar starts
 * at the step nearest start.
 */
public class SliderBar extends SeekBar {

    public final double min;
    public final double interval;
    public final String valueFormat;

    public SliderBar(Context context, Drawable thumb, double max, double min, boolean enabled, double start, String valueFormat,
            double interval, String styleId) {
        super(context);
        this.min = min;
        this.interval = interval;
        this.valueFormat = valueFormat;
        setMax((int) Math.round((max - min) / interval));
        setProgress((int) Math.round((start - min) / interval));
        setEnabled(enabled);
    }

    public double getCurrentProgressValue() {
        return min + getProgress() * interval;
    }
}
