package app.screen2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import app.secure.AnimationHelper;
import app.secure.DrawableLoader;
import com.alnemex.util.AlnemexUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public final class ScreenLayout extends LinearLayout implements View.OnTouchListener {
	public static int gridHeight;
	public static int gridWidth;
	public static int screenHeight;
	public static int screenWidth;
	public static String screenTitle;
	public static Context appContext;
	public static boolean screenActive;
	public static boolean screenPaused;
	public static WebVibrateAppActivity screenState;
	public static String currentScreenId = "";
	public static String previousScreenId = "";
	public static HashMap<String, Vector<Object>> screenElements = new HashMap<>();
	public static String[] screenIds = null;
	public static int selectedPosition = -1;
	public static int repeatCount = 0;
	public static boolean screenLoaded = false;
	public static HashMap<String, Object> screenDataStore = new HashMap<>();
	public static HashMap<String, Object> previousScreenData = new HashMap<>();
	public Drawable backgroundDrawable;
	public GestureHandler backgroundView;
	public ArrayList<View> stackViews;
	public ArrayList<String> idList;
	public int areaWidth;
	public int areaHeight;
	public GridController controller;
	public CellBuilder activeGridView;
	public int selectedIndex = -1;
	public LinearLayout rootLayout = null;
	public GridScrollView scrollContainer;
	public LinearLayout contentLayout;
	public LinearLayout bottomColumn;

	/**
	 * Screen ids are first redirected through two parallel arrays: a match at currentScreen_ids[i]
	 * is replaced by redirectedScreen_ids[i], and the first match wins. If the lookup throws, the
	 * id passed in is used unchanged. If loading the screen fails, pressedFromHardware is cleared.
	 */
	public final void handleUIEvent(String screenId, boolean z) {
		try {
			if (AlnemexUtils.redirectedScreen_ids != null) {
				for (int i = 0; i < AlnemexUtils.currentScreen_ids.length; i++) {
					if (AlnemexUtils.currentScreen_ids[i].equals(screenId)) {
						screenId = AlnemexUtils.redirectedScreen_ids[i];
						break;
					}
				}
			}
		} catch (Exception e) {
			new StringBuilder("Exception in handleUIEvent() - redirectedScreen ").append(e);
		}
		try {
			getScreenElementValues(true, screenId, z);
		} catch (Exception ex) {
			WebVibrateAppActivity.pressedFromHardware = false;
			new StringBuilder("Exception in handleUIEvent() : ").append(ex);
		}
	}

	public final void setScreenStyle(String style) {
		try {
			String imageName = StyleParser.getBackgroundImage(style);
			String colorHex = StyleParser.getBackgroundColor(style);
			String resourceName = StyleParser.getBackgroundResource(style);
			if (resourceName == null) {
				this.backgroundView = null;
			}
			// A themed image name is used only when it resolves to a drawable id. Ids -1 and
			// ic_delete both count as not found.
			String updatedImageName = screenState.themeManager.updateimagename(imageName, null);
			if (updatedImageName != null) {
				int updatedId = screenState.getDrawableId(updatedImageName);
				if (!(updatedId == -1 || updatedId == android.R.drawable.ic_delete)) {
					imageName = updatedImageName;
				}
			}

			int resourceId;
			if (resourceName != null) {
				try {
					// resource ids are looked up without the file extension
					if (resourceName.contains(".")) {
						resourceName = resourceName.substring(0, resourceName.indexOf("."));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				resourceId = screenState.getDrawableId(resourceName);
			} else {
				resourceId = -1;
			}

			// A drawable resource background takes precedence over image and colour. The root is
			// made fully transparent (0) so the gesture view shows through, and the return skips
			// the image and colour branches.
			if (resourceName != null && resourceId != -1 && resourceId != android.R.drawable.ic_delete) {
				this.rootLayout.setBackgroundColor((int) 0);
				this.backgroundView = null;
				this.backgroundView = new GestureHandler(appContext, resourceId);
				return;
			}

			int[] iArr;
			if (imageName != null) {
				this.backgroundDrawable = DrawableLoader.loadDrawable(appContext, imageName);
				if (this.backgroundDrawable != null) {
					this.backgroundDrawable.setAlpha(StyleParser.getBackgroundAlpha(style));
					this.rootLayout.setBackgroundDrawable(this.backgroundDrawable);
				}
			} else if (colorHex != null) {
				// colorHex is six hex digits RRGGBB with no leading '#', e.g. "1A2B3C" gives
				// rgb(26, 43, 60). A malformed value is caught by the outer catch, which leaves
				// the background as it was.
				iArr = new int[]{Integer.parseInt(colorHex.substring(0, 2), 16), Integer.parseInt(colorHex.substring(2, 4), 16), Integer.parseInt(colorHex.substring(4), 16)};
				this.rootLayout.setBackgroundColor(Color.rgb(iArr[0], iArr[1], iArr[2]));
			} else if (screenState.transparentBackground) {
				this.rootLayout.setBackgroundColor((int) 0);
			} else {
				iArr = new int[]{255, 255, 255};
				this.rootLayout.setBackgroundColor(Color.rgb(iArr[0], iArr[1], iArr[2]));
			}
		} catch (Exception e) {
			new StringBuilder("Exception in setScreenStyle() : ").append(e);
		}
	}

	public final void setScreenBackground(String imageId, String UIColor) {
		try {
			int[] iArr;
			if (imageId != null) {
				this.backgroundDrawable = DrawableLoader.loadDrawable(appContext, imageId);

				if (this.backgroundDrawable != null) {
					this.rootLayout.setBackgroundDrawable(this.backgroundDrawable);

				}
			} else if (UIColor != null) {
				// UIColor uses the same RRGGBB hex form as in setScreenStyle.
				iArr = new int[]{Integer.parseInt(UIColor.substring(0, 2), 16), Integer.parseInt(UIColor.substring(2, 4), 16), Integer.parseInt(UIColor.substring(4), 16)};
				this.rootLayout.setBackgroundColor(Color.rgb(iArr[0], iArr[1], iArr[2]));
			} else {
				iArr = new int[]{255, 255, 255};
				this.rootLayout.setBackgroundColor(Color.rgb(iArr[0], iArr[1], iArr[2]));
			}
		} catch (Exception e) {
			new StringBuilder("Exception in setScreenBackground() : ").append(e);
		}
	}

	public final void setScrollPosition(final int positionX) {
		// -1 means there is no stored position to restore.
		if (this.scrollContainer != null && positionX != -1) {
			this.scrollContainer.post(new Runnable() {
				public final void run() {
					// 33 is View.FOCUS_UP, so this scrolls to the top. It is posted so that it
					// runs after the pending layout.
					ScreenLayout.this.scrollContainer.fullScroll(33);
				}
			});
		}
	}

	public final void setToPrevExpandableScrollPosition(final int positionX) {
		if (this.scrollContainer != null && positionX != -1 && this.rootLayout != null) {
			// Waiting for the next pre-draw lets scrollBy act on content that has already been
			// laid out. Returning false cancels that one draw pass.
			this.rootLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				public final boolean onPreDraw() {
					ScreenLayout.this.scrollContainer.getViewTreeObserver().removeOnPreDrawListener(this);
					ScreenLayout.this.scrollContainer.post(new Runnable() {
						public final void run() {
							ScreenLayout.this.scrollContainer.scrollBy(ScreenLayout.this.scrollContainer.getLeft(), positionX);
						}
					});
					return false;
				}
			});
		}
	}

	/**
	 * Each call adds one row to screenState.currentStackGrid, and a new grid is built only while
	 * repeatCount is 0. When repeatCount reaches mergeValue, the grid is attached to
	 * contentLayout, mergeValue is set to -1 and the current grid is cleared. The style must be
	 * integer text, because it is parsed outside the try and a parse failure reaches the caller.
	 */
	public final void addGridToFloatingView(ElementSpec gridColumn) {
		int secondColumnYPosition = gridColumn != null ? Integer.parseInt(gridColumn.style) : 0;
		try {
			if (repeatCount == 0) {
				screenState.currentStackGrid = new StackGrids.StackGrid(appContext, gridColumn.merged, gridColumn.gridHeader, gridColumn.gridColumns, secondColumnYPosition, null, null, gridColumn.cellStyle, gridColumn.altCellStyle, gridColumn.borderStyle, null, null, null, gridColumn.stackIndex, gridColumn.elementAction, gridColumn.elementTarget, null, null, null, gridColumn.getJSEventsMap(), true);
			}
			screenState.currentStackGrid.setGridId(gridColumn.getGridId());

			if (screenState.currentStackGrid != null) {
				try {
					screenState.currentStackGrid.setGridStyle(screenState.currentStackGrid.rowCount);
					screenState.currentStackGrid.rowLayout = new LinearLayout(screenState.currentStackGrid.context);
					screenState.currentStackGrid.rowLayout.setOrientation(1);
					screenState.currentStackGrid.rowLayout.setMinimumWidth(screenState.currentStackGrid.gridWidth);
					screenState.currentStackGrid.rows.add(gridColumn);
				} catch (Exception e) {
					new StringBuilder("Exception in addGridRow() : ").append(e);
				}
				// completeGrid runs once, on the row that brings rowCount up to totalRows.
				if (++screenState.currentStackGrid.rowCount == screenState.currentStackGrid.totalRows) {
					screenState.currentStackGrid.completeGrid();
				}
			}
			repeatCount++;
			if (repeatCount == AlnemexUtils.mergeValue) {
				AnimationHelper.animate(screenState.currentStackGrid, screenWidth, screenHeight, StyleParser.getAnimation(String.valueOf(secondColumnYPosition)));
				this.contentLayout.addView(screenState.currentStackGrid);
				// -2 is WRAP_CONTENT. The bottom margin comes from the grid itself.
				LayoutParams gridFloatingParams = new LayoutParams(-2, -2);
				gridFloatingParams.setMargins(0, 0, 0, screenState.currentStackGrid.bottomMargin);
				screenState.currentStackGrid.setLayoutParams(gridFloatingParams);
				AlnemexUtils.mergeValue = -1;
				screenState.currentStackGrid = null;
			}
		} catch (Exception e) {
			new StringBuilder("Exception in addStackGridsToFloatingView() : ").append(e);
		}
	}

	public final void addStackGridRow(ElementSpec row) {
		int i = row != null ? Integer.parseInt(row.style) : 0;
		try {
			if (screenState.currentStackGrid != null) {
				try {
					screenState.currentStackGrid.dualPane = false;
					if (screenState.dualPaneEnabled && screenState.isDualPane()) {
						screenState.currentStackGrid.dualPane = true;
						if (screenState.isDualPane()) {
							screenState.currentStackGrid.dualPaneActive = true;
						}
					}

					screenState.currentStackGrid.setGridStyle(screenState.currentStackGrid.rowCount);
					screenState.currentStackGrid.rowLayout = new LinearLayout(screenState.currentStackGrid.context);
					screenState.currentStackGrid.rowLayout.setOrientation(1);
					screenState.currentStackGrid.rowLayout.setMinimumWidth(screenState.currentStackGrid.gridWidth);
					screenState.currentStackGrid.rows.add(row);
				} catch (Exception e) {
					new StringBuilder("Exception in addGridRow() : ").append(e);
					// If building the row layout fails, the row is added straight to the container
					// unless rows are deferred.
					if (!screenState.currentStackGrid.rowsDeferred) {
						screenState.currentStackGrid.container.addView(screenState.currentStackGrid.createRow(screenState.currentStackGrid.rowCount, row));
					}
				}
				if (++screenState.currentStackGrid.rowCount == screenState.currentStackGrid.totalRows) {
					screenState.currentStackGrid.completeGrid();
				}
			}
			repeatCount++;
			// The grid is flushed when repeatCount reaches repeatValue or when a flush is
			// requested. In dual pane mode the counters are reset but the grid is not added here.
			if (repeatCount == AlnemexUtils.repeatValue || screenState.flushStackGrid) {
				if (screenState.dualPaneEnabled && screenState.isDualPane()) {
					repeatCount = 0;
					AlnemexUtils.repeatValue = 0;
					return;
				}
				AnimationHelper.animate(screenState.currentStackGrid, screenWidth, screenHeight, StyleParser.getAnimation(String.valueOf(i)));
				this.contentLayout.addView(screenState.currentStackGrid);
				LayoutParams gridFloatingParams = new LayoutParams(-2, -2);
				gridFloatingParams.setMargins(0, 0, 0, screenState.currentStackGrid.bottomMargin);
				screenState.currentStackGrid.setLayoutParams(gridFloatingParams);
				repeatCount = 0;
				AlnemexUtils.repeatValue = 0;
				screenState.flushStackGrid = false;
				screenState.stackGridStarted = false;
			}
		} catch (Exception e2) {
			new StringBuilder("Exception in addStackGridsToFloatingView() : ").append(e2);
		}
	}

	/**
	 * A null addedView means the element itself is the cell. activeGridView is created on the
	 * first item and shared until the grid completes. Merged grids count mergeValue down and
	 * attach at 1. Repeated grids count repeatCount up to repeatValue; for example, with
	 * repeatValue 3 the third call attaches the grid and resets the counters.
	 */
	public final void addStackItem(ElementSpec itemValues, View addedView) {
		if (addedView == null) {
			addedView = itemValues;
		}
		boolean viewPager = itemValues.viewPager;
		boolean merged = itemValues.merged;
		String style = itemValues.style;
		String gridId = itemValues.getGridId();
		float uiX = itemValues.uiX;
		boolean rtlAsLtr = itemValues.rtlAsLtr;
		int noOfPages = itemValues.noOfPages;
		float pageGap = itemValues.pageGap;
		boolean showScrollBar = itemValues.showScrollBarOnPage;
		if (viewPager) {
			addGridToViewPager(addedView, merged, style, uiX, gridId, itemValues.getJSEventsMap(), rtlAsLtr, noOfPages, pageGap, showScrollBar, false);
		} else if (this.activeGridView == null) {
			this.activeGridView = new CellBuilder(appContext, viewPager, merged, gridId, merged ? AlnemexUtils.mergeValue : AlnemexUtils.repeatValue, itemValues.getGridId());
		}
		if (merged) {
			if (!viewPager) {
				this.activeGridView.addCellToLayout(addedView, AlnemexUtils.mergeValue);
			}
			if (AlnemexUtils.mergeValue == 1) {
				if (viewPager) {
					// -1 is MATCH_PARENT. A full width merged grid takes the screen width in
					// pixels instead.
					int width = screenState.fullWidthMergedGrid ? screenWidth : -1;
					View gridView = findGridView(gridId);
					AnimationHelper.animate(gridView, screenWidth, screenHeight, StyleParser.getAnimation(style));
					this.bottomColumn.addView(gridView, new LinearLayout.LayoutParams(width, -2));
				} else {
					this.activeGridView.setSelectionIndicator(0);
					this.bottomColumn.addView(this.activeGridView);
					this.activeGridView.completeLayout();
				}
				screenState.gridStarted = false;
				screenState.gridMerging = false;
				screenState.gridRepeating = false;
				AlnemexUtils.mergeValue = -1;
				this.activeGridView = null;
				screenState.currentGridView = null;
				return;
			} else if (AlnemexUtils.mergeValue > 0) {
				AlnemexUtils.mergeValue--;
				return;
			} else {
				return;
			}
		}
		if (!viewPager) {
			this.activeGridView.addCellToLayout(addedView, repeatCount);
		}
		repeatCount++;
		if (repeatCount == AlnemexUtils.repeatValue) {
			if (viewPager) {
				View gridView = findGridView(gridId);
				AnimationHelper.animate(gridView, screenWidth, screenHeight, StyleParser.getAnimation(style));
				this.bottomColumn.addView(gridView, new LinearLayout.LayoutParams(-1, -2));
			} else {
				this.activeGridView.setSelectionIndicator(0);
				if (screenState.fullWidthRepeatedGrid) {
					this.bottomColumn.addView(this.activeGridView, new LinearLayout.LayoutParams(screenWidth, -2));
				} else {
					this.bottomColumn.addView(this.activeGridView);
				}
				this.activeGridView.completeLayout();
			}
			screenState.gridStarted = false;
			screenState.gridMerging = false;
			screenState.gridRepeating = false;
			repeatCount = 0;
			AlnemexUtils.repeatValue = 0;
			this.activeGridView = null;
			screenState.currentGridView = null;
		}
	}

	public final void addFixedTopStackGrid(ElementSpec stack) {
		// Both lists are recreated on every call, so they only ever hold this one stack.
		this.stackViews = new ArrayList();
		this.idList = new ArrayList();
		this.stackViews.add(stack);
		this.idList.add(stack.elementId);
		if (this.stackViews != null) {
			try {
				int size = this.stackViews.size();
				int index = stack.stackIndex;
				for (int i = 0; i < this.stackViews.size(); i++) {
					rebuildChildOrder((View) this.stackViews.get(i));
				}
				int stackCount = stack.stackCount;
				int heightValue = StyleParser.getGridHeight(stack.style);
				int widthValue = StyleParser.getGridWidth(stack.style);
				int horizontalGap = StyleParser.getHorizontalGap(stack.style);
				int verticalGap = StyleParser.getVerticalGap(stack.style);
				String[] labels = stack.stackLabels;
				ArrayList gridNames = new ArrayList();
				gridNames.add(stack.gridName);
				StackGrids.StackGridView stackGridView = new StackGrids.StackGridView(appContext, index, size, this.stackViews, stackCount, heightValue, widthValue, horizontalGap, verticalGap, labels, stack.style, stack.gridName, false, false, gridNames, null);
				LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
				stackGridView.setLayoutParams(params);
				// Position is a percentage of the grid size; for example, 25% of a gridWidth of
				// 400 gives x = 100. x is applied as a translation and y as a top margin, and the
				// initial y is also stored on the view.
				int xPosition = (int) (StyleParser.getXPercent(stack.style) * gridWidth / 100.0f);
				int ys = (int) (StyleParser.getYPercent(stack.style) * gridHeight / 100.0f);
				stackGridView.setX((float) xPosition);
				params.setMargins(0, ys, 0, 0);
				stackGridView.setInitialStackUIYPosiotion(ys);
				stackGridView.setLayoutParams(params);
				stackGridView.setPadding(stack.leftPadding, stack.topPadding, stack.rightPadding, stack.bottomPadding);
				this.bottomColumn.addView(stackGridView);
			} catch (Exception e) {
				new StringBuilder("ScreenManager.addFixedTopStackGrid() Exception:").append(e);
			}
		}
	}
}
