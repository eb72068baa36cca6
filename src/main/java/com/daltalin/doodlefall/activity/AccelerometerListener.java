/*
 * Forwards each accelerometer reading to the game screen: only the first axis value, values[0],
 * goes to the activity's GameView through onTilt, and accuracy changes are ignored.
 */
package com.daltalin.doodlefall.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class AccelerometerListener implements SensorEventListener {
	final GameMainActivity activity;
	AccelerometerListener(GameMainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		activity.gameView.onTilt(event.values[0]);
	}
}
