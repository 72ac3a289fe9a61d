/*
 * Turns a header list and a map from header string to child strings into group and child rows for
 * an expandable side menu. Each string has the form label@action: the label part is shown, and a
 * child's action part goes to the main activity's performAction when the row is tapped. Before
 * that call, children whose label starts with "Quick Trans", "Quick Pay" or "Quick Buy" copy one
 * entry from an '@'-separated session list into a session key. Padding and label width are
 * percentages of the constructor's width and height, and text size depends on isTablet.
 */
package app.menu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cbc.mobilebanking.MainActivity;
import com.cbc.mobilebanking.R;

import java.util.HashMap;
import java.util.List;

public class SideMenuAdapter extends BaseExpandableListAdapter {

	public Context _context;
	public List<String> _listDataHeader; // header titles
	public int screenWidth;
	public int screenHeight;

	// child data in format of header title, child title
	public HashMap<String, List<String>> _listDataChild;		
	/**
	 * These hold the views bound most recently by getChildView or getGroupView; each bind
	 * overwrites them, so they point at the last row drawn, not at any particular row.
	 */
	public TextView childLabel;
	public ImageView childIcon;
	public LinearLayout groupContainer;
	public LinearLayout childContainer;
	public TextView groupLabel;

	public Typeface semiBoldFont;
	public Typeface fontregular;

	/**
	 * The width and height are used only to scale row padding and label width; the fonts are
	 * loaded once here and reused for every row.
	 */
	public SideMenuAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<String>> listChildData, 
			Integer width, Integer height) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		this.screenWidth = width;
		this.screenHeight = height;

		fontregular = Typeface.createFromAsset(_context.getAssets(), "font/SF-UI-Text-Regular.ttf");
		Typeface.createFromAsset(_context.getAssets(), "font/SF-UI-Text-Light.ttf");
		semiBoldFont = Typeface.createFromAsset(_context.getAssets(), "font/SF-UI-Text-Medium.ttf");
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// The child list is looked up by the group's header string, so groups with identical
		// titles share one child list.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is only the position inside its group, so it is unique only within that group.
		return childPosition;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// child[0] is the visible label and the text the click handler matches on; child[1] is the
		// action id passed to performAction.
		final String[]  child = ((String) getChild(groupPosition, childPosition)).split("@");

		// A recycled row is reused as is; only a new one is inflated.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.submenu_list, null);
		}

		childContainer = (LinearLayout)convertView.findViewById(R.id.sub_main);
		// The listener is replaced on every bind, so the captured child array and childPosition
		// always match the row currently shown in a recycled view.
		childContainer.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View arg0) {
				// The session list is '@'-separated and indexed by child position, e.g. a list
				// "a@b@c" with childPosition 1 stores "b" under the per-kind key before the action
				// runs.
				if(child[0].startsWith("Quick Trans")) {
					String []strQuickTransfer = ((MainActivity)(_context)).getUIControllerObject().getSessionData("MQPAYEELSTFTPID").split("@");
					((MainActivity)_context).getUIControllerObject().setSessionData("MQPTRANS", strQuickTransfer[childPosition]);
				}

				if(child[0].startsWith("Quick Pay")) {
					String []strQuickBillPay = ((MainActivity)(_context)).getUIControllerObject().getSessionData("MQPAYEELSTBPPID").split("@");
					((MainActivity)_context).getUIControllerObject().setSessionData("MQPPAY", strQuickBillPay[childPosition]);

				}

				if(child[0].startsWith("Quick Buy")) {
					String []strQuickBillPay = ((MainActivity)(_context)).getUIControllerObject().getSessionData("MQPAYEELSTMPPID").split("@");
					((MainActivity)_context).getUIControllerObject().setSessionData("MQPPUR", strQuickBillPay[childPosition]);

				}
				
				((MainActivity)_context).getUIControllerObject().setSessionData("MSELECTEDMENU", child[0]);
				((MainActivity)_context).getUIControllerObject().performAction(child[1], !isDigits(child[1]), false,null);
			}
		});



		childLabel = (TextView) convertView
				.findViewById(R.id.textView);

		// Example with screenWidth and screenHeight both 1080: left padding 1080*5/100 = 54, top
		// and bottom 1080*4.0/100 = 43.2 truncated to 43, right 32, and label width 1080*65/100 =
		// 702.
		childLabel.setPadding((int)((int)( screenWidth * 5) / 100),(int)((int)( screenHeight * 4.0) / 100), (int)((int)( screenWidth * 3) / 100),(int)((int)( screenHeight * 4.0) / 100));
		childLabel.setWidth((int)(screenWidth *65/ 100));

		if(isTablet())
			childLabel.setTextSize(18);
		else
			childLabel.setTextSize(14);

		childLabel.setTypeface(fontregular);
		childLabel.setText(child[0]);

		childIcon = (ImageView)convertView.findViewById(R.id.flash);
		if(child[0].startsWith("Quick")){
			childIcon.setImageResource(R.drawable.dummy);
		}else{
			childIcon.setImageResource(R.drawable.dummy);	 
		}


		return convertView;  

	}


	public final boolean isDigits(String string){
		// matches checks the whole string, so "42" is true while "4a" and "" are false.
		return string.matches("\\d+");
	}


	@Override
	public int getChildrenCount(int groupPosition) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.size();
	}

	public boolean  isTablet() {
		// Example: a 800-pixel-wide display at density 1.0 counts as a tablet; 1080 pixels at
		// density 3.0 does not, because the density test fails.
		float density  = _context.getResources().getDisplayMetrics().density;
		int screenWidth = _context.getResources().getDisplayMetrics().widthPixels;

		return screenWidth >= 600 && density <= 1.5 ;

	}
	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final String  group = (String) getGroup(groupPosition);
		// Only the part before the first '@' is shown as the header text.
		final String []header = group.split("@");
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.submenu_group, null);
		}

		groupContainer = (LinearLayout)convertView.findViewById(R.id.ex_main);

		final TextView lblListHeader = groupLabel = (TextView) convertView
				.findViewById(R.id.lblListHeader);

		// Vertical padding here is 3% of screenHeight, a little less than the 4% used for child
		// rows.
		lblListHeader.setPadding((int)((int)( screenWidth * 5 ) / 100),
				(int)((int)( screenHeight * 3.0) / 100), (int)((int)( screenWidth * 3) / 100),(int)((int)( screenHeight * 3.0) / 100));
		lblListHeader.setText(header[0]);		

		if(isTablet())
			lblListHeader.setTextSize(20);
		else
			lblListHeader.setTextSize(16);

		if (isExpanded) {
			groupContainer.setBackgroundColor(0xFF2E3871);	
			lblListHeader.setTypeface(semiBoldFont);
		} else {
			groupContainer.setBackgroundColor(0xFF2E3871);
			lblListHeader.setTypeface(semiBoldFont);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

}
