/*
 * Detects shakes from the accelerometer through the system SensorManager. When any axis reads more
 * than 16 m/s² in absolute value, the one registered OnShakeListener is called. There is no
 * debouncing, so every sample above the limit fires, and one shake can call onShake several times.
 * setOnShakeListener registers the sensor listener, and onPause unregisters it.
 */
package com.brarolin.sdk.utils.floatview;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.brarolin.sdk.utils.Logger;
import com.brarolin.sdk.utils.SdkManager;

/**
 *  shake 摇一摇
 */
public class ShakeUtils implements SensorEventListener {
    private SensorManager mSensorManager = null;
    private OnShakeListener mOnShakeListener = null;
    /**
     * Compared against the raw readings, which include gravity, about 9.8 m/s² on the axis facing
     * down when the device is still.
     */
    private final static int SENSOR_VALUE = 16;

    private static volatile ShakeUtils mInstance;

    public static ShakeUtils getInstance() {
        if (mInstance == null) {
            synchronized (ShakeUtils.class) {
                if (mInstance == null) {
                    mInstance = new ShakeUtils();
                }
            }
        }
        return mInstance;
    }
    /**
     * Does not create the instance, so it returns null until getInstance has been called.
     */
    public static ShakeUtils getShakeUtils() {
        return mInstance;
    }

    public ShakeUtils() {
        mSensorManager = (SensorManager)SdkManager.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public void onPause() {
        mSensorManager.unregisterListener(this);
        Logger.logErrorForce("Shake-onPause");
    }

    public void onResume() {
        // Uses SENSOR_DELAY_NORMAL sampling for the default accelerometer.
        mSensorManager.registerListener(this, mSensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        Logger.logErrorForce("Shake-onResume");
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        int sensorType = event.sensor.getType();
        float[] values = event.values;

        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Any single axis over the limit is enough, so the magnitude of the combined vector is
            // never computed.
            if ((Math.abs(values[0]) > SENSOR_VALUE
                    || Math.abs(values[1]) > SENSOR_VALUE
                    || Math.abs(values[2]) > SENSOR_VALUE)) {
                if (mOnShakeListener != null) {
                    mOnShakeListener.onShake();
                }
            }
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        // Registration goes through getInstance(), so the sensor events go to the singleton even
        // when this method is called on another instance.
        getInstance().onResume();
        mOnShakeListener = listener;
    }

    public interface OnShakeListener {
        void onShake();
    }


}
