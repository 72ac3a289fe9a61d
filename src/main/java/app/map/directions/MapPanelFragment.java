/*
 * A fragment whose only added behavior is passing onResume on to the map view of the current
 * directions overlay. That overlay is looked up in ScreenLayout.screenState.overlays at
 * currentIndex(). Every other lifecycle method just calls through to Fragment.
 */
package app.map.directions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.screen2.ScreenLayout;

public final class MapPanelFragment extends Fragment {

  public static Fragment newInstance(){
    return new MapPanelFragment();
  }

  public static void noOp(){
  }

 @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final void onResume() {
    super.onResume();
    try {
          // Each link in the chain is checked for null, and the current overlay must also be a
          // DirectionsOverlay; any exception here, a failed cast included, is caught so onResume
          // still returns.
          if (ScreenLayout.screenState
					  .overlays != null
				  &&ScreenLayout.screenState
					  .overlays.get(
                  ScreenLayout.screenState.currentIndex())
				  !=null
				  &&((DirectionsOverlay) ScreenLayout.screenState
					  .overlays.get(
                  ScreenLayout.screenState.currentIndex())).mapView!=null
              ) {
              ((DirectionsOverlay) ScreenLayout.screenState.overlays.get(
                      ScreenLayout.screenState.currentIndex())).
                      mapView.onResume();
          }
    }catch (Exception ex){
      new StringBuilder("Exception in onResume : ").append(ex);
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }

  @Override
  public final void onLowMemory() {
    super.onLowMemory();
  }
}
