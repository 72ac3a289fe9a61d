/*
 * A TextView is sized and given a background from a style string, and serves as a component that
 * holds no data. The constructor reads percent sizes through StyleParser and scales them by
 * ScreenLayout's static screen size, so that size must be set before any instance is built. Most
 * Component getters return null, false or 0. Name, width, grid-hidden flag and alignment are the
 * only values it reports. Touches only notify user activity through a shared manager.
 */
package app.screen2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import app.secure.DrawableLoader;
import com.alnemex.util.AlnemexUtils;

public final class SpaceView extends TextView implements View.OnTouchListener, Component {
  public String name;
	public int width;
	public int height;
	/**
	 * Written only by setGridHidden and read back by getGridHidden.
	 */
	public boolean gridHidden;
	public String style = null;
	public Context context = null;
  /**
   * Read from the style once in the constructor and not changed later in this class.
   */
  public boolean disabled = false;
	
	@SuppressWarnings("deprecation")
	public SpaceView(Context context, String name, String style) {
		super(context);
		try {
			this.context = context;
			setClickable(true);
			setOnTouchListener(this);
			this.name = name;
			this.style = style;
			// style sizes are percentages of the screen dimensions
			this.width = (int) (StyleParser.getWidthPercent(style)*ScreenLayout.screenWidth/100.0F);
			this.height = (int) (StyleParser.getHeightPercent(this.style)*ScreenLayout.screenHeight/100.0F);
			
			String imageName = StyleParser.getBackgroundImage(this.style);
			String bgColor = StyleParser.getBackgroundColor(this.style);
			
			// An image name takes priority over a color. If the image fails to load, no background
			// is set at all, not even the style's color.
			if (imageName!=null){
				Drawable bgImage = DrawableLoader.loadDrawable(this.context, imageName, null);
				if (bgImage!=null) {
					// The style's alpha is applied to the drawable before it becomes the
					// background.
					bgImage.setAlpha(StyleParser.getBackgroundAlpha(this.style));
					super.setBackgroundDrawable(bgImage);
				}
			} else if (bgColor!=null) {
				// bgColor is a hex "RRGGBB" string
				int[] argb = new int[3];
				// Example: "FF8000" gives 255, 128 and 0, and substring(4) takes every character
				// after the fourth.
				argb[0] = Integer.parseInt(bgColor.substring(0, 2), 16);
				argb[1] = Integer.parseInt(bgColor.substring(2, 4), 16);
				argb[2] = Integer.parseInt(bgColor.substring(4), 16);
				super.setBackgroundColor(Color.rgb(argb[0], argb[1], argb[2]));
			} else {
				super.setBackgroundColor(Color.TRANSPARENT);
			}
			
			setEnabled(true);
			setClickable(false);
			setFocusable(false);
			setFocusableInTouchMode(false);
			// This flag comes from the style and is kept apart from the view's own enabled state,
			// which stays on here so touches reach the listener.
			this.disabled = StyleParser.isDisabled(style);
			

			// TextView's setWidth and setHeight fix the view at exactly these pixel sizes.
			setWidth(this.width);
			setHeight(this.height);
		} catch (Exception e) {
			new StringBuilder("Exception in SpaceUI Constructor : e = ").append(e);
		}
	}
	
	@Override
	public final String getGroupName() {
    return null;
	}

	@Override
	public final String getNameValue() {
    return this.name;
	}

	@Override
	public final String getActionValue() {
    return null;
	}

	@Override
	public final String[] getDataValue() {
    return null;
	}

	@Override
	public final int getCompWidth() {
    return width;
	}	 

	@Override
	public final String getSendLength() {
    return null;
	}
	
	@Override
	public final String[] getCacheDataValue() {
    return null;
	}

	@Override
	public final int getCacheMode() {
    return 0;
	}
	public final String getPCacheCursor(){
    return null;
	}

	@Override
	public void reset() {
		
	}

	public void setGridCondtionKeyName(String bToolTipName) {
	}

	@Override
	public void setGridHidden(boolean b) {
		this.gridHidden = b;
	}

	@Override
	public boolean getGridHidden() {
		return this.gridHidden;
	}

	@Override
	public boolean isEnabledFor(String sensitiveFieldData){
    return false; //This Component not sensitive
	}

	@Override
	public String getStyleID() {
    return null;
	}

	@Override
	public boolean isValidKey(String key) {
    return false;
	}

	@Override
	@JavascriptInterface
	public String getJsonValue() {
    return null;
	}

	@Override
	public int getAllignType() {
		// The horizontal and vertical alignment values from the style are joined with bitwise OR
		// into one int.
		return StyleParser.getHorizontalAlign(style) | StyleParser.getVerticalAlign(style);
	}

	@Override
	public int getComponentType() {
    return 8; //Static Comp
	}

  @Override
  public void onDataReceived(int slotId, byte[] value) {
  }

  @Override
  public boolean onTouch(View arg0, MotionEvent arg1) {
    // Every touch reports user activity to the shared manager. Returning false leaves the event
    // unconsumed, so the view's normal touch handling still runs.
    AlnemexUtils.vscreenPrimManager.notifyUserActivity();
    return false ;
  }

  @Override
  public boolean isSelectable() {
    return false;
  }

  @Override
  public void clearState() {
  }

  @Override
  public String getHelpText() {
    return null;
  }

  @Override
  public void setOptions(int slotId, String[] options) {
  }

  @Override
  @JavascriptInterface
  public String value() {
    return null;
  }
}
