/*
 * Wraps a single TextComponent in a horizontal LinearLayout so it can be placed as a Component.
 * Name, width and alignment are read from the wrapped child, and setOptions with method ID 5
 * rewrites the child's text. Most of the remaining Component methods return null, false or 0, or
 * do nothing.
 */
package app.screen2;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

public final class ComponentContainer extends LinearLayout implements Component{

	public boolean gridHidden;
	/**
	 * Assigned in the constructor before the view is added, then read by the delegating getters
	 * below.
	 */
	public TextComponent childView = null;
	public ComponentContainer(Context context,TextComponent textComponent, LinearLayout.LayoutParams linearLayoutparams) {
		super(context);
		try
		{
			this.childView = textComponent;
			setOrientation(LinearLayout.HORIZONTAL);
			this.addView(childView, linearLayoutparams);
		}catch(Exception e){}
	}

	@Override
	public String getNameValue() {
		return this.childView.getNameValue();
	}

	@Override
	public void setOptions(int methodID, String[] data) {
		// Only method ID 5 has an effect, and any other ID is ignored. For ID 5, data must hold at
		// least one element, and its first entry becomes the child's text.
		switch (methodID)
		{
		case 5:
			final String value = data[0];
			childView.setText(value);
			break;
		}
	}
	
	@Override
	public void onDataReceived(int methodID, byte[] data) {
		
	}

	@Override
	public String[] getDataValue() {
		return null;
	}

	@Override
	public String getGroupName() {
		return null;
	}

	@Override
	public String getActionValue() {
		return null;
	}

	@Override
	public int getComponentType() {
		return 1;
	}

	@Override
	public int getCompWidth() {
		return childView.compWidth;
	}

	@Override
	public int getAllignType() {
		// Alignment comes from the child's style ID, because getStyleID on this container returns
		// null. The horizontal and vertical values are merged with bitwise OR into one int.
		int horiAlign = StyleParser.getHorizontalAlign(childView.getStyleID());
		int vertiAlign = StyleParser.getVerticalAlign(childView.getStyleID());
		return horiAlign | vertiAlign;
	}

	@Override
	public String getStyleID() {
		return null;
	}

	@Override
	public void reset()
	{
	}

	@Override
	public void clearState() {
		
	}

	@Override
	public boolean isEnabledFor(String condition) {
		return false;
	}

	@Override
	public String getHelpText() {
		return null;
	}

	@Override
	public int getCacheMode() {
		return 0;
	}

	@Override
	public String[] getCacheDataValue() {
		return null;
	}

	@Override
	public String getSendLength() {
		return null;
	}

	@Override
	public boolean isValidKey(String name) {
		return false;
	}

	public String getPCacheCursor() {
		return null;
	}

	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	public void setGridHidden(boolean val) {
		// Only stored here, and getGridHidden returns it unchanged.
		this.gridHidden = val;
	}

	@Override
	public boolean getGridHidden() {
		return gridHidden;
	}

	public void setGridCondtionKeyName(String parameter) {
	}

	@Override
	@JavascriptInterface
	public String getJsonValue() {
		return null;
	}

	@Override
	@JavascriptInterface
	public String value() {
		return null;
	}

}
