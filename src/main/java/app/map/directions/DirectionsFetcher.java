/*
 * Downloads a directions response as XML on whatever thread runs it, then turns it into an ordered
 * list of map points and instruction texts for a DirectionsOverlay. run connects, parses the
 * stream into a DOM and checks the first status element. For each step it adds the start location,
 * the decoded polyline points and the end location, with origin before them and destination after.
 * It stores the list on the overlay, posts StartLoadingRunnable to the UI thread and clears the
 * fetching flag; a document left null by an exception posts ErrorToastRunnable instead.
 */
package app.map.directions;

import android.app.Activity;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class DirectionsFetcher implements Runnable {

    public final DirectionsOverlay overlay;
	public Document document;
	public final String url;
	public final LatLng origin;
	public final LatLng destination;

	public DirectionsFetcher(final DirectionsOverlay overlay,
	                  final String url,
	                  final LatLng origin,
	                  final LatLng destination) {
	    this.overlay=overlay;
		this.url=url;
		this.origin=origin;
		this.destination=destination;
		document=null;
	}

	@Override
	public final synchronized void run() {

		try{

			final URL obj =
					new URL(url);
			final HttpURLConnection HttpURLConn;

			HttpURLConn = (HttpURLConnection)
						  obj.openConnection();

			try {
			HttpURLConn.connect();

			final InputStream InputStream
					= HttpURLConn.getInputStream();
			try {

			final DocumentBuilderFactory df
					= DocumentBuilderFactory.newInstance();

			try {
				// Refuse DOCTYPE declarations so external entities are never resolved
				df.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (final ParserConfigurationException ignored) {
			}

			final DocumentBuilder builder =
					df.newDocumentBuilder();

			document=builder.parse(
					InputStream);
			} finally {
				// The stream is closed and the connection disconnected even when parsing throws;
				// the outer catch still receives that exception.
				InputStream.close();
			}
			} finally {
				HttpURLConn.disconnect();
			}

			if(document!=null){

				final ArrayList<LatLng> list = new ArrayList<>();

				final NodeList statusNl=
					document.getElementsByTagName("status");

				// Only the first status element counts. A non-OK value records an "error"
				// instruction, clears the fetching flag and returns, which skips the error toast below.
				if(statusNl.getLength() > 0) {
					final String status = statusNl.item(0).getTextContent();
					if(status == null || !status.equals("OK")) {
						overlay.addInstruction("error", 0);
						DirectionsOverlay.setFetching(overlay, false);
						return;
					}
				}

				final NodeList stepNl= document.getElementsByTagName("step");

				// With no step elements the list stays empty; origin and destination are added
				// only when there is at least one step.
				if(stepNl.getLength() > 0) {
					list.add(origin);

					for(int i=0; i < stepNl.getLength(); i++) {

						final NodeList s = stepNl.item(i).getChildNodes();

						// DOM child lists can also hold whitespace text nodes, so each named child
						// is found through findChildIndex rather than at a fixed position.
						final NodeList sl = s.item(
							DirectionsOverlay.findChildIndex(
								s, "start_location")).getChildNodes();

						// parseDouble throws on a malformed coordinate, which sends control to the
						// catch and so to the error toast.
						final double lat = Double.parseDouble(sl.item(
								DirectionsOverlay.findChildIndex(sl, "lat")).getTextContent());

						final double lng = Double.parseDouble(sl.item(
								DirectionsOverlay.findChildIndex(sl, "lng")).getTextContent());

						// Each step adds its start, its polyline points, then its end, so two
						// steps give origin, s1, poly1, e1, s2, poly2, e2, destination.
						list.add(new LatLng(lat,lng));
						final  NodeList polyl= s.item(
							DirectionsOverlay.findChildIndex(s,"polyline")).getChildNodes();

						final ArrayList<LatLng> routeList =
							DirectionsOverlay.decodePolyline(
								polyl.item(
									DirectionsOverlay.findChildIndex(polyl,"points")).getTextContent());

						for(int j = 0; j < routeList.size();j ++) {
							list.add(new LatLng(
								routeList.get(j).latitude, routeList.get(j).longitude));
						}

						final NodeList end = s.item(
							DirectionsOverlay.findChildIndex(s, "end_location")).getChildNodes();
						final double endLat = Double.parseDouble(end.item(
								DirectionsOverlay.findChildIndex(end, "lat")).getTextContent());

						final double endLng = Double.parseDouble(end.item(
								DirectionsOverlay.findChildIndex(end, "lng")).getTextContent());

						list.add(new LatLng(endLat,endLng));

						final Node directionsNode =s.item(
								DirectionsOverlay.findChildIndex(s,"html_instructions"));
						// Each instruction is tagged with the step index i, matching its position
						// in stepNl.
						if(directionsNode.getTextContent()!=null) { overlay.addInstruction(directionsNode.getTextContent(), i); }
					}
					list.add(destination);
				}


				// Also reached when there are no steps, in which case the overlay receives an
				// empty list.
				DirectionsOverlay.setRoutePoints(overlay, list);

				((Activity) DirectionsOverlay.contextOf(overlay)).runOnUiThread(
										new StartLoadingRunnable(this));
			}

		}catch(final Exception e){

			e.printStackTrace();
			// Setting the document to null marks the failure for the check below, even if parsing
			// had already succeeded.
			document=null;

		}

		DirectionsOverlay.setFetching(overlay, false);
		if(document==null){
			// Shows an error toast when the directions could not be loaded
			((Activity) DirectionsOverlay.contextOf(overlay)).runOnUiThread(new ErrorToastRunnable(this));
		}

	}
}
