package app.map.directions;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cbc.mobilebanking.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.w3c.dom.NodeList;

import java.util.ArrayList;

import app.screen2.ScreenLayout;

/**
 * The route from one place to another over the screen: a map (MapPanelFragment resumes it) above
 * the steps to take. DirectionsFetcher fills it from the directions service at the
 * "directions_server" setting (or the directions.server property); a tap on a step, or on the
 * info window of a route marker, shows that step's instruction in a popup.
 */
public final class DirectionsOverlay extends LinearLayout {

	public final MapView mapView;
	public GoogleMap googleMap;
	public final LinearLayout stepsView;
	/** The instruction (HTML) of each step, by step index. */
	public final ArrayList<String> instructions = new ArrayList<>();
	public ArrayList<LatLng> routePoints = new ArrayList<>();
	public volatile boolean fetching;
	public PopupWindow popup;

	public DirectionsOverlay(final Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(0xFFFFFFFF);
		mapView = new MapView(context);
		mapView.onCreate(null);
		mapView.getMapAsync(new MapReadyListener(this));
		addView(mapView, new LayoutParams(-1, 0, 2));
		stepsView = new LinearLayout(context);
		stepsView.setOrientation(VERTICAL);
		final ScrollView scroll = new ScrollView(context);
		scroll.addView(stepsView);
		addView(scroll, new LayoutParams(-1, 0, 1));
	}

	/** Directions from the device's last place (ScreenLayout.latitude, longitude) to "lat,lng", over the current screen. */
	public static DirectionsOverlay open(final Activity activity, final String location) {
		final String[] to = location.split(",");
		final LatLng origin = new LatLng(ScreenLayout.latitude, ScreenLayout.longitude);
		final LatLng destination = new LatLng(Double.parseDouble(to[0].trim()), Double.parseDouble(to[1].trim()));
		final DirectionsOverlay overlay = new DirectionsOverlay(activity);
		ScreenLayout.screenState.overlays.put(ScreenLayout.screenState.currentIndex(), overlay);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(overlay);
		final FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
		if (fragments.findFragmentByTag("directions") == null) {
			fragments.beginTransaction().add(MapPanelFragment.newInstance(), "directions").commit();
		}
		setFetching(overlay, true);
		new Thread(new DirectionsFetcher(overlay, System.getProperty("directions.server", activity.getString(R.string.directions_server))
				+ "?origin=" + origin.latitude + "," + origin.longitude + "&destination=" + destination.latitude + ","
				+ destination.longitude + "&sensor=false", origin, destination)).start();
		return overlay;
	}

	/** The index of the first child of that name; -1 when there is none. */
	public static int findChildIndex(final NodeList nodes, final String name) {
		for (int i = 0; i < nodes.getLength(); i++) {
			if (name.equals(nodes.item(i).getNodeName())) {
				return i;
			}
		}
		return -1;
	}

	/** The points of a polyline in Google's encoded polyline format. */
	public static ArrayList<LatLng> decodePolyline(final String encoded) {
		final ArrayList<LatLng> points = new ArrayList<>();
		int index = 0;
		final int[] position = new int[2];
		while (index < encoded.length()) {
			for (int k = 0; k < 2; k++) {
				int shift = 0, result = 0, b;
				do {
					b = encoded.charAt(index++) - 63;
					result |= (b & 0x1f) << shift;
					shift += 5;
				} while (b >= 0x20);
				position[k] += (result & 1) != 0 ? ~(result >> 1) : result >> 1;
			}
			points.add(new LatLng(position[0] / 1E5, position[1] / 1E5));
		}
		return points;
	}

	public final void addInstruction(final String text, final int index) {
		instructions.add(index, text);
	}

	public static void setRoutePoints(final DirectionsOverlay overlay, final ArrayList<LatLng> points) {
		overlay.routePoints = points;
	}

	public static Context contextOf(final DirectionsOverlay overlay) {
		return overlay.getContext();
	}

	public static void setFetching(final DirectionsOverlay overlay, final boolean fetching) {
		overlay.fetching = fetching;
	}

	/**
	 * true: the fetched steps go into the list and the route onto the map, with a marker at each
	 * end (its tag: the step it belongs to); false: both are emptied.
	 */
	public static void setLoading(final DirectionsOverlay overlay, final boolean loading) {
		overlay.stepsView.removeAllViews();
		if (overlay.googleMap != null) {
			overlay.googleMap.clear();
		}
		for (int i = 0; loading && i < overlay.instructions.size(); i++) {
			final TextView step = new TextView(overlay.getContext());
			step.setText(Html.fromHtml((i + 1) + ". " + overlay.instructions.get(i)));
			step.setPadding(16, 12, 16, 12);
			step.setOnClickListener(new PositionClickListener(overlay, i));
			overlay.stepsView.addView(step);
		}
		if (loading && overlay.googleMap != null && !overlay.routePoints.isEmpty()) {
			final LatLng start = overlay.routePoints.get(0), end = overlay.routePoints.get(overlay.routePoints.size() - 1);
			overlay.googleMap.addPolyline(new PolylineOptions().addAll(overlay.routePoints).color(0xFF1D6FA5).width(8));
			overlay.googleMap.addMarker(new MarkerOptions().position(start).title("Start")).setTag(0);
			overlay.googleMap.addMarker(new MarkerOptions().position(end).title("Destination")).setTag(overlay.instructions.size() - 1);
			overlay.googleMap.setOnInfoWindowClickListener(new MarkerClickListener(overlay));
			overlay.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 13));
		}
	}

	public static int getMarkerIndex(final DirectionsOverlay overlay, final Marker marker) {
		return (Integer) marker.getTag();
	}

	/** The instruction of that step in a popup over the map. */
	public static void showPopup(final DirectionsOverlay overlay, final int index) {
		if (overlay.popup != null) {
			overlay.popup.dismiss();
		}
		final TextView text = new TextView(overlay.getContext());
		text.setText(Html.fromHtml(overlay.instructions.get(index)));
		text.setBackgroundColor(0xEE333333);
		text.setTextColor(-1);
		text.setPadding(24, 16, 24, 16);
		overlay.popup = new PopupWindow(text, -2, -2, true);
		overlay.popup.showAtLocation(overlay, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 48);
	}
}
