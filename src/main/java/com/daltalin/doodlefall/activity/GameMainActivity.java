/*
 * Hosts the game screen. onCreate inflates the layout with its GameView and banner, looks up the
 * default accelerometer and wraps this activity in an AccelerometerListener, which calls
 * gameView.onTilt with each reading. The listener is registered at game rate in onResume and
 * unregistered in onPause and again in onDestroy.
 */
package com.daltalin.doodlefall.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.daltalin.doodlefall.R;
import com.daltalin.doodlefall.view.GameView;

public class GameMainActivity extends BaseActivity {
	GameView gameView;
	private SensorManager sensorManager;
	private Sensor sensor;
	private SensorEventListener sensorListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		
		loadBannerAd();
		
		// Must be set before onResume registers the listener, because every sensor event reads
		// this field.
		gameView = (GameView)findViewById(R.id.gameView);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorListener = new AccelerometerListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered while the screen is in front only, so a paused game gets no tilt events.
		sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(sensorListener, sensor);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sensorManager.unregisterListener(sensorListener, sensor);
	}
}
