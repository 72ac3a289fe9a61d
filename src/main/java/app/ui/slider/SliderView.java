/*
 * Slider component that wraps a SliderBar inside a RelativeLayout. The constructor treats
 * rightLabel as the maximum, seekBarValue as the minimum and leftLabel as the starting value. It
 * builds the array of selectable values, optionally restores the start from a cached label, clamps
 * it, and styles the bar. On each progress change the listener maps the bar's value to a label,
 * stores it in cacheDataValues, and reports it through either an action dispatch or the screen's
 * slider listener. It may also write the label to RmsStore through updateCacheRms.
 */
package app.ui.slider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.alnemex.util.AlnemexUtils;

import app.action.ActionDispatcher;
import app.action.JsonEncoder;
import app.screen2.ScreenLayout;
import app.screen2.Component;
import app.screen2.FeatureFlags;
import app.screen2.StyleParser;
import app.screen2.TouchHelper;
import app.secure.DrawableLoader;
import app.secure.RmsStore;

import java.util.HashMap;

public final class SliderView extends RelativeLayout implements Component {

	public String valueFormat;
	public Context context;
	public SliderBar seekBar;
	public String nameValue;
	public boolean enabled = true;
	public String imageKey, styleId;
	/**
	 * Overwritten after construction with the interval the SliderBar reports.
	 */
	public float sliderInterval = 1;
	public int compWidth;
	public String onChangeHandler = "";
	/**
	 * Selects the storage call in updateCacheRms; 0 skips both the cache restore and the cache
	 * writes.
	 */
	public int cacheType;
	/**
	 * Holds one value per step; index i matches labels[i] when labels are given.
	 */
	public double[] sliderValues = null;
	public String[] labels = null;
	/**
	 * A one-element array holding the last reported label, read by value() and getJsonValue(); it
	 * is null until the first progress change.
	 */
	public String[] cacheDataValues = null;
	
	public SliderView(Context context, String nameLabel, double leftLabel, double rightLabel, int styleId,
			String[] labelsData, String[] sliderValueData, double sliderInterval, double seekBarValue,
			boolean enable, HashMap<String, String> attrMap) {
		super(context);
		// The onchange handler is read only when FeatureFlags.getIsHidden() is true; otherwise it
		// stays "".
		if(FeatureFlags.getIsHidden())
		{
			if (attrMap != null && attrMap.size() > 0) {
				this.onChangeHandler = attrMap.get("onchange");
			}
		}
		new StringBuilder("keyData : ").append(labelsData);
		new StringBuilder("intervalDataValue : ").append(sliderValueData);
		this.labels = labelsData;
		// Explicit values are parsed with Double.parseDouble, so a non-numeric entry makes the
		// constructor throw.
		if (sliderValueData != null && sliderValueData.length > 0) {
			sliderValues = new double[sliderValueData.length];
			for (int i = 0; i < sliderValueData.length; i++) {
				sliderValues[i] = Double.parseDouble(sliderValueData[i]);
			}
		}

		this.context = context;
		this.styleId = String.valueOf(styleId);
		this.nameValue = nameLabel;
		this.enabled = enable;
		imageKey = StyleParser.getImageKey(this.styleId);
		// Set Maximum and Minimum Range for the seekbar

		// Default maximum when none is given
		if (rightLabel == 0) {
			rightLabel = 100;
		}

		// Keep the minimum within the maximum
		if (seekBarValue > rightLabel)
			seekBarValue = rightLabel;
		// A non-positive interval is replaced with 0.1 so the size calculation below never divides
		// by zero.
		if (sliderInterval <= 0) {
			sliderInterval = 0.1;
		}
		if (sliderValues == null) {
			// Example: max 100, min 0, interval 10 gives 100/10+1 = 11 values (0, 10, …, 100);
			// with max 10 and interval 3 the int cast gives 4 values (0, 3, 6, 9). Clamping the
			// minimum to the maximum keeps the size at least 1.
			int arraySize = (int) ((rightLabel - seekBarValue) / sliderInterval + 1);
			sliderValues = new double[arraySize];
			
			// A negative maximum leaves every generated value at 0.0.
			if (rightLabel > 0) {
				for (int i = 0; i < sliderValues.length; i++) {
					sliderValues[i] = i * sliderInterval + seekBarValue;
				}
			}
		}

		// Restore the slider value from the cached RMS data
		try {
			if(cacheType!=0){
				//Get the RMS values of the given RMS name depending on cache type
				ScreenLayout vscreenPrimManager = AlnemexUtils.vscreenPrimManager;
				String data;
					data = ScreenLayout.getCacheRMSData(
									this.cacheType, this.nameValue);

				// Map a cached label to its slider value
				if (data != null) {
					// A cached label is matched against labels, and the last match sets the
					// starting value at the same index.
					if (labels != null) {
						for (int i = 0; i < labels.length; i++) {
							if (data.equals(labels[i])) {
								leftLabel = sliderValues[i];
							}
						}

					} else {
						// Without labels the cached text must parse as an int; a failure is caught
						// below and the passed starting value is kept.
						leftLabel = Integer.parseInt(data);
					}
				}
			}
		} catch (Exception e) {
			new StringBuilder("****Slider cache update exception e ****").append(e);
		}

		// Clamps the starting value into [minimum, maximum].
		if (leftLabel < seekBarValue) {
			leftLabel = seekBarValue;
		} else if (leftLabel > rightLabel) {
			leftLabel = rightLabel;
		}

		this.valueFormat = StyleParser.getValueFormat(this.styleId);
		{
			Drawable img = DrawableLoader.loadDrawable(this.context,
					imageKey);
			seekBar = new SliderBar(context, img, rightLabel,
					seekBarValue, enabled, leftLabel, valueFormat,
					sliderInterval, this.styleId);
			if (img != null) {

				// A fully transparent rectangle with zero radii, wrapped in a ClipDrawable, hides
				// the progress track so only the background image shows.
				ShapeDrawable rectShapeDrawable = new ShapeDrawable(
						new RoundRectShape(new float[] { 0, 0, 0, 0, 0, 0, 0,
								0 }, null, null));

				rectShapeDrawable.getPaint().setColor(
						Color.parseColor("#00FFFFFF")); // transparent
				
				ClipDrawable test = new ClipDrawable(rectShapeDrawable,
						Gravity.LEFT, ClipDrawable.VERTICAL);
				// transparent progress track
				seekBar.setProgressDrawable(test);

				// setting background image
				seekBar.setBackgroundDrawable(img);
			}
			seekBar.setPadding(0, 0, 0, 0);
			this.addView(seekBar);

			this.sliderInterval = (float) seekBar.interval;
			
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				// Shadows the constructor parameter of the same name and holds the bar's value
				// from the latest change, starting at -1.
				public double seekBarValue = -1;

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Stays 0 when no step matches exactly, because of the exact double
					// comparison, so a label lookup then falls back to labels[0].
					int arrayIndex = 0;
					try {
						new StringBuilder("onProgressChanged() start  -----sliderinterval : ").append(SliderView.this.sliderInterval);
						seekBarValue = SliderView.this.seekBar
								.getCurrentProgressValue();

						if (sliderValues != null) {
							for (int i = 0; i < sliderValues.length; i++) {
								if (seekBarValue == sliderValues[i]) {
									arrayIndex = i;
								}
							}
						}
					} catch (Exception e) {
						new StringBuilder("Exception in VerticalSlider onProgressChanged ").append(e);
					}

					try {
						new StringBuilder("onProgressChanged()  -----seekBarValue : ").append(seekBarValue);
						new StringBuilder("onProgressChanged()  -----sliderinterval : ").append(SliderView.this.sliderInterval);
						// Only notify when a slider callback is registered
						if (ScreenLayout.screenState.sliderListener != null) {
							// The default label is the double's text form, e.g. "30.0".
							String seekBarLabel = seekBarValue + "";
							// Use the label for the selected index
							if (labels != null) {
								if (arrayIndex < labels.length) {
									seekBarLabel = labels[arrayIndex];
								}
							}
							// Must be set before the dispatch, because getJsonValue() reads it.
							cacheDataValues = new String[] { seekBarLabel };

							if (onChangeHandler != null
									&& !onChangeHandler.isEmpty()) {
								ActionDispatcher.dispatch(null, onChangeHandler,
										getJsonValue());
							} else {
								// set Slider Key Value
								ScreenLayout.screenState.sliderListener
										.onSliderProgressChanged(nameValue,
												seekBarLabel);
							}
							if (cacheType != 0) {
								if (seekBarLabel != null) {
									// Uses the current screen key as the projectId part of the
									// storage key.
									updateCacheRms(getCacheMode(),
											ScreenLayout.screenState.getCurrentScreenKey(), nameValue,
											seekBarLabel);
								}

							}
						}
					} catch (Exception e) {
						new StringBuilder("Exception in Slider onProgressChanged ").append(e);
					}
				}
			});
		}

	}

	/**
	 * Types 1 and 2 use the key "N"+projectId+"_"+controlName (e.g. "S1" and "vol" give
	 * "NS1_vol"), with 1 updating and 2 saving. Type 3 saves under "N"+controlName. Other types
	 * write nothing, and exceptions are swallowed.
	 */
	public static void updateCacheRms(int cacheType, String projectId, String controlName,
			String value) {
		try {
			if (cacheType == 2) {
				RmsStore.save("N" + projectId + "_"
						+ controlName, value);
			}
			if (cacheType == 1) {
				RmsStore.update("N" + projectId + "_"
						+ controlName, value);
			}
			if (cacheType == 3) {
				RmsStore.save("N" + controlName,
						value);
			}
		} catch (Exception ex) {
			new StringBuilder("Exception updateCacheRMSData : e = ").append(ex);
		}

	}

	@Override
	@JavascriptInterface
	public String getJsonValue() {
		// Encodes the control name with the last reported label, which is null before any change.
		return new JsonEncoder(getNameValue(), this.getCacheDataValue()).encode();
	}

	@Override
	public int getComponentType() {
		return 0;
	}

	@Override
	public int getAllignType() {
		return 0;
	}

	@Override
	public boolean isSelectable() {

		return false;
	}

	@Override
	public boolean getGridHidden() {
		return false;
	}

	@Override
	public void reset() {

	}

	@Override
	public void setOptions(int cachemode, String[] data) {
	}

	@Override
	public void onDataReceived(int count, byte[] buf) {
	}

	@Override
	public String getStyleID() {
		return styleId;
	}

	@Override
	public void clearState() { 

	}

	@Override
	public boolean isEnabledFor(String tempData) {
		return false;
	}

	@Override
	public boolean isValidKey(String tempData) {
		return false;
	}

	@Override
	public String getGroupName() {
		return null;
	}

	@Override
	public int getCacheMode() {
		return cacheType;
	}

	@Override
	public String getHelpText() {
		return null;
	}

	@Override
	public String[] getCacheDataValue() {
		return cacheDataValues;
	}

	@Override
	public String[] getDataValue() {
		return null;
	}

	@Override
	public void setGridHidden(boolean show) {

	}

	@Override
	@JavascriptInterface
	public String value() {
		this.clearState();
		// Returns the last reported label, or null before the first progress change.
		if (cacheDataValues != null && cacheDataValues.length > 0) {
			return cacheDataValues[0];
		}
		return null;
	}

	@Override
	public String getSendLength() {
		return null;
	}

	public void setGridCondtionKeyName(String colName) {

	}

	@Override
	public int getCompWidth() {
		return this.compWidth;
	}

	@Override
	public String getNameValue() {
		return this.nameValue;
	}

	@Override
	public String getActionValue() {
		return null;
	}
	
	public String getPCacheCursor(){
		return null;
	}
	
}
