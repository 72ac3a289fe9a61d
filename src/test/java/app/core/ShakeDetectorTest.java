/*
 * Registers an accelerometer with Robolectric's SensorManager shadow so that ShakeDetector can
 * subscribe to it on start. It then sends the same reading twice. A single jolt does not count as
 * a shake, and a second jolt in quick succession does.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {

    @Test
    public void twoQuickJoltsAreAShake() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensors = context.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // A one-element array, so the listener lambda can change the count; a plain local variable
        // could not be changed from inside it.
        int[] shakes = {0};
        ShakeDetector detector = new ShakeDetector();
        detector.setListener(() -> shakes[0]++);
        detector.start(context);
        float[] jolt = {20, 0, 0};
        // The first reading over the threshold alone must leave the count at 0.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, jolt).build());
        assertEquals(0, shakes[0]);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, jolt).build());
        assertEquals(1, shakes[0]);
    }
}
