/*
 * Reports a shake from accelerometer readings to a registered OnShakeListener. start() looks up
 * the sensor manager and accelerometer and registers this object, so it must run before register()
 * or unregister(). Each reading passes through a per-axis low-pass filter. The largest positive
 * deviation from that filtered value is compared with a threshold. A shake fires once two
 * qualifying readings land within 500 ms.
 */
package app.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

public class ShakeDetector implements SensorEventListener {
   /**
    * This field is static, so one value is shared by every detector, and the device override in
    * onSensorChanged changes it for all of them.
    */
   public static int shakeThreshold = 8;
   public SensorManager sensorManager;
   public Sensor accelerometer;
   public int moveCount;
   public long lastMoveTime;
   public OnShakeListener listener;
   public float[] filteredValues = new float[3];

   // low-pass filter over the previous reading of the given axis
   public final float lowPass(float value, int index) {
      // The weights are 0.8 and 0.19999999, which sum to roughly 1. The filtered value therefore
      // drifts toward a steady reading over successive events.
      return this.filteredValues[index] * 0.8F + value * 0.19999999F;
   }

   public final float maxDelta(SensorEvent event) {
      this.filteredValues[0] = this.lowPass(event.values[0], 0);
      this.filteredValues[1] = this.lowPass(event.values[1], 1);
      this.filteredValues[2] = this.lowPass(event.values[2], 2);
      // The max is taken over signed differences, not absolute values, so only movement above the
      // filtered level counts. Example: with the filter at 0, a reading of 10 filters to 2, giving
      // a delta of 8, which meets the default threshold.
      float max = Math.max(event.values[0] - this.filteredValues[0], event.values[1] - this.filteredValues[1]);
      return Math.max(max, event.values[2] - this.filteredValues[2]);
   }

   public void unregister() {
      this.sensorManager.unregisterListener(this);
   }

   public void start(Context context) {
      this.sensorManager = (SensorManager)context.getSystemService("sensor");
      // Sensor type 1 is Sensor.TYPE_ACCELEROMETER. Rate 3 in register() is
      // SensorManager.SENSOR_DELAY_NORMAL.
      this.accelerometer = this.sensorManager.getDefaultSensor(1);
      this.register();
   }

   public void register() {
      this.sensorManager.registerListener(this, this.accelerometer, 3);
   }

   public final void resetCounter() {
      this.moveCount = 0;
      this.lastMoveTime = System.currentTimeMillis();
   }

   public void setListener(OnShakeListener listener) {
      this.listener = listener;
   }

   public void onAccuracyChanged(Sensor sensor, int accuracy) {
   }

   public void onSensorChanged(SensorEvent event) {
      float maxAcc = this.maxDelta(event);
      String forma = "Max Acc [" + maxAcc + "]";
      String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
      // this device model needs a much higher threshold
      if (deviceName.toUpperCase().equals("HUAWEI LDN-LX2")) {
         shakeThreshold = 35;
      }

      // The window runs from the first qualifying reading, because lastMoveTime is not updated on
      // later hits. Example: hits at 0, 300 and 450 ms fire at 300 and 450. A hit at 600 ms resets
      // the count to 1 and restarts the window.
      if (maxAcc >= (float)shakeThreshold) {
         if (this.moveCount == 0) {
            ++this.moveCount;
            this.lastMoveTime = System.currentTimeMillis();
         } else if (System.currentTimeMillis() - this.lastMoveTime < 500L) {
            ++this.moveCount;
            String movCounter = "Mov counter [" + this.moveCount + "]";
            if (this.moveCount >= 2 && this.listener != null) {
               this.listener.onShake();
            }
         } else {
            this.resetCounter();
            ++this.moveCount;
         }
      }

   }

   public interface OnShakeListener {
      void onShake();
   }
}
