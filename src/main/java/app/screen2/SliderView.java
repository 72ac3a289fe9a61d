/*
 * Builds a horizontal slider component whose positions map to a list of entries, either supplied
 * or generated from a minimum, maximum and step, with optional per-position keys. The constructor
 * first applies the style through setStyle, which fills the text and background fields the label
 * and layout read later, then restores a cached position, sizes the bar and places an optional
 * value label beside or above it. On each progress change the listener updates the label and
 * either reports the key or value to the screen's slider listener or dispatches an onchange
 * action, then writes the value to the cache through saveCacheData. getDataValue,
 * getCacheDataValue, value and getJsonValue read the current selection back as strings.
 */
package app.screen2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.action.ActionDispatcher;
import app.action.JsonEncoder;
import app.secure.DrawableLoader;
import app.secure.RmsStore;

import com.alnemex.util.AlnemexUtils;

import java.util.HashMap;

@SuppressWarnings("deprecation")
public final class SliderView extends LinearLayout implements Component {

    public SeekBar seekBar = null;
    public String name = null;
    public int compWidth = 0, compHeight = 0, trackWidth = 0;
    public Context context = null;
    public String styleId = null;
    public Typeface typeface;
    /**
     * Optional key for each position; when a key exists for the current position it is reported
     * and cached instead of the entry.
     */
    public String[] keys = null;
    public String unit = null;
    public TextView valueLabel = null;
    public int textColor = Color.BLACK;
    /**
     * Entry text for each position; the SeekBar progress is used as an index into it.
     */
    public String[] values = null;
    public LinearLayout container = null;
    /**
     * Thumb offset taken from the SeekBar, used both as horizontal padding and in label
     * positioning.
     */
    public int thumbOffset = 0;
    /**
     * Value distance between adjacent positions; the constructor forces it to at least 1.
     */
    public int step = 1;
    public String cachedValue = null;
    public String backgroundKey = null;
    /**
     * Holds the style's background colour string, read in setStyle only when there is no
     * background image.
     */
    public String actionKey = null;
    public int textSize;
    /**
     * 0 turns caching off; 1, 2 and 3 choose how saveCacheData stores the value.
     */
    public int cacheMode;
    /**
     * Action string from the map's onchange entry; when non-empty it is dispatched instead of
     * calling the slider listener directly.
     */
    public String onChange = "";
    public boolean hidden;
    public String currentText;
    public int padding = 5;
    /**
     * Shift subtracted from the thumb position so the label is centred on the thumb or kept inside
     * the track.
     */
    public float labelOffset = 0;
    public boolean labelAbove = false;
    /**
     * Last integer value parsed in onProgressChanged; -1 until the first change.
     */
    public int currentValue = -1;

    public SliderView(Context context, String name, int defAppValue, int max, int styleId, String[] pKey, boolean hidden, String[] pintervalData, int sliderStep,
                      int sliderMin, int cacheMode, boolean toEnableSlider, HashMap<String, String> hashMap, boolean hasRes, boolean labelAbove) {
        super(context);

        try {
            // The onchange action is read only when the feature flag is set and a non-empty map is
            // given.
            if (FeatureFlags.getIsHidden() && hashMap != null && hashMap.size() > 0) {
                onChange = (String) hashMap.get("onchange");
            }

            this.context = context;
            this.labelAbove = labelAbove;
            this.values = pintervalData;
            this.name = name;
            this.styleId = String.valueOf(styleId);
            this.keys = pKey;
            this.cacheMode = cacheMode;
            
            float screenWidthPercent = StyleParser.getWidthPercent(this.styleId);
            float screenHeightPercent = StyleParser.getHeightPercent(this.styleId);

            // These defaults keep the arithmetic below valid: a step of 0 or less becomes 1, a
            // maximum of 0 becomes 100, and a minimum above the maximum is lowered to it.
            this.step = sliderStep > 0 ? sliderStep : 1;
            max = max != 0 ? max : 100;
            sliderMin = sliderMin > max ? max : sliderMin;
            // Width is a percentage of screen width and height a percentage of grid height, so 50
            // percent of 720 gives 360.
            compWidth = (int) (screenWidthPercent * ScreenLayout.screenWidth / 100);
            compHeight = (int) (screenHeightPercent * ScreenLayout.gridHeight / 100);

            if (cacheMode != 0) {
                this.cacheMode = cacheMode;
                try {
                    cachedValue = AlnemexUtils.vscreenPrimManager.getCacheRMSData(cacheMode, name);
                    if (cachedValue != null) {
                        // Without keys the cache holds a number. When values are generated it is a
                        // raw value and is turned into a position, for example 50 with min 20 and
                        // step 10 gives 3.
                        if (keys == null) {
                            int cachedNumber = Integer.parseInt(cachedValue);
                            if (values == null) {
                                defAppValue = (cachedNumber - sliderMin) / step;
                            } else {
                                // With supplied values the position is the index of the cached value.
                                for (int i = 0; i < values.length; i++) {
                                    // Entries are compared as truncated integers, so "50.0"
                                    // matches a cached 50.
                                    if ((int) Double.parseDouble(values[i]) == cachedNumber) {
                                        defAppValue = i;
                                        break;
                                    }
                                }
                            }
                        } else {
                            // There is no break, so with duplicate keys the last match gives the
                            // position.
                            for (int i = 0; i < keys.length; i++) {
                                if (cachedValue.equals(keys[i])) {
                                    defAppValue = i;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // an unreadable cached value leaves the default position
                }
            }

            // Generated entries run from min up to max in steps of step, so min 20, max 100 and
            // step 10 give 9 entries, "20" to "100". With max at or below 0 the array is created
            // but its entries stay null.
            if (values == null) {
                values = new String[((max - sliderMin) / step) + 1];
                if (max > 0) {
                    for (int i = 0; i < values.length; i++) {
                        values[i] = (i * step + sliderMin) + "";
                    }
                }
            }

            // The SeekBar maximum is the last position, (max - min) / step, or max / step when min
            // is 0. With min 20, max 100 and step 10 it is 8.
            int arrayIndex = 0;
            if (sliderMin != 0) {
                arrayIndex = (max - sliderMin) / step;
                // Without a cached position the default is a raw value turned into a position, so
                // 50 gives (50 - 20) / 10 = 3. A default of 0 or one below min is left unchanged.
                if (cachedValue == null && defAppValue != 0 && defAppValue >= sliderMin) {
                    defAppValue = (defAppValue - sliderMin) / step;
                }
            } else {
                arrayIndex = max / step;
                if (cachedValue == null) {
                    // With min 0 the raw default is divided by step, so 40 with step 10 gives
                    // position 4.
                    defAppValue = defAppValue / step;
                }
            }

            setGravity(Gravity.CENTER_VERTICAL);

            container = new LinearLayout(context);
            seekBar = new SeekBar(context);
            seekBar.incrementProgressBy(step);
            // setStyle must run here: it fills the text and background fields read below, and it
            // may replace compWidth and compHeight with the background image size before they are
            // used.
            setStyle(this.styleId);

            setMinimumHeight(compHeight);
            seekBar.setMax(arrayIndex);
            // The default position is clamped to the last position before it is applied.
            if (defAppValue > arrayIndex) defAppValue = arrayIndex;
            seekBar.setProgress(defAppValue);

            ((Activity) (context)).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The listener is attached only after the initial progress is set, so that
                    // setProgress does not trigger a report or a cache write.
                    seekBar.setOnSeekBarChangeListener(progressListener);
                }
            });


            thumbOffset = seekBar.getThumbOffset();
            // Padding the bar by the thumb offset on both sides keeps the thumb fully visible at
            // either end.
            seekBar.setPadding(thumbOffset, 0, thumbOffset, 0);

            // A true flag turns off touch, click and focus, which leaves the bar for display only.
            if (toEnableSlider) {
                seekBar.setEnabled(false);
                seekBar.setClickable(false);
                seekBar.setFocusable(false);
                seekBar.setFocusableInTouchMode(false);
            }

            if (values != null) {
                valueLabel = new TextView(context);
                if (ScreenLayout.rightToLeft) {
                    valueLabel.setGravity(Gravity.RIGHT);
                } else {
                    valueLabel.setGravity(Gravity.LEFT);
                }
                valueLabel.setTypeface(typeface);
                valueLabel.setTextColor(textColor);
                float SCALED_DENSITY = (((Activity) context).getResources().getDisplayMetrics().scaledDensity);
                valueLabel.setTextSize(textSize);
                Rect bounds = new Rect();
                Paint paint = valueLabel.getPaint();

                    // the label is sized for the widest (last) value
                    if (unit == null) {
                        paint.getTextBounds(values[values.length - 1], 0, values[values.length - 1].length(), bounds);
                        valueLabel.setWidth(bounds.width() + 4);
                        valueLabel.setText(values[defAppValue]);
                    } else {
                        paint.getTextBounds(values[values.length - 1] + " " + unit, 0, values[values.length -
                                1].length() + 1 + unit.length(), bounds);
                        valueLabel.setWidth(bounds.width() + 4);
                        valueLabel.setText(values[defAppValue] + " " + unit);
                    }

                if (AlnemexUtils.DISPLAY_SLIDER_VALUE) {
                    // The bar gets what is left after the label width, the thumb offset and a gap
                    // of 3 percent of screen width, or 2 percent when the component is not full
                    // width. With screen 1000, label 60, offset 20 and full width this gives 1000
                    // - 110 = 890.
                    trackWidth = compWidth - (bounds.width() + thumbOffset + ((screenWidthPercent ==
                            100f ? 3 : 2) * ScreenLayout.screenWidth / 100));
                    // In label-above mode the label is placed in a RelativeLayout further down
                    // instead of beside the bar.
                    if (!labelAbove) {
                        addView(valueLabel);
                    }
                } else {
                    // Without a displayed value the bar takes the whole component width.
                    trackWidth = compWidth;
                }
            }
            LayoutParams seekBarLP = new LayoutParams(trackWidth, LayoutParams.WRAP_CONTENT);
            if (labelAbove) {
                RelativeLayout rl = new RelativeLayout(context);
                RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                rl.setPadding(0, padding, 0, padding);
                rl.setMinimumWidth(trackWidth);
                // The label needs an id so the container's BELOW rule can refer to it.
                valueLabel.setId(98765);
                RelativeLayout.LayoutParams valueLabelLP2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rl.addView(valueLabel, valueLabelLP2);
                RelativeLayout.LayoutParams containerLP;
                if (backgroundKey == null && actionKey == null) {

                    if (backgroundKey == null) {
                        container.addView(seekBar, seekBarLP);
                        containerLP = new RelativeLayout.LayoutParams(compWidth, LayoutParams.WRAP_CONTENT);
                        containerLP.addRule(RelativeLayout.BELOW, valueLabel.getId());
                        rl.addView(container, containerLP);

                    } else {
                        if (actionKey == null) {
                            seekBar.setLayoutParams(seekBarLP);
                            setLayoutParams(new LayoutParams(compWidth, LayoutParams.MATCH_PARENT));
                            container.addView(seekBar);
                            containerLP = new RelativeLayout.LayoutParams(compWidth, LayoutParams.WRAP_CONTENT);
                            containerLP.addRule(RelativeLayout.BELOW, valueLabel.getId());
                            rl.addView(container, containerLP);
                        }
                    }

                } else {
                    // When a background image or colour key is set, the bar is centred inside its
                    // container.
                    seekBarLP.gravity = Gravity.CENTER;
                    container.addView(seekBar, seekBarLP);
                    containerLP = new RelativeLayout.LayoutParams(compWidth, LayoutParams.WRAP_CONTENT);
                    containerLP.addRule(RelativeLayout.BELOW, valueLabel.getId());
                    rl.addView(container, containerLP);
                }
                addView(rl, rParam);

                // place the label centred over the thumb, kept inside the track at both ends
                int process = seekBar.getProgress();
                // This is the thumb's x within the track. Progress 4 of 8 on a track 300 wide with
                // offset 10 gives 4 * 280 / 8 = 140.
                int val = (process * (trackWidth - seekBar.getThumbOffset() * 2)) / seekBar.getMax();
                Paint valuPaint = valueLabel.getPaint();
                Rect valueRect = new Rect();
                valuPaint.getTextBounds(valueLabel.getText().toString(), 0, valueLabel.getText().length(), valueRect);
                currentText = values[seekBar.getProgress()];
                float widthLabel = valuPaint.measureText(currentText);
                labelOffset = 0;
                if (seekBar.getProgress() == 0) {
                    // At the start the label is shifted by half the difference between its width
                    // and the thumb offset.
                    labelOffset = Math.abs(thumbOffset - widthLabel) / 2;
                } else if (seekBar.getProgress() == seekBar.getMax()) {
                    if (widthLabel > thumbOffset * 2) {
                        // At the end a wide label is shifted by its width less the offset, so its
                        // right edge falls at val + 2 * offset, which is the track end. A narrow
                        // label is simply centred.
                        labelOffset = widthLabel - thumbOffset;
                    } else {
                        labelOffset = widthLabel / 2;
                    }
                } else {
                    labelOffset = widthLabel / 2;
                }

                valueLabel.setX(seekBar.getX() + val + thumbOffset - labelOffset);

            } else {
                if (backgroundKey == null && actionKey == null) {
                    if (backgroundKey == null) {
                        // Without the label above, the bar sits at the bottom of a container that
                        // fills the component height.
                        seekBarLP.gravity = Gravity.BOTTOM;
                        container.addView(seekBar, seekBarLP);
                        seekBarLP = new LayoutParams(compWidth, LayoutParams.MATCH_PARENT);
                        addView(container, seekBarLP);

                    } else {
                        if (actionKey == null) {
                            seekBar.setLayoutParams(seekBarLP);
                            setLayoutParams(new LayoutParams(compWidth, LayoutParams.MATCH_PARENT));
                            container.addView(seekBar);
                            addView(container);
                        }
                    }
                } else {
                    seekBarLP.gravity = Gravity.CENTER;
                    container.addView(seekBar, seekBarLP);
                    seekBarLP = new LayoutParams(compWidth, LayoutParams.MATCH_PARENT);
                    addView(container, seekBarLP);
                }
            }


        } catch (Exception e) {
            // a failed layout leaves the slider as far as it was built
        }
    }

    /**
     * A single listener shared by the bar. It updates the label, reports the new value and caches
     * it, reading the fields set in the constructor.
     */
    public SeekBar.OnSeekBarChangeListener progressListener = new SeekBar.OnSeekBarChangeListener() {
        // Most recent progress, applied again when a drag ends.
        int lastPosition;

        @Override
        public final void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
            try {
                if(labelAbove) {
                	currentText = values[seekBar.getProgress()];

                	lastPosition = progress;
                	valueLabel.setText(currentText);
                	// Computed from the bar's current width rather than trackWidth, with the same
                	// edge rules as in the constructor.
                	int val = (progress *(sb.getWidth()- 2 * sb.getThumbOffset())) / sb.getMax();
                	Paint valuPaint = valueLabel.getPaint();
                	Rect valueRect = new Rect();
                	valuPaint.getTextBounds(valueLabel.getText().toString(), 0, valueLabel.getText().length(), valueRect);
                	float wi = valuPaint.measureText(currentText);
                	labelOffset = 0;
                	if (progress == 0) {
                		labelOffset = Math.abs(thumbOffset - wi)/2;
                	} else if (progress == sb.getMax()){
                		if (wi > thumbOffset*2) {
                			labelOffset = (wi-thumbOffset);
                		}
                		else {
                			labelOffset = wi/2;
                		}

                	} else {
                		labelOffset = wi/2;
                	}
                	valueLabel.setX(sb.getX() + val + thumbOffset - labelOffset);

                }
                else {
                    // The shown entry has the same form as the one set at construction.
                    currentText = values[seekBar.getProgress()];
                    lastPosition = progress;
                    if (values != null && valueLabel != null) {
                        if (unit == null) {
                            valueLabel.setText(currentText);
                        } else {
                            valueLabel.setText(currentText + " " + unit);
                        }
                    }
                }
            } catch (Exception e) {
                // label updates are best effort
            }
            try {
                String progressData = values[seekBar.getProgress()];
                try {
                    // Numeric entries are reported as truncated integers, so "12.7" becomes "12".
                    double currentValueD = Double.parseDouble(progressData);
                    currentValue = (int) currentValueD;
                    progressData = currentValue + "";
                } catch (NumberFormatException e) {
                    // a textual entry is kept as it is
                }
                // Nothing is reported or cached, not even the onchange action, unless the screen
                // has a slider listener.
                if (ScreenLayout.screenState.sliderListener != null) {
                    // A key is sent when one exists for the position; otherwise the integer value
                    // is sent, or the entry itself when it is textual.
                    if (keys != null && seekBar.getProgress() < keys.length) {
                        progressData = keys[seekBar.getProgress()];
                    }

                    if (onChange != null && !onChange.isEmpty()) {
                        // The action receives the JSON built from the name and the data value by
                        // getJsonValue.
                        ActionDispatcher.dispatch(null, onChange, getJsonValue());

                    } else {
                        ScreenLayout.screenState.sliderListener.onSliderProgressChanged(name, progressData);

                    }
                    // The cache receives the same string that was reported, whether a key or a
                    // value.
                    if (cacheMode != 0) {
                        if(progressData != null) {
                            saveCacheData(getCacheMode(), ScreenLayout.screenState.getCurrentScreenKey(), name, progressData);
                        }
                    }

                }
            } catch (Exception e) {
                // notification failures are ignored
            }
        }

        @Override
        public final void onStartTrackingTouch(SeekBar sb) {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar sb) {
            // Applies the last reported position again once the user lets go.
            seekBar.setProgress(lastPosition);
        }
    };

    @Override
    @JavascriptInterface
    public final String value() {
        // Returns the first data value, or null when there is none.
        Object obj = getDataValue();
        if (obj != null && ((String[]) obj).length > 0) {
            return ((String[]) obj)[0];
        }
        return null;
    }

    @Override
    public final void clearState() {
    }

    @Override
    public final void setOptions(int i, String[] appValue) {
    }

    @Override
    public final String getStyleID() {
        return this.styleId;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final int getCacheMode() {
        return cacheMode;
    }

    @Override
    public final String getActionValue() {
        return null;
    }

    @Override
    public final String[] getDataValue() {
        // The result is a single element; it stays null if the bar is missing or reading fails.
        String[] pValue = new String[1];
        int currentValue;
        try {
            if (seekBar != null) {
                // A numeric entry gives its integer value. A textual entry, or no entry list,
                // falls back to the position.
                if ((values != null) & (seekBar.getProgress() != -1)) {
                    try {
                        currentValue = (int) Double.parseDouble(values[seekBar.getProgress()]);
                    } catch (NumberFormatException e) {
                        // a textual entry is read by its position
                        currentValue = seekBar.getProgress();
                    }
                } else {
                    currentValue = seekBar.getProgress();
                }
                try {
                    // A key for the position takes priority. Otherwise the integer string is used,
                    // replaced by the entry text when the entry count exceeds that integer, so
                    // entries "0" to "10" at value 5 give "5".
                    if (keys != null && seekBar.getProgress() < keys.length) {
                        pValue[0] = keys[seekBar.getProgress()];
                    } else {
                        pValue[0] = String.valueOf(currentValue);
                        if (values != null && values.length > currentValue) {
                            pValue[0] = values[seekBar.getProgress()];
                        }
                    }
                } catch (Exception e) {
                    pValue[0] = String.valueOf(currentValue);
                }
            }
        } catch (Exception e) {
            // an unreadable value is returned as null
        }
        return pValue;
    }

    public final void setGridCondtionKeyName(String key) {
    }

    @Override
    public void setGridHidden(boolean pgridHide) {
        this.hidden = pgridHide;

    }

    @Override
    public boolean getGridHidden() {
        return hidden;
    }

    @Override
    public String[] getCacheDataValue() {
        // Unlike getDataValue this works from the position: its key, else its entry text, else the
        // position number.
        String[] pValue = new String[1];
        try {
            if (seekBar != null) {
                int currentValue;
                currentValue = seekBar.getProgress();
                try {
                    if (keys != null && currentValue < keys.length) {
                        pValue[0] = keys[currentValue];

                    } else {
                        pValue[0] = String.valueOf(currentValue);
                        if (values != null && values.length > currentValue) {
                            pValue[0] = values[seekBar.getProgress()];
                        }
                    }
                } catch (Exception e) {
                    pValue[0] = String.valueOf(currentValue);
                }
            }
        } catch (Exception e) {
            // an unreadable value is returned as null
        }
        return pValue;
    }

    @Override
    public final String getNameValue() {
        return name;
    }

    public final String getPCacheCursor() {
        return null;
    }

    /**
     * The slider supports no language, selection or key checks, and these methods answer false.
     */
    @Override
    public final boolean isEnabledFor(String lang) {
        return false;
    }

    @Override
    public final boolean isSelectable() {
        return false;
    }

    @Override
    public final boolean isValidKey(String key) {
        return false;
    }

    @Override
    public final String getSendLength() {
        return null;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Turns off interception in TouchHelper on every touch, then runs the default LinearLayout
        // check.
        TouchHelper.setInterceptEnabled(false);
        boolean intercepted = super.onInterceptTouchEvent(ev);
        return intercepted;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the layout itself, so none of them passes on to the
        // parent.
        return true;
    }

    @Override
    @JavascriptInterface
    public final String getJsonValue() {
        // Pairs the component name with the array from getDataValue.
        JsonEncoder json = new JsonEncoder(getNameValue(), getDataValue());
        return json.encode();
    }

    @Override
    public final int getComponentType() {
        return 31;
    }

    @Override
    public void onDataReceived(int pLength, byte[] data) {
    }

    @Override
    public String getHelpText() {
        return null;
    }

    private void setStyle(String styleId) {

        try {
            // Text and background values are read before any drawable, so a drawable failure,
            // which ends the method, still leaves text size, colour and typeface set.
            backgroundKey = StyleParser.getBackgroundImage(styleId);
            textColor = StyleParser.getTextColor(styleId);
            textSize = StyleParser.getTextSize(styleId);
            typeface = StyleParser.getTypeface(styleId);

            Drawable d = null;
            String thumbKey = StyleParser.parseThumbKey(styleId);
            String progressKey = StyleParser.parseProgressKey(styleId);
            String progressBgKey = StyleParser.parseProgressBgKey(styleId);
            if (thumbKey != null) {
                d = DrawableLoader.loadDrawable(context, thumbKey);
                if (d != null) {
                    // The thumb takes the style's background alpha.
                    d.setAlpha(StyleParser.getBackgroundAlpha(styleId));
                    seekBar.setThumb(d);
                }
            }

            Drawable progressDrawable = DrawableLoader.loadDrawable(context, progressKey);
            Drawable progressBgDrawable = DrawableLoader.loadDrawable(context, progressBgKey);

            // With both progress images the default track is replaced by a new two-layer drawable
            // whose ids let the SeekBar find the background and progress layers. The clip shows
            // progress in proportion to its level.
            if (progressBgDrawable != null && progressDrawable != null) {
                LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable();
                ClipDrawable clip = new ClipDrawable(progressDrawable, 2, ClipDrawable.HORIZONTAL);
                layerDrawable.setDrawableByLayerId(android.R.id.progress, clip);

                Drawable[] layers = new Drawable[2];
                layers[0] = progressBgDrawable;
                layers[1] = clip;

                LayerDrawable bgLayerDrawable = new LayerDrawable(layers);
                bgLayerDrawable.setId(0, android.R.id.background);
                bgLayerDrawable.setId(1, android.R.id.progress);

                seekBar.setProgressDrawable(bgLayerDrawable);

            } else {
                if (progressDrawable != null) {
                    // With only a progress image, its clipped version replaces the progress layer
                    // of the existing track drawable.
                    LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable();
                    ClipDrawable clip = new ClipDrawable(progressDrawable, 2, ClipDrawable.HORIZONTAL);
                    layerDrawable.setDrawableByLayerId(android.R.id.progress, clip);
                }
            }

            if (backgroundKey != null) {
                Drawable background = DrawableLoader.loadDrawable(context, backgroundKey);

                if (background != null) {
                    // A zero size from the style falls back to the image's own size.
                    if (compWidth == 0) {
                        compWidth = background.getIntrinsicWidth();
                    }

                    if (compHeight == 0) {
                        compHeight = background.getIntrinsicHeight();
                    }
                    background.setAlpha(StyleParser.getBackgroundAlpha(styleId));
                    setBackgroundDrawable(background);
                }
            } else {
                // background colour given as hex "RRGGBB", "-1" means none
                actionKey = StyleParser.getBackgroundColor(styleId);
                if (actionKey != null && !actionKey.equals("-1")) {
                    final int base = 16;
                    // Each pair of hex digits gives one channel, so "FF8000" gives 255, 128 and 0.
                    int r = Integer.parseInt(actionKey.substring(0, 2), base);
                    int g = Integer.parseInt(actionKey.substring(2, 4), base);
                    int b = Integer.parseInt(actionKey.substring(4), base);
                    setBackgroundColor(Color.rgb(r, g, b));
                }
            }
        } catch (Exception e) {
            // style errors leave the default look
        }
    }

    @Override
    public int getAllignType() {
        // Combines the style's horizontal and vertical gravity flags.
        return StyleParser.getHorizontalAlign(styleId) | StyleParser.getVerticalAlign(styleId);
    }

    @Override
    public String getGroupName() {
        return null;
    }

    @Override
    public int getCompWidth() {
        return compWidth;
    }

    /**
     * Writes under a key made of N and the screen and element names. Mode 2 saves, mode 1 updates,
     * mode 3 saves under a key that leaves out the screen, and other modes write nothing.
     */
    public static void saveCacheData(int cacheMode, String screenName, String elementName, String currentValue) {

        try {

            if (cacheMode == 2) {
                RmsStore.save("N" + screenName + "_" + elementName, currentValue);
            }
            if (cacheMode == 1) {
                RmsStore.update("N" + screenName + "_" + elementName, currentValue);
            }
            if (cacheMode == 3) {
                RmsStore.save("N" + elementName, currentValue);
            }

        } catch (Exception e) {
            // cache write failures are ignored
        }
    }
}
