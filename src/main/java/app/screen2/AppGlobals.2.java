package app.screen2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import app.ar.ArOverlay;
import app.secure.RmsStore;
import app.secure.TimeoutTask;
import app.secure.TransitionState;
import com.alnemex.ui.ListGridView;
import com.alnemex.util.AlnemexUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

public final class AppGlobals extends LinearLayout implements View.OnTouchListener {
	public static int matchParentSize;
	public static int gridHeight;
	public static int wrapContentSize;
	public static int screenHeight;
	public static int gridHeight2;
	public static String[] actionNames;
	public static String currentScreenId;
	public static String currentScreenName;
	public static boolean headerVisible;
	public static Context appContext;
	public static boolean isScrollLocked;
	public static boolean isClosing;
	public static boolean isPaused;
	public static String pendingAction;
	public static TouchHelper screenState;
	public static boolean dialogShown;
	public static int gridWidth;
	public static String currentScreenKey = "";
	public static String currentScreenTitle = "";
	public static boolean busy;
	public static String currentTitle = "";
	public static int currentScreenIndex = -1;
	public static int layerIndex;
	public static int screenWidth;
	public static HashMap<String, HashMap<String, ValueHolder>> actionsByScreen = new HashMap<String, HashMap<String, ValueHolder>>();
	public static HashMap<String, Object> cacheMapA = new HashMap<String, Object>();
	public static Vector<Object> pendingViews = new Vector<Object>();
	public static String[] gridIdList = null;
	public static boolean isScrollEnd = false;
	public static boolean isScrollEndAction = false;
	public static int pendingPage = -1;
	public static Vector<Object> dataComponents = new Vector<Object>();
	public static Vector<Object> pendingItemsCopy = new Vector<Object>();
	public static TransitionState gestureState = null;
	public static double ratioPrimary = 0.0;
	public static double ratioTertiary = 0.0;
	public static int repeatCount = 0;
	public static boolean hasFlipper = false;
	public static HashMap<String, GridEntry> gridIdToView = new HashMap<String, GridEntry>();
	public static boolean hasViewPager = false;
	public static boolean hasBottomGrid = false;
	public static boolean hasSideGrid = false;
	public static boolean isFullscreen = false;
	public static boolean flagTouched = false;
	public static boolean backgroundFlag = false;
	public static boolean idleFlag = false;
	public static boolean keepScreenOn = false;
	public static boolean isClickable = true;
	public static boolean isPagerVisible = false;
	public static boolean isDirty2 = false;
	public static boolean isDirty = false;
	public static boolean isClearing = false;
	public static HashMap<String, Object> floatingViews = new HashMap<String, Object>();
	public static HashMap<String, Object> cacheMapB = new HashMap<String, Object>();
	public static HashMap<String, HashMap<String, Object>> pivotStates = new HashMap<String, HashMap<String, Object>>();
	public static boolean isTouchIntercepted = false;

	public boolean hasAbsoluteItems;
	public float scaleFactor;
	public int screenId;
	public boolean consumeNextOnTapEvent;
	public int areaLeft;
	public int areaTop;
	public int areaWidth;
	public int areaHeight;
	public long lastEventTime;
	public TimeoutTask watchdog;
	public CellBuilder activeGridView;
	public PageIndicatorView pageIndicator;
	public GridEntry currentGridEntry;
	public GridLayerHolder currentFragment;
	public int retryCount = 0;
	public final Vector<String> columnIds = new Vector<String>();
	public int selectedIndex = -1;
	public float gridOffsetY = -1.0F;
	public LinearLayout rootLayout = null;
	public View[] childViews = null;
	public ArrayList<ElementSpec> itemList = new ArrayList<ElementSpec>();
	public LinearLayout bottomLayout = null;
	public boolean hasPendingRepeater = false;
	public boolean isHeaderVisible = false;
	public RelativeLayout containerLayout = null;
	public int pageIndex = 0;
	public boolean isContentVisible = true;
	public int lastPage = -1;
	public int lastPageIndex = -1;
	public GridScrollView scrollContainer;
	public LinearLayout topLayout;
	public LinearLayout contentLayout;
	public LinearLayout rightColumn;
	public LinearLayout bottomColumn;
	public HashSet<String> dismissedIds;
	public StyleMap caches;
	public Vector<String> activeKeys;
	public Vector<String> footerIds;
	public GestureDetector mDetector;

	public final void reInit2(boolean clearUI) {
		// Any exception is caught and only builds a message, so the steps after the failing one
		// are skipped, including the loading view removal and the offset reset at the end.
		try {
			screenState.selectedFilterIndex = -1;
			// With clearUI set, only the views and overlay are rebuilt; all screen, cache and AR
			// state below is kept.
			if (!clearUI) {
				// The outgoing screen id becomes the previous one and is stored under "PRVSCR"
				// before screenId is cleared to -1, so the order of these three lines matters.
				if (!screenState.isStopping && !screenState.isPersistent) {
					layerIndex = screenId;
					RmsStore.put("PRVSCR", "" + layerIndex);
					screenId = -1;
					if (screenState.pageState != null) {
						screenState.pageState.selectedPosition = -1;
					}
					TouchHelper.pendingScreen = null;
					screenState.pageCounter = 0;
				}

				// A stopping screen, or a persistent one with no action map and no pending
				// request, has its state saved; otherwise the stored screen is reset only when no
				// validation is showing.
				if (screenState.isStopping || (screenState.isPersistent && screenState.actionMap == null && screenState.pendingRequest == null)) {
					saveScreenState();
				}
				else if (!screenState.isStopping && !screenState.isPersistent && !AlnemexUtils.showValidation && !screenState.isValidationShown) {
					resetStoredScreen2();
				}

				// The running transition is interrupted and replaced by a fresh one; no transition
				// state is created when none existed.
				if (gestureState != null) {
					gestureState.interrupt();
					gestureState = null;
					gestureState = new TransitionState();
				}

				screenState.isLoadingGrid = false;

				// Clear cache only if the application is not in Persistence
				boolean isRestoringPersistentScreen = screenState.isPersistent || screenState.isStopping;
				if (!isRestoringPersistentScreen) {
					if (screenState.itemCache != null && !screenState.itemCache.isEmpty()) {
						screenState.itemCache.clear();
					}
				}

				// This removes every child of the pager's parent, not only the pager, so it can be
				// attached to a new layout.
				if (hasViewPager && currentGridEntry != null && currentGridEntry.view != null) {
					if (currentGridEntry.view.getParent() != null) {
						((ViewGroup) currentGridEntry.view.getParent()).removeAllViews();
					}
				}

				clearScreen2();
				clearOverlay();

				currentScreenName = null;
				screenState.pendingKey = null;

				if (screenState.taskRunner != null) {
					screenState.taskRunner.shutdown();
					screenState.taskRunner = null;
				}
				ResourceCache.reset();

				// The AR overlay is left running while the app is only stopping. Failures while
				// stopping it are caught here, so the reference is still cleared below.
				if (screenState.arOverlay != null && !screenState.isStopping) {
					try {
						ArOverlay arInstance = screenState.arOverlay;
						ArOverlay.sensorsEnabled = false;
						ArOverlay.locationEnabled = false;
						ArOverlay.overlayVisible = false;
						ArOverlay.lastFrame = null;
						if (arInstance.sensorManager != null) {
							arInstance.sensorManager.unregisterListener(arInstance);
						}
						if (arInstance.locationManager != null) {
							arInstance.locationManager.removeUpdates(arInstance);
						}
						arInstance.stop();

						if (arInstance.timer != null) {
							arInstance.timer.cancel();
							arInstance.timer = null;
						}
						arInstance.overlayContainer.removeView(ArOverlay.overlayView);
					} catch (Exception arException) {
						new StringBuilder("Exception in ARUI stopARUI() ").append(arException);
					}
					screenState.arOverlay = null;
				}

				if (screenState.popupHolder != null && !screenState.isPersistent && !screenState.isStopping) {
					screenState.popupHolder = null;
				}
				// Header rows survive only for persistent or stopping screens.
				if (!screenState.isPersistent && !screenState.isStopping) {
					screenState.headerA = null;
					screenState.headerB = null;
					screenState.headerC = null;
					screenState.headerD = null;
					screenState.headerE = null;
					screenState.headerF = null;
				}

				// The heavy teardown runs only for a screen that is neither stopping nor
				// persistent; a persistent one only drops its pending item copy.
				if (!screenState.isStopping && !screenState.isPersistent) {
					if (screenState.focusLock != null) {
						screenState.focusLock = null;
					}

					screenState.isBusyMode = false;

					lastPageIndex = -1;
					if (screenState.pageState.activeRequest != null) {
						screenState.pageState.activeRequest = null;
					}
					// Clear cached heavy layouts and views to free memory
					if (screenState.rowA != null) {
						screenState.rowA = null;
					}
					// Only one of rowB and activeView is cleared, chosen by isTopRowMode.
					if (screenState.isTopRowMode && screenState.rowB != null) {
						screenState.rowB = null;
					}
					if (!screenState.isTopRowMode && screenState.activeView != null) {
						screenState.activeView = null;
					}
					if (screenState.popupWindow != null) {
						screenState.popupWindow = null;
					}
					if (dataComponents != null) {
						dataComponents.clear();
					}

					// Clear grid lists and style caches
					if (screenState.pageState.gridsByKey != null) {
						screenState.pageState.gridsByKey.clear();
					}
					if (pendingItemsCopy != null)
						pendingItemsCopy.clear();
					if (dismissedIds != null)
						dismissedIds.clear();
					caches.entries.clear();
					caches.keys.clear();

					activeKeys.clear();
					footerIds.clear();
					screenState.screenData = null;
					if (screenState.layerView != null) {
						screenState.layerView.removeAllViews();
						screenState.layerView = null;
					}
					// After this block both style tables exist and are empty, never null.
					if (AlnemexUtils.screenStyleHash != null) {
						AlnemexUtils.screenStyleHash.clear();
					} else {
						AlnemexUtils.screenStyleHash = new Hashtable<>();
					}
					if (AlnemexUtils.screenStylesMap != null) {
						AlnemexUtils.screenStylesMap.clear();
					} else {
						AlnemexUtils.screenStylesMap = new Hashtable<String, Vector<String>>();
					}

					if (screenState.screenCache != null) {
						screenState.screenCache = null;
					}
					if (screenState.pendingCache != null) {
						screenState.pendingCache = null;
					}
					if (screenState.pendingFilter != null) {
						screenState.pendingFilter = null;
					}
				}
				else if (screenState.isPersistent) {
					if (pendingItemsCopy != null)
						pendingItemsCopy.clear();
				}

				// The current overlay is detached only when no validation is shown and the screen
				// is not persistent.
				if (screenState.overlays != null && screenState.overlays.get(screenState.currentIndex()) != null && !screenState.isValidationShown
						&& !screenState.isPersistent && screenState.overlays.get(screenState.currentIndex()).getParent() != null) {
					((ViewGroup) screenState.overlays.get(screenState.currentIndex()).getParent())
							.removeView(screenState.overlays.get(screenState.currentIndex()));
				}
				screenState.hasPendingChange = false;
				isScrollEnd = false;
				isScrollEndAction = false;
				// Floating views are kept while the app is stopping.
				if (floatingViews != null && !floatingViews.isEmpty() && !screenState.isStopping) {
					floatingViews.clear();
				}

				if (cacheMapB != null && !cacheMapB.isEmpty()) {
					cacheMapB.clear();
				}

				screenState.pageIndicatorCount = null;
			}
			else {
				clearScreen2();
				clearOverlay();
			}

			// The loading view is removed on both the clearUI and the full reset path.
			if (screenState.loadingView != null) {
				if (screenState.loadingView.getParent() != null) {
					((ViewGroup) screenState.loadingView.getParent()).removeView(screenState.loadingView);
				}
				screenState.loadingView = null;
			}

			// Resets the tap area: no tap is consumed, left and top become -1 and the size becomes
			// zero.
			setLayoutOffsets(false, -1, -1, 0, 0);
		} catch (Exception e) {
			new StringBuilder("Exception in reInit() : ").append(e);
		}
	}

	/**
	 * Each call builds new root, scroll and column layouts, so any earlier references to them no
	 * longer point at the views that get shown.
	 */
	public final void clearScreen2() {

		try {
			rootLayout = new ScreenContainer(appContext);
			ListGridView.clickSuppressed = false;
			// keepScreenOn has to be applied again because the root layout is new.
			if (keepScreenOn) {
				rootLayout.setKeepScreenOn(true);
			}
			rootLayout.setClickable(true);
			rootLayout.setOrientation(LinearLayout.VERTICAL);

			scrollContainer = new GridScrollView(appContext);
			contentLayout = new LinearLayout(appContext);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			topLayout = new LinearLayout(appContext);
			topLayout.setOrientation(LinearLayout.VERTICAL);
			rightColumn = new LinearLayout(appContext);
			rightColumn.setOrientation(LinearLayout.VERTICAL);
			bottomColumn = new LinearLayout(appContext);
			bottomColumn.setOrientation(LinearLayout.VERTICAL);

			// Reset the screen layout flags and cached layout state
			hasAbsoluteItems = false;
			hasFlipper = false;
			isClickable = true;
			hasBottomGrid = false;
			hasSideGrid = false;
			isFullscreen = false;
			flagTouched = false;
			backgroundFlag = false;
			idleFlag = false;
			hasViewPager = false;
			isPagerVisible = false;
			AlnemexUtils.repeatValue = 0;
			repeatCount = 0;
			screenState.screenFormat = null;
			screenState.screenLayout = null;
			screenState.itemsLayout = null;
			AppGlobals.isScrollEnd = false;
			AppGlobals.isScrollEndAction = false;
			screenState.gridHidden = false;
			screenState.layerView = null;
			AppGlobals.isDirty = false;
			AppGlobals.isClearing = false;
			screenState.loadingView2 = null;
			screenState.loadingView3 = null;
			screenState.resetGridState();
		} catch (Exception e) {
			new StringBuilder("Exception in clearScreen() : ").append(e);
		}

	}

	public final void setLayoutOffsets(boolean isEvent, int cleft, int ctop, int cwidth, int cheight) {
		consumeNextOnTapEvent = isEvent;
		areaLeft = cleft;
		areaTop = ctop;
		areaWidth = cwidth;
		areaHeight = cheight;
	}

	/**
	 * Times are recorded only while a watchdog is running; once stopTimeOutTimer2 clears it,
	 * scrolls are no longer tracked.
	 */
	public final void recordScrollTime() {
		if (watchdog != null) {
			lastEventTime = System.currentTimeMillis();
		}
	}

	public final void createViewPager2(boolean dividerConfigMode, String dataSource, String gridId, float pageIndicatorOffset,
			HashMap<String, String> eventHandlers, int startPosition, boolean isLoop, boolean clipPages, int pageMargin, float pageOffset, boolean isFullScreen) {
		try {
			// Stays -1 when the content is not visible or when creation fails.
			gridOffsetY = -1f;
			this.currentGridEntry = new GridEntry();
			GridViewPager viewPager = new GridViewPager(appContext, isFullScreen);
			viewPager.setId(RmsStore.newId());
			isContentVisible = true;

			// Display mode 1 uses a listener and takes visibility from the data source's layout.
			// Any other mode uses an adapter and its loaded flag.
			if (screenState.displayMode == 1) {
				screenState.pagerListener = new PagerListener(appContext.getApplicationContext(), startPosition, dividerConfigMode, isLoop, clipPages, dataSource);

				if (dataSource != null) {
					isContentVisible = StyleParser.hasGridLayout(dataSource);
				}
			} else {

				GridPagerAdapter adapter = new GridPagerAdapter(appContext.getApplicationContext(),
						getSupportFragmentManager(), startPosition, dividerConfigMode, isLoop, clipPages, dataSource);
				isContentVisible = adapter.isLoaded;
				currentGridEntry.adapter = adapter;
			}

			// The padding lets neighbouring pages show at each side of the current one.
			if (clipPages) {
				viewPager.setClipToPadding(false);
				viewPager.setPadding(pageMargin, 0, pageMargin, 0);
				viewPager.setPageTransformer(true, new ScalePageTransformer(pageOffset));
			}

			// This transformer is set after the scaling one, so with both flags it comes last.
			if (isFullScreen) {
				viewPager.setPageTransformer(false, new FadePageTransformer());
			}
			if (isContentVisible) {

				float indPosition = screenState.gridLayoutHelper.getGridPageControlOffset(gridId);

				// -1 means no offset is configured for this grid, so the offset passed in is kept.
				if (indPosition != -1) {
					pageIndicatorOffset = indPosition;
				}

				pageIndex = screenState.gridLayoutHelper.getHGridInitalIndex(AlnemexUtils.vscreenPrimManager.primaryIndex, gridId);

				// The offset is a percentage of the grid height, e.g. 10 with a height of 800
				// gives 80.
				gridOffsetY = (pageIndicatorOffset * AppGlobals.gridHeight) / 100f;

				CarouselPager scrollView = new CarouselPager(AppGlobals.appContext);
				scrollView.setGridId(gridId);
				scrollView.setEventMap(eventHandlers);
				scrollView.setDisableTouchEvents(false);

				this.currentGridEntry.pager = scrollView;
			}
			else {
				pageIndex = screenState.gridLayoutHelper.getHGridInitalIndex(AlnemexUtils.vscreenPrimManager.primaryIndex, gridId);
				viewPager.bindGrid(gridId, eventHandlers);
			}

			viewPager.setPagerScreenID("" + TouchHelper.screenRequestId);

			// Keep track of the pager view for
			// later use.
			currentGridEntry.gridId = gridId;
			currentGridEntry.view = viewPager;
			currentGridEntry.isPaged = isContentVisible;
			currentGridEntry.startIndex = pageIndex;
			currentGridEntry.gridMode = screenState.gridMode;

			// The first entry stored for a gridId is kept; later pagers with the same id do not
			// replace it.
			if (gridIdToView != null && gridId != null) {
				if (!gridIdToView.containsKey(gridId) && gridIdToView.get(gridId) == null) {
					gridIdToView.put(gridId, currentGridEntry);
				}
			}
		}
		catch (Exception e) {
			new StringBuilder("Exception in createViewPager() : ").append(e);
		}
	}

	public final void stopTimeOutTimer2() {
		try {
			if (watchdog != null) {
				watchdog.cancel();
				watchdog = null;
			}
		}
		catch (Exception e) {
			new StringBuilder("Exception in stopTimeOutTimer() : ").append(e);
		}
	}

	public final class PagerLayout extends RelativeLayout {

		public int[] mlocation = new int[2];
		public boolean isLayoutDone = false;
		public CarouselPager indicatorScroll = null;
		public int mIndicatorOffSetY;

		public PagerLayout(Context context, int indicatorOffSetY, CarouselPager scrollview) {
			super(context);
			mIndicatorOffSetY = indicatorOffSetY;
			indicatorScroll = scrollview;
			// Positions the page indicator once the layout height is known
			getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					try {
						RelativeLayout.LayoutParams indicatorParams = null;
						if (indicatorScroll != null && indicatorScroll.getLayoutParams() instanceof RelativeLayout.LayoutParams)
							indicatorParams = ((RelativeLayout.LayoutParams) indicatorScroll.getLayoutParams());
						// The listener is never removed, so it fires on every layout; isLayoutDone
						// and the zero-margin check make it act only once.
						if (indicatorParams != null && indicatorParams.topMargin == 0 && !isLayoutDone) {
							getLocationOnScreen(mlocation);
							// Places the indicator offset pixels above the bottom, e.g. a height
							// of 600 with an offset of 80 gives a top margin of 520. An offset at
							// least as large as the height pins it to the top.
							if (mIndicatorOffSetY < getHeight()) {
								indicatorParams.topMargin = getHeight() - (mIndicatorOffSetY);
							}
							else
								indicatorParams.topMargin = 0;
							if (indicatorScroll != null)
								indicatorScroll.setLayoutParams(indicatorParams);
							new StringBuilder("pagerLayout onGlobalLayout -> mIndicatorOffSetY :").append(mIndicatorOffSetY);
							new StringBuilder("pagerLayout onGlobalLayout -> PagerLayout.this.getHeight() :").append(getHeight());
							new StringBuilder("pagerLayout onGlobalLayout -> indicatorParams.topMargin :").append(indicatorParams.topMargin);

							requestLayout();
							isLayoutDone = true;
						}
					} catch (Exception e) {
						new StringBuilder("Exception in pagerLayout -> onGlobalLayout() : ").append(e);
					}
				}
			});
		}
	}

	public final class GridScrollView extends ScrollView {

		public int lastScrollY;
		public int scrollThreshold = 30;
		public int fabIndex = 0;

		public GridScrollView(Context context) {
			super(context);
		}

		@Override
		public final void onScrollChanged(int l, int t, int oldl, int oldt) {
			try {
				HashMap<String, ValueHolder> gestureMap;
				boolean scrollDown = false;
				if (screenState.fabs != null) {
					// Floating buttons react only after more than 30 px of movement since
					// lastScrollY. That value is updated only then, so small scrolls add up, e.g.
					// 100 to 135 hides the buttons and stores 135.
					if (Math.abs(t - lastScrollY) > this.scrollThreshold) {
						scrollDown = true;
					}
					FloatingButton fab;
					for (fabIndex = 0; fabIndex < screenState.fabs.size(); ++fabIndex) {
						fab = screenState.fabs.get(fabIndex);
						if (scrollDown && fab != null && fab.autoHide) {
							// A growing scroll offset means the content moved up, which hides the
							// button; a shrinking offset shows it again.
							if (t > lastScrollY && fab.getFabVisibility()) {
								if (fab.getFloatingActionMenu() != null && fab.getFloatingActionMenu().isOpen) {
									fab.getFloatingActionMenu().close();
								}
								fab.startAnimation(fab.getHideOnScrollUpAnimation());
								fab.setVisibility(false);
							} else if (t < lastScrollY && !fab.getFabVisibility()) {
								fab.startAnimation(fab.getShowOnScrollDownAnimation());
								fab.setVisibility(View.VISIBLE);
								fab.setVisibility(true);
							}
						}
					}

					if (scrollDown) {
						lastScrollY = t;
					}
				}

				gestureMap = actionsByScreen.get(screenState.currentScreenKeyValue());
				// The scroll position is recorded on every change, even when the screen has no
				// gesture actions.
				setPendingIndex(AppGlobals.this, getScrollY());
				if (gestureMap != null && !gestureMap.isEmpty()) {
					final String CYCLE_START_ACTION = "6";
					// Distance from the bottom of the viewport to the bottom of the last child,
					// which is zero or less at the end, e.g. 2000 - (800 + 1200) = 0. With no
					// children this throws, and the exception is caught below.
					int bottomBuffer = getChildAt(getChildCount() - 1).getBottom() - (getHeight() + getScrollY());
					// isScrollEndAction stays true after the action fires, so it fires once until
					// clearScreen2 or reInit2 resets it.
					if (!isScrollEndAction && bottomBuffer <= 0) {
						ValueHolder startGesture = gestureMap.get(CYCLE_START_ACTION);
						if (startGesture != null && startGesture.value != null) {

							new StringBuilder("isScrollEnd : ").append(isScrollEnd).append("  isScrollEndAction = ").append(isScrollEndAction);

							if (!TouchHelper.isScrollRefreshing && !isScrollEndAction
									&& !screenState.gridLayoutHelper.shouldBlockScrollToRefreshAction(startGesture.value, startGesture.enabled)) {
								// Actions prefixed "mxshd_" mark the screen as having a pending
								// change.
								if (startGesture.value.startsWith("mxshd_")) {
									screenState.hasPendingChange = true;
								}
								TouchHelper.isScrollRefreshing = true;
								computeGridOffset(AppGlobals.this, getScrollY());
								new StringBuilder("prevScrollPosition : ").append(getSelectedIndex(AppGlobals.this));
								isScrollEndAction = true;
								screenState.pageState.performAction(startGesture.value,
										startGesture.enabled, false, null, AppGlobals.this);
								pendingPage = 4;
							}
						}
						hasGestureAction(CYCLE_START_ACTION);
					}
				}
			} catch (Exception e) {
				new StringBuilder("Exception in onScrollChanged() -> ").append(e);
			}
			// Runs outside the try, so the base class sees every scroll even when the handling
			// above fails.
			super.onScrollChanged(l, t, oldl, oldt);
		}

		@Override
		public final boolean onTouchEvent(MotionEvent event) {

			// UP and CANCEL end an intercepted gesture and always reach the base class, so the
			// flag cannot stay set into the next touch.
			if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
				if (isTouchIntercepted) {
					isTouchIntercepted = false;
				}
				return super.onTouchEvent(event);
			}
			// While the flag is set, every event is consumed here and never scrolls the view.
			if (isTouchIntercepted) {
				return true;
			}

			return super.onTouchEvent(event);
		}

		@Override
		public final boolean onInterceptTouchEvent(MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
				if (isTouchIntercepted) {
					isTouchIntercepted = false;
				}
				return super.onInterceptTouchEvent(event);
			}
			if (isTouchIntercepted) {
				return true;
			}

			return super.onInterceptTouchEvent(event);
		}

		@Override
		public final void requestChildFocus(View child, View focused) {
			// While a focus lock is held, focus changes are ignored, which also stops the view
			// from scrolling to the focused child.
			if (screenState.focusLock != null) {
				return;
			}
			super.requestChildFocus(child, focused);
		}
	}

	public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
			try {
				ValueHolder gesture;

				// Flings are ignored when only a pending filter is present.
				if (screenState.screenCache == null && screenState.pendingCache == null && screenState.pendingFilter != null) {
					return false;
				}

				HashMap<String, ValueHolder> gestureMap = actionsByScreen.get(screenState.currentScreenKeyValue());
				if (gestureMap == null || start == null || end == null) {
					return false;
				}

				// Horizontal flings of more than 120 px at more than 200 px/s return before the
				// vertical checks, so a diagonal fling that qualifies both ways never triggers a
				// vertical action.
				if (start.getX() - end.getX() > 120 && Math.abs(velocityX) > 200) {
					return false;
				}

				if (end.getX() - start.getX() > 120 && Math.abs(velocityX) > 200) {
					return false;
				}

				// An upward fling runs action "6" at the scroll end and "3" otherwise; a downward
				// one runs "5" or "4". Either one clears isScrollEnd.
				if (start.getY() - end.getY() > 120 && Math.abs(velocityY) > 200) {
					if (isScrollEnd) {
						gesture = gestureMap.get("6");
						isScrollEnd = false;
						hasGestureAction("6");
					} else {
						gesture = gestureMap.get("3");
					}
					new StringBuilder("swiped Bottom to Top : ").append(gesture);
					if (gesture != null && gesture.value != null) {
						new StringBuilder("swiped Bottom to Top - Action: ").append(gesture.value);
						screenState.pageState.performAction(gesture.value, gesture.enabled, false, null, AppGlobals.this);
						pendingPage = 4;
					}
				}
				else if (end.getY() - start.getY() > 120 && Math.abs(velocityY) > 200) {
					if (isScrollEnd) {
						gesture = gestureMap.get("5");
						isScrollEnd = false;
					} else {
						gesture = gestureMap.get("4");
					}
					new StringBuilder("swiped Top to Bottom : ").append(gesture);
					if (gesture != null && gesture.value != null) {
						new StringBuilder("swiped Top to Bottom - Action: ").append(gesture.value);
						screenState.pageState.performAction(gesture.value, gesture.enabled, false, null, AppGlobals.this);
						pendingPage = 5;
					}
				}
			} catch (Exception e) {
				new StringBuilder("Exception in onFling : ").append(e.getMessage());
			}
			// Always returns false, so the fling is never reported as consumed.
			return false;
		}

		@Override
		public final void onLongPress(MotionEvent event) {
			super.onLongPress(event);
			AppGlobals.checkScreenLongPressEvent();
		}

		@Override
		public final boolean onSingleTapUp(MotionEvent event) {

			// A tap handled by onScreenTap returns false without reaching the base class.
			if (onScreenTap(event.getX(), event.getY())) {
				return false;
			}
			return super.onSingleTapUp(event);
		}
	}
}
