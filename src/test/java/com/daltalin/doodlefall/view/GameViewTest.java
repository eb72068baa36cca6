/*
 * Runs the real game screen under Robolectric with a shadow accelerometer. The test calls the
 * SurfaceHolder callbacks itself, after which GameThread plays on its own thread while the test
 * polls the world it holds. Tilt comes as sensor events pushed to the registered listeners.
 * Reflection reaches the private thread and its world. await idles the main looper so that dialogs
 * posted there appear. Each test ends with surfaceDestroyed.
 */
package com.daltalin.doodlefall.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.EditText;

import com.daltalin.doodlefall.R;
import com.daltalin.doodlefall.activity.GameMainActivity;
import com.daltalin.doodlefall.storage.FreshSettings;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

/**
 * The game screen as Android runs it: the surface is created and changed, GameThread plays in real
 * time and the accelerometer steers.
 */
@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
	private ActivityController<GameMainActivity> controller;
	private GameMainActivity activity;
	private GameView view;
	private SensorManager sensors;
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	@Before
	public void openGameScreen() {
		// Settings are process-wide, so they are dropped first; otherwise a name or score saved by
		// an earlier test would be read.
		FreshSettings.reset();
		controller = Robolectric.buildActivity(GameMainActivity.class);
		// The accelerometer is added before setup(), so it is already present when the activity
		// runs through its lifecycle.
		sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
		activity = controller.setup().get();
		view = activity.findViewById(R.id.gameView);
	}

	@After
	public void leaveGameScreen() {
		view.surfaceDestroyed(view.getHolder());
	}

	private void showSurface(int width, int height) {
		view.surfaceCreated(view.getHolder());
		view.surfaceChanged(view.getHolder(), PixelFormat.RGBA_8888, width, height);
	}

	private void tilt(float x) {
		// Values are x, y and z, with gravity on z, so only the sideways x changes between calls.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, 0, 9.8f}).build());
	}

	private DoodleWorld world() {
		try {
			// The world sits in a private field of the thread, which is a private field of the
			// view. Each call reads the current thread, so after a restart it returns the new
			// game's world.
			Field thread = GameView.class.getDeclaredField("gameThread");
			thread.setAccessible(true);
			Field world = GameThread.class.getDeclaredField("world");
			world.setAccessible(true);
			return (DoodleWorld) world.get(thread.get(view));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 1200 times, 50 ms apart, about a minute, idling the main looper each time;
		// the final assert fails the test if the condition never held.
		for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	private static AlertDialog awaitGameOver(AlertDialog previous) throws InterruptedException {
		// Waits for a dialog other than the one passed in, which tells the second game over apart
		// from the first.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void playingLandsScoresAndTiltsTheDoodler() throws InterruptedException {
		showSurface(480, 800);
		DoodleWorld world = world();
		await(() -> world.getScore() > 0);
		assertEquals(1f, world.getEnergy(), 0f);
		int x = world.getDoodler().getLeft();
		// Tilt -11 moves the doodler right, as in DoodleWorldTest.
		tilt(-11f);
		await(() -> world.getDoodler().getLeft() > x);
		await(() -> world.getPlatforms().size() > 1);
	}

	@Test
	public void gameOverDialogSavesTheScoreOnRestartAndExit() throws InterruptedException {
		// A saved name must come prefilled in the game-over dialog.
		view.settings.putString("player_name", "Ann");
		// 480x640 and a tilt at once: the doodler lands on the edge of the first platform, walks
		// off it and falls out before any other platform comes.
		showSurface(480, 640);
		tilt(-11f);
		AlertDialog first = awaitGameOver(null);
		DoodleWorld played = world();
		int score = played.getScore();
		assertTrue(score > 0);
		assertEquals("Game Over", shadowOf(first).getTitle());
		assertEquals("Score : " + score, shadowOf(first).getMessage());
		assertFalse(shadowOf(first).isCancelable());
		EditText name = first.findViewById(R.id.name_edit);
		assertEquals("Ann", name.getText().toString());
		// The name is trimmed before saving. The positive button stores it as the player name and
		// in ranking slot 0, the only entry so far.
		name.setText(" Bob ");
		first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Bob", view.settings.getString("player_name", ""));
		assertEquals("Bob", view.settings.getString("ranking_name_0", ""));
		assertEquals(score, view.settings.getInt("ranking_score_0", 0));

		// The restart built a new world, and the same tilt sends this game out too.
		tilt(-11f);
		DoodleWorld next = world();
		assertNotSame(played, next);
		AlertDialog second = awaitGameOver(first);
		((EditText) second.findViewById(R.id.name_edit)).setText("Cy");
		// The neutral button saves the score and finishes the activity.
		second.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// Rankings are highest first, so the second score takes slot 0 only if it beat the first;
		// a tie lands in slot 1.
		int slot = next.getScore() > score ? 0 : 1;
		assertEquals("Cy", view.settings.getString("ranking_name_" + slot, ""));
		assertEquals(next.getScore(), view.settings.getInt("ranking_score_" + slot, 0));
	}

	@Test
	public void pausedGameListensToNoTiltUntilItResumes() throws InterruptedException {
		showSurface(480, 800);
		// Pausing must leave no sensor listener registered.
		controller.pause();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		controller.resume();
		DoodleWorld world = world();
		int x = world.getDoodler().getLeft();
		tilt(-11f);
		await(() -> world.getDoodler().getLeft() > x);
	}

	@Test
	public void comingBackToTheGameScreenStartsANewGame() throws InterruptedException {
		showSurface(480, 800);
		DoodleWorld first = world();
		await(() -> first.getScore() > 0);
		// Destroying and creating the surface again must build a new world, not keep the old one.
		view.surfaceDestroyed(view.getHolder());
		showSurface(480, 800);
		DoodleWorld next = world();
		assertNotSame(first, next);
		await(() -> next.getScore() > 0);
	}
}
