/*
 * Parses a menu spec in which ';' separates entries, and builds a SideMenuLayout from the entries
 * by their index. An entry containing '#' is a group title followed by '|'-separated children; any
 * other entry is a leaf. Example: "A@1;B#C@2|D@3" gives titles {0:"A@1", 1:"B"} and children
 * {1:["C@2","D@3"]}.
 */
package app.menu;

import android.content.Context;

import com.alnemex.ui.CustomComponentInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class SideMenuView extends CustomComponentInterface {

	public String menuSpec;
	public String childSpec;
	public String groupName;
	public HashMap<Integer,String> rowTitles = new HashMap<Integer,String>();
	public HashMap<Integer,ArrayList<String>> rowChildren = new HashMap<Integer,ArrayList<String>>();

	public SideMenuView(final Context ctx, String spec) {
		super(ctx);

		menuSpec = spec;

		String[] menus = menuSpec.split(";");
		for(int i=0;i<menus.length;i++) {
			if (menus[i].contains("#")) {
				String[] split = menus[i].split("#");
				groupName = split[0];
				// Only the text between the first and second '#' is used as the child list.
				childSpec = split[1];
				String[] childData = childSpec.split("\\|");

				ArrayList<String> childs = new ArrayList<String>();
				for(int j=0; j<childData.length; j++) {
					childs.add(childData[j]);
				}

				rowChildren.put(i, childs);			
				rowTitles.put(i, groupName);
			}
			else {
				// A leaf gets no rowChildren entry, and the layout reads that missing entry as "no
				// children".
				rowTitles.put(i, menus[i]);
			}
		}

		this.addView(new SideMenuLayout(ctx,rowTitles,rowChildren));
	}

}
