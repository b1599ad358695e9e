/*
 * Wraps the deprecated orientation sensor: start registers this object at SENSOR_DELAY_UI,
 * onSensorChanged filters the readings and hands headings to the one OnOrientationListener, and
 * stop unregisters it. start and stop are meant to be paired with the owner's lifecycle, so that
 * no registration is left behind.
 */
package com.ralberex.wtz.ui.activity.joblist;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the device heading (degrees, 0-360 clockwise from north) from the orientation sensor.
 */
public class MyOrientationListener implements SensorEventListener {

	public interface OnOrientationListener {
		void onOrientationChanged(float x);
	}

	private final SensorManager sensorManager;
	private OnOrientationListener onOrientationListener;
	private float lastX;

	public MyOrientationListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	@SuppressWarnings("deprecation")
	public void start() {
		// If there is no sensor manager, or the device has no orientation sensor, start does
		// nothing and no callbacks ever arrive.
		Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
		this.onOrientationListener = onOrientationListener;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			float x = event.values[SensorManager.DATA_X];
			// Only turns of more than a degree are reported.
			if (Math.abs(x - lastX) > 1.0 && onOrientationListener != null) {
				onOrientationListener.onOrientationChanged(x);
			}
			// lastX moves on every event, reported or not, so the threshold applies between
			// consecutive readings: the sequence 10.0, 10.5, 11.2 never reports, while a jump from
			// 359.5 to 0.2 does.
			lastX = x;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
