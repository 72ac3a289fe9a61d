/*
 * Keeps the latest sensor and location readings in instance fields, gated by static switches
 * shared by every instance. A sensor reading copies into orientation and redraws the shared
 * overlayView, while a location update only replaces location.
 */
package app.ar;

import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.Timer;

/**
 * The augmented-reality overlay of a screen: points drawn over the camera view, placed by the
 * device's orientation and location. The screen stops it when it closes.
 */
public class ArOverlay implements SensorEventListener, LocationListener {

    /**
     * These switches are static, so they act on every instance at once; while one is false, its
     * readings are dropped.
     */
    public static boolean sensorsEnabled;
    public static boolean locationEnabled;
    public static boolean overlayVisible;
    public static Bitmap lastFrame;
    public static View overlayView;

    public SensorManager sensorManager;
    public LocationManager locationManager;
    public Timer timer;
    public ViewGroup overlayContainer;
    public final float[] orientation = new float[3];
    public Location location;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (sensorsEnabled) {
            // Math.min keeps the copy within both arrays. A five-value reading keeps its first
            // three, and a one-value reading changes only orientation[0].
            System.arraycopy(event.values, 0, orientation, 0, Math.min(3, event.values.length));
            if (overlayView != null) {
                // The invalidation redraws the overlay with the new orientation.
                overlayView.invalidate();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onLocationChanged(Location location) {
        if (locationEnabled) {
            this.location = location;
        }
    }

    public void stop() {
        if (overlayView != null) {
            // The view is hidden, not removed, so it can be shown again with setVisibility.
            overlayView.setVisibility(View.GONE);
        }
    }
}
