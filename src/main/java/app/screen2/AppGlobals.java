package app.screen2;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import app.action.ActionDispatcher;
import app.action.ResultListener;
import app.secure.ExtraProperties;
import app.secure.RmsStore;
import com.alnemex.ui.FormData;
import com.alnemex.util.AlnemexUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Most state here is static and shared by every instance. The static helpers use touchHelper and
 * appContext without null checks, so both must be set first.
 */
public final class AppGlobals extends LinearLayout implements View.OnTouchListener {
	public LinearLayout topLayout;
	public LinearLayout contentLayout;
	public static Context appContext;
	public static Vector<Object> dataComponents = new Vector<Object>();

	public static Vector<Object> pendingItemsCopy = new Vector<Object>();

	public LayoutParams defaultParams;
	public LayoutParams bottomParams;
	public LayoutParams fillParams;

	public Vector<String> activeKeys;
	public Vector<String> footerIds;

	public ExtraProperties extraProperties;
	public static double latitude = 0.0;
	public static double longitude = 0.0;
	public static double ratioPrimary = 0.0;

	public static double ratioSecondary = 0.0;
	public static boolean locationRequested = false;
	public static boolean hasFlipper = false;
	public static HashMap<String, GridEntry> gridIdToView = new HashMap<>();

	public int screenId;
	public static boolean flagTouched = false;
	public static boolean backgroundFlag = false;
	public static boolean idleFlag = false;
	public int areaLeft;
	public int areaTop;
	public static ViewAnimator screenAnimator = null;
	public static boolean childSwapPending;
	public static int animationDepth = 0;

	public CellBuilder activeGridView;

	public static boolean isDirty = false;
	public static boolean isScrollValidated = false;

	public static boolean dialogShown = false;

	public GridLayerHolder currentFragment;
	public static boolean headerVisible;
	public static boolean isPaused;

	public static int currentScreenId2 = -1;
	public static int contentWidth;
	public static int wrapContentSize;

	public static HashMap<String, HashMap<String, ValueHolder>> actionsByScreen = new HashMap<>();
	public static int screenHeight;

	public static String currentScreenTitle = "";

	public static int activeGridIndex = -1;
	public static TouchHelper touchHelper;
	public static HashMap<String, Object> cacheMapB = new HashMap<>();
	public static HashMap<String, Object> storedScreenData = new HashMap<>();
	public static HashMap<String, HashMap<String, Object>> storedGridsByScreen = new HashMap<>();
	public static String lastActionId;
	public static String bufferedId;
	public int retryCount = 0;
	public static boolean busy;
	public boolean hasScrolled = false;

	public static int displayMode;
	public static String[] actionNames;

	public final Vector<String> columnIds = new Vector<String>();

	public int selectedIndex = -1;
	public LinearLayout rootLayout = null;
	public static boolean hasGestureAction(String action) {
		return checkClientGestureActions(action);
	}

	public View contentView = null;

	public View[] childViews = null;
	public ArrayList<ElementSpec> itemList = new ArrayList<ElementSpec>();

	public boolean hasFlaggedItems = false;
	public boolean hasPendingRepeater = false;
	public HashMap<String, FormData.FormFieldData> formDataById = new HashMap<String, FormData.FormFieldData>();
	public String[] columnNames = null;
	public GestureDetector gestureDetector;

	/**
	 * Writes a cached field value. Mode 2 saves and mode 1 updates under "N" + screenId + name.
	 * Mode 3 saves under "N" + name, so it is shared across screens. Any other mode writes
	 * nothing, and a store failure is swallowed.
	 */
	public static void updateCacheRmsData(int cacheMode, String screenId, String nameValue, String dataValue) {
		try {
			if (cacheMode == 2) {
				RmsStore.save("N" + screenId + nameValue, dataValue);
			}
			if (cacheMode == 1) {
				RmsStore.update("N" + screenId + nameValue, dataValue);
			}
			if (cacheMode == 3) {
				RmsStore.save("N" + nameValue, dataValue);
			}
		} catch (Exception e) {
			new StringBuilder("Exception in updateCacheRMSData() : ").append(e).toString();
		}
	}

	public static void restorePGrids() {
		try {
			if (storedScreenData == null || storedScreenData.isEmpty())
				return;
			if (storedScreenData.get("PGRIDSPOPUP") != null) {
				// Stores a copy of the Vector, so later changes to popupGrids do not change the
				// stored entry. The copy is shallow: the elements are shared.
				touchHelper.popupGrids = (Vector) ((Vector) storedScreenData.get("PGRIDSPOPUP")).clone();
			}
		} catch (Exception e) {
			new StringBuilder("Exception in restorePGrids() : ").append(e).toString();
		}
	}

	/**
	 * Only the first call creates the animator, with a hook that shows a pending validation popup
	 * once the transition ends. Later calls attach the same hook to the current out-animation
	 * instead.
	 */
	public static void addChildInAnimatorView(final View childView) {
		try {
			if (screenAnimator == null) {
				screenAnimator = new ViewAnimator(appContext) {
					@Override
					public final void onAnimationEnd() {
						super.onAnimationEnd();

						if (AlnemexUtils.showValidation)
							touchHelper.showValidationPopup(AlnemexUtils.valPopupMesg);
					}
				};
			} else if (screenAnimator.getOutAnimation() != null) {
				screenAnimator.getOutAnimation().setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						if (AlnemexUtils.showValidation)
							touchHelper.showValidationPopup(AlnemexUtils.valPopupMesg);
					}
				});
			}

			if (childView != null) {
				// Touches count as busy until the transition settles. The flag is cleared 1.5
				// times the animation duration later; for example, 400 ms gives 600 ms.
				TouchHelper.inAction = true;
				if (AlnemexUtils.USE_ZOOM_ANIMATIONS) {
					if (childSwapPending) {
						childSwapPending = false;
						int curIndex = screenAnimator.getDisplayedChild();
						new StringBuilder("AnimatorView -> ChildCount1 : ").append(screenAnimator.getChildCount())
								.toString();

						// The displayed view is moved to the end and the new child goes just
						// before it. showPrevious then animates back onto the new child, which
						// plays the transition in reverse.
						View oldView = screenAnimator.getChildAt(curIndex);
						screenAnimator.removeViewAt(curIndex);
						screenAnimator.addView(childView);
						screenAnimator.addView(oldView);
						screenAnimator.setDisplayedChild(curIndex + 1);
						new StringBuilder("AnimatorView -> curIndex2 : ").append(screenAnimator.getDisplayedChild())
								.toString();
						new StringBuilder("AnimatorView -> ChildCount2 : ").append(screenAnimator.getChildCount())
								.toString();
						screenAnimator.showPrevious();

						new StringBuilder("AnimatorView -> curIndex3 : ").append(screenAnimator.getDisplayedChild())
								.toString();
						new StringBuilder("AnimatorView -> ChildCount3 : ").append(screenAnimator.getChildCount())
								.toString();
						new Timer().schedule(new TimerTask() {

							@Override
							public void run() {
								((Activity) appContext).runOnUiThread(new Runnable() {

									@Override
									public void run() {
										screenAnimator.bringChildToFront(childView);
										int viewCount = screenAnimator.getChildCount();

										if (viewCount >= 3) {
											screenAnimator.removeViewAt(0);
										}
										TouchHelper.inAction = false;
									}
								});

							}
						}, AlnemexUtils.screenAnimationDuration + AlnemexUtils.screenAnimationDuration / 2);
					} else {

						screenAnimator.addView(childView);
						screenAnimator.showNext();
						int animatorViewCount = screenAnimator.getChildCount();

						new StringBuilder("AnimatorView -> curIndex : ").append(screenAnimator.getDisplayedChild())
								.toString();

						// With zoom animations, at most two children are kept: the oldest is
						// dropped once a third is added.
						if (animatorViewCount >= 3) {
							screenAnimator.removeViewAt(0);

						}

						new Timer().schedule(new TimerTask() {

							@Override
							public void run() {
								TouchHelper.inAction = false;
							}
						}, AlnemexUtils.screenAnimationDuration + AlnemexUtils.screenAnimationDuration / 2);
					}
				} else {
					screenAnimator.addView(childView);
					screenAnimator.showNext();
					// Without zoom animations, only the new child is kept after it is shown.
					if (screenAnimator.getChildCount() == 2) {
						screenAnimator.removeViewAt(0);
					}
					TouchHelper.inAction = false;
					childSwapPending = false;

				}
			}
		} catch (Exception e) {
			// Clears the busy flag so a failed transition does not leave touches blocked.
			TouchHelper.inAction = false;
			new StringBuilder("Exception in AddChildInAnimatorView() : ").append(e).toString();
		}
	}

	public static void updateRepeatorGridVisibility(final View view, final boolean hideView) {
		try {
			if (view == null)
				return;
			// This only hides. Passing false leaves the view unchanged. The cast expects
			// LinearLayout params; any other type ends in the catch.
			if (hideView) {
				view.setVisibility(View.GONE);
				if (view.getLayoutParams() != null) {
					LinearLayout.LayoutParams vParamsvv = (LayoutParams) view.getLayoutParams();
					vParamsvv.setMargins(0, 0, 0, 0);
					view.setLayoutParams(vParamsvv);

				}
			}
		} catch (Exception e) {
			new StringBuilder("Exception in updateRepeatorGridVisibility() : ").append(e).toString();
		}

	}

	public static boolean checkClientGestureActions(final String gestureName) {
		// This lookup sits outside the try, so a failure here reaches the caller.
		String[] gActionSettings = touchHelper.imageSettings
				.actionForGestureForGridID("", touchHelper.currentGridId());
		try {
			if (gActionSettings != null && gActionSettings.length > 0) {
				// The first entry is dropped when there is more than one. For example,
				// ["x","swipe","act1","1"] becomes one triple: "swipe", "act1", skip "1". A
				// trailing incomplete triple is ignored.
				if (gActionSettings.length > 1) {
					gActionSettings = Arrays.copyOfRange(gActionSettings, 1, gActionSettings.length);
				}
				// Settings come in triples: gesture name, action, skip flag
				int index = 0;
				while (index + 2 < gActionSettings.length) {
					if (gActionSettings[index] != null
							&& gestureName.equalsIgnoreCase(gActionSettings[index].trim())) {
						String action = gActionSettings[index + 1];
						String skipStr = gActionSettings[index + 2];
						boolean skipVal = skipStr != null ? skipStr.equals("1") : false;

						// Only the first matching triple can fire, and only when no other action
						// is running. The method returns true only when it dispatches.
						if (!TouchHelper.inAction && action != null) {
							TouchHelper.inAction = true;
							// Actions prefixed "mxshd_" leave the navigating flag as it is.
							if (!action.startsWith("mxshd_")) {
								touchHelper.navigating = false;
							}
							touchHelper.actionDispatcher.dispatch(action, skipVal,
									false, null, null);

							return true;
						}
					}
					index += 3;
				}
			}
		} catch (Exception ex) {
			new StringBuilder("Exception in checkClientGestureActions() : ").append(ex).toString();
		}
		return false;
	}

	public static void resetStoredScreen() {
		try {
			// Stored grids are always cleared. Stored screen data is kept when keepStoredScreens
			// is set.
			if (storedGridsByScreen != null && !storedGridsByScreen.isEmpty())
				storedGridsByScreen.clear();
			if (storedScreenData != null && !storedScreenData.isEmpty()) {
				if (!touchHelper.keepStoredScreens)
					storedScreenData.clear();
			}
		} catch (Exception e) {
			new StringBuilder("Exception in resetStoredScreen() : ").append(e).toString();
		}
	}

	/**
	 * Builds columnIds as a flat list of name, value pairs. It then validates and submits them, or
	 * hands them on unvalidated. The finally block empties the list, so every call starts fresh.
	 */
	public final void getScreenElementValues(boolean defaultValidation, final String nextAction, boolean isWeb)
			throws Exception {
		try {
			touchHelper.prepareScreen(nextAction);
			Component component;

			if (hasPendingRepeater) {
				this.columnIds.add("loc0");
				this.columnIds.add("" + ratioPrimary);
				this.columnIds.add("loc1");
				this.columnIds.add("" + ratioSecondary);
				hasPendingRepeater = false;
			}

			// Attach the device location when it was requested
			boolean requested = locationRequested;
			// A latitude and longitude of exactly 0.0 is treated as no fix.
			if (requested && latitude != 0.0 && longitude != 0.0) {
				this.columnIds.add("loc0");
				this.columnIds.add("" + latitude);
				this.columnIds.add("loc1");
				this.columnIds.add("" + longitude);
				locationRequested = false;
			}
			else if (requested && latitude == 0.0 && longitude == 0.0) {
				LocationHelper locationHelper = touchHelper.locationHelper;
				LocationManager locationManager;
				boolean gpsEnabled;
				boolean networkEnabled;
				if (locationHelper != null && (locationManager = locationHelper.locationManager) != null) {
					Location lastKnownLocation = locationManager
							.getLastKnownLocation(locationManager.getBestProvider(new Criteria(), false));
					if (lastKnownLocation != null) {
						latitude = lastKnownLocation.getLatitude();
						longitude = lastKnownLocation.getLongitude();
					}
					gpsEnabled = locationManager.isProviderEnabled("gps");
					networkEnabled = locationManager.isProviderEnabled("network");
				}
				else {
					networkEnabled = false;
					gpsEnabled = false;
				}
				if (!gpsEnabled && !networkEnabled) {
					locationRequested = false;
				}
				if (Settings.System.getInt(((Activity) appContext).getContentResolver(), "airplane_mode_on", 0) != 1) {
					ConnectivityManager connectivityManager = (ConnectivityManager) ((Activity) appContext)
							.getSystemService("connectivity");
					if (connectivityManager != null) {
						NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
						if (activeNetworkInfo == null || activeNetworkInfo != null && !activeNetworkInfo.isAvailable()
								&& !activeNetworkInfo.isConnected()) {
							locationRequested = false;
						}
					}
					else {
						locationRequested = false;
					}
				}
				else {
					locationRequested = false;
				}
			}

			if (!pendingItemsCopy.isEmpty()) {

				for (int i = 0; i < pendingItemsCopy.size(); i++) {
					component = (Component) pendingItemsCopy.get(i);
					if (component != null) {
						String[] cacheArr;
						if (component.getSendLength() != null && !component.getSendLength().equals("")) {
							// Stores the length of the first value. A component whose getDataValue
							// is null fails here, and the error is rethrown.
							RmsStore.save(Integer.toString(this.screenId) + "_" + component.getSendLength(),
									Integer.toString((component.getDataValue()[0].toString().length())));
						}
						if (defaultValidation) {

							String pendingValidationError = component.getValidationMessage();
							// The first component with an error stops the whole build with an
							// exception. Field errors and plain messages clear the busy flag,
							// while the popup keeps it set until dismissed.
							if (pendingValidationError != null && component.isSkipped() == false) {
								if (component instanceof ResettableView || component instanceof ValueCell) {
									if (touchHelper.imageSettings
											.isValidationRequiredOnComponent(component.getNameValue())) {
										touchHelper.showFieldError(pendingValidationError, component);
										TouchHelper.inAction = false;
									}
									else if (isScrollValidated == false) {
										TouchHelper.inAction = true;
										touchHelper.showValidationPopup(pendingValidationError);
									}
									else {
										touchHelper.showMessage(pendingValidationError);
										TouchHelper.inAction = false;
									}
								}
								else if (isScrollValidated == false) {
									TouchHelper.inAction = true;
									touchHelper.showValidationPopup(pendingValidationError);
								}
								else {
									touchHelper.showMessage(pendingValidationError);
									TouchHelper.inAction = false;
								}
								throw (new Exception("Validation Error :" + pendingValidationError));
							}
						}
						String fieldName = component.getNameValue();
						String[] values = component.getDataValue();
						if (values != null && fieldName != null && component.isSkipped() == false) {
							if (component instanceof RepeatorTag) {
								((RepeatorTag) component).sendable = false;
							}

							if (values.length > 1) {
								cacheArr = component.getCacheDataValue();
								for (int x = 0; x < values.length; x++) {
									// Here, multi-value fields are sent as name.index, e.g.
									// "amt.0", "amt.1". Each index is cached with cacheArr[0].
									this.columnIds.add((component.getNameValue()) + "." + x);
									this.columnIds.add(values[x]);
									if (cacheArr != null)
										updateCacheRmsData(component.getCacheMode(),
												Integer.toString(this.screenId) + "_",
												component.getNameValue() + "." + x, cacheArr[0]);
								}
							}
							else {
								this.columnIds.add(fieldName);
								this.columnIds.add(values[0]);
								cacheArr = component.getCacheDataValue();
								if (cacheArr != null)
									updateCacheRmsData(component.getCacheMode(),
											Integer.toString(this.screenId) + "_", fieldName, cacheArr[0]);
							}
						}
					}
				}
			}
			for (int j = 0; j < dataComponents.size(); j++) {
				component = (Component) dataComponents.get(j);

				if (component != null) {
					String[] cacheArr;
					int cacheMode;
					if (component.getSendLength() != null && !component.getSendLength().equals("")) {
						RmsStore.save(Integer.toString(this.screenId) + "_" + component.getSendLength(),
								Integer.toString((component.getDataValue()[0].toString().length())));
					}
					if (defaultValidation) {

						String pendingValidationError = component.getValidationMessage();
						if (pendingValidationError != null && component.isSkipped() == false) {
							if (touchHelper.pendingAction != null)
								touchHelper.flushPending();

							if (component instanceof ResettableView || component instanceof ValueCell) {
								if (touchHelper.imageSettings
										.isValidationRequiredOnComponent(component.getNameValue())) {
									touchHelper.showFieldError(pendingValidationError, component);
								}
								else if (isScrollValidated == false) {
									touchHelper.showValidationPopup(pendingValidationError);
									locationRequested = false;
								}
								else {
									touchHelper.showMessage(pendingValidationError);
								}
							}
							else if (isScrollValidated == false) {
								touchHelper.showValidationPopup(pendingValidationError);
								locationRequested = false;
							}
							else {
								touchHelper.showMessage(pendingValidationError);
							}
							// In this loop the busy flag is set whichever way the error was shown.
							TouchHelper.inAction = true;
							throw (new Exception("Validation Error :" + pendingValidationError));

						}
					}
					String[] values = component.getDataValue();
					String fieldName = component.getNameValue();
					if (values != null && fieldName != null && component.isSkipped() == false) {
						if (component instanceof RepeatorTag) {
							((RepeatorTag) component).sendable = false;
						}

						if (values.length > 1) {
							cacheArr = component.getCacheDataValue();
							for (int x = 0; x < values.length; x++) {
								// Unlike the pending items, names here have no dot, e.g. "amt0",
								// "amt1". Each index is cached under the bare name with
								// cacheArr[0].
								this.columnIds.add((component.getNameValue()) + x);
								this.columnIds.add(values[x]);
								if (cacheArr != null)
									updateCacheRmsData(component.getCacheMode(),
											Integer.toString(this.screenId) + "_", component.getNameValue(),
											cacheArr[0]);
							}
						}
						else {
							cacheMode = component.getCacheMode();
							this.columnIds.add(fieldName);
							this.columnIds.add(values[0]);
							cacheArr = component.getCacheDataValue();
							if (cacheArr != null)
								updateCacheRmsData(cacheMode, Integer.toString(this.screenId) + "_", fieldName,
										cacheArr[0]);
						}

					}
				}

			}

			if (hasFlaggedItems) {
				hasFlaggedItems = false;
				if (lastActionId != null) {
					this.columnIds.add(lastActionId);
					this.columnIds.add(bufferedId);
					RmsStore.save("N" + lastActionId, bufferedId);
				}
			}

			String currentGridId;
			for (int sIndex = 0; sIndex < activeKeys.size(); sIndex++) {
				if (RmsStore.load(activeKeys.get(sIndex)) != null) {
					currentGridId = (String) RmsStore
							.load(activeKeys.get(sIndex));
					// Only the part after the first "-" is sent as the name; for example,
					// "12-grid" sends "grid".
					int markerIndex = activeKeys.get(sIndex).indexOf("-");
					if (markerIndex != -1) {

						this.columnIds.add(
								activeKeys.get(sIndex).substring(markerIndex + 1));
					}
					else {
						this.columnIds.add(activeKeys.get(sIndex));
					}
					this.columnIds.add(currentGridId);
				}

			}

			for (int pIndex = 0; pIndex < footerIds.size(); pIndex++) {
				if (RmsStore.loadString(footerIds.get(pIndex)) != null) {
					String pageNumber = RmsStore.loadString(footerIds.get(pIndex));
					int markerIndex = footerIds.get(pIndex).indexOf("-");
					if (markerIndex != -1) {

						this.columnIds.add(footerIds.get(pIndex).substring(markerIndex + 1));
					}
					else {
						this.columnIds.add(footerIds.get(pIndex));
					}
					this.columnIds.add(pageNumber);
				}

			}

			logElementValues();
			// A field that has no value yet takes the value stored for it, if there is one
			{
				int tempSize = columnIds.size();
				for (int loc = 0; loc < tempSize - 1; loc += 2) {
					if (columnIds.get(loc + 1) == null) {
						if (RmsStore.load(columnIds.get(loc)) != null) {
							columnIds.add(columnIds.get(loc));
							columnIds.add((String) RmsStore.load(columnIds.get(loc)));
						}
					}
				}
			}

			Set<Map.Entry<String, GridEntry>> gridEntries;
			Iterator<Map.Entry<String, GridEntry>> gridIterator;
			Map.Entry<String, GridEntry> viewEntry;
			GridEntry gridEntry = null;
			if (gridIdToView != null && !gridIdToView.isEmpty()) {
				gridEntries = gridIdToView.entrySet();
				gridIterator = gridEntries.iterator();
				while (gridIterator.hasNext()) {

					viewEntry = gridIterator.next();
					new StringBuilder(
							"getScreenElementValues() -> Key = ").append(viewEntry.getKey()).append(", Value = ")
													.append(viewEntry.getValue()).toString();
					if (viewEntry.getKey() != null) {
						gridEntry = viewEntry.getValue();
						// A pager with saved state records its current page. The pending name and
						// value are sent once and then cleared, so only the first such grid sends
						// them. A pager without saved state sends its own name with the page
						// index.
						if (gridEntry != null && gridEntry.viewPager != null) {
							if (gridEntry.pagerState != null) {
								gridEntry.pagerState.setPage(gridEntry.viewPager.getCurrentItem());
								if (touchHelper.pendingValue != null && touchHelper.pendingName != null) {
									this.columnIds.add(touchHelper.pendingName);
									this.columnIds.add(touchHelper.pendingValue);
									if (touchHelper.pendingValue != null) {
										updateCacheRmsData(touchHelper.pendingMode,
												Integer.toString(this.screenId) + "_", touchHelper.pendingName,
												touchHelper.pendingValue);
									}
									touchHelper.pendingValue = null;
									touchHelper.pendingName = null;
									touchHelper.pendingMode = 0;
								}
							}
							else {
								this.columnIds.add(gridEntry.name);
								this.columnIds.add(gridEntry.viewPager.getCurrentItem() + "");
								clearOverlay();
							}
						}
					}
				}
			}

			// The queued pair is sent at most once and then cleared.
			if (touchHelper.queuedValue != null && touchHelper.queuedName != null) {
				this.columnIds.add(touchHelper.queuedName);
				this.columnIds.add(touchHelper.queuedValue);
				if (touchHelper.queuedValue != null) {
					updateCacheRmsData(touchHelper.queuedMode,
							Integer.toString(this.screenId) + "_", touchHelper.queuedName,
							touchHelper.queuedValue);
				}
				touchHelper.queuedName = null;
				touchHelper.queuedValue = null;
				touchHelper.queuedMode = 0;
			}

			// An array copy is passed on because the finally block empties columnIds.
			final String[] newColumnIds = new String[this.columnIds.size()];
			for (int k = 0; k < this.columnIds.size(); k++) {
				newColumnIds[k] = this.columnIds.get(k);
			}
			if (defaultValidation) {
				validateAndSubmit(newColumnIds, nextAction, isWeb);
			}
			else {
				this.columnNames = newColumnIds;
				resetDataOnValidation(nextAction, isWeb);
			}

		} catch (Exception e) {
			// A failed build drops any location request before the error is rethrown.
			locationRequested = false;
			new StringBuilder("ScreenManager getScreenElementValues() : ").append(e).toString();
			throw e;
		} finally {
			this.columnIds.clear();
		}

	}

	/**
	 * If AppConfig.getIsHidden() is true and an "onvalidation" handler exists, validation runs
	 * through the dispatcher and its result arrives later. A null, blank or "undefined" result
	 * counts as passing. A failure is only shown: nothing is thrown and the busy flag is not
	 * changed.
	 */
	public final void validateAndSubmit(final String[] val, final String nextAction, final boolean isWeb)
			throws Exception {
		FormData fdata = new FormData(this.screenId + "", val, false);
		String jsCh = null;
		if (AppConfig.getIsHidden() != false && touchHelper.eventHandlers != null
				&& !touchHelper.eventHandlers.isEmpty()) {
			jsCh = touchHelper.eventHandlers.get("onvalidation");
		}

		if (jsCh != null && !jsCh.trim().isEmpty()) {
			// columnNames is set before dispatch so the values are already in place when the
			// callback resumes.
			this.columnNames = val;
			ActionDispatcher.dispatch(new ResultListener() {
				@Override
				public void onResult(String hasError) {
					if (hasError != null && !hasError.trim().isEmpty() && !hasError.equals("undefined")) {
						if (isScrollValidated)
							touchHelper.showMessage(hasError);
						else
							touchHelper.showValidationPopup(hasError);
					}
					else
						resetDataOnValidation(nextAction, isWeb);

				}
			}, jsCh, fdata.getAsJSONString());

		}
		else {
			// A non-null message means the screen failed validation. It is shown, and the
			// exception stops the submit.
			String msg = touchHelper.validateScreen(this.screenId + "", val);
			if (touchHelper.pendingAction != null)
				touchHelper.flushPending();

			if (msg != null) {
				if (isScrollValidated) {
					touchHelper.showMessage(msg);
					TouchHelper.inAction = false;
				}
				else {
					TouchHelper.inAction = true;
					touchHelper.showValidationPopup(msg);
				}
				throw (new Exception("Validation Error :" + msg));
			}

			this.columnNames = val;
			resetDataOnValidation(nextAction, isWeb);
		}

	}

}
