/*
 * Checks the options and ranking screens through the settings they share with GameView. Each test
 * starts from dropped settings, so defaults show as on a fresh install. Changes made in options
 * are read back by a second OptionsActivity and by a GameView once its surface is created. Scores
 * saved with GameView.saveRanking are read from the ranking list and from the ranking_score_N and
 * ranking_name_N keys.
 */
package com.daltalin.doodlefall.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltalin.doodlefall.R;
import com.daltalin.doodlefall.activity.GameMainActivity;
import com.daltalin.doodlefall.activity.OptionsActivity;
import com.daltalin.doodlefall.activity.RankingActivity;
import com.daltalin.doodlefall.storage.FreshSettings;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Options and Game Ranking, with the settings and scores that the game reads and saves.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Before
	public void freshInstall() {
		FreshSettings.reset();
	}

	private static ListView openRanking() {
		return Robolectric.buildActivity(RankingActivity.class).setup().get().findViewById(R.id.ranking_list);
	}

	@Test
	public void optionsShowAndSaveTheSettingsThatTheNextGameReads() {
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		CheckBox vibrate = options.findViewById(R.id.check_vibrate);
		CheckBox sound = options.findViewById(R.id.check_sound);
		SeekBar speed = options.findViewById(R.id.speed_seek);
		// Fresh defaults: both boxes checked and speed 40.
		assertTrue(vibrate.isChecked());
		assertTrue(sound.isChecked());
		assertEquals(40, speed.getProgress());

		sound.performClick();
		speed.setProgress(80);
		// onStopTrackingTouch is called by hand, as the end of a drag would call it, because
		// setProgress from code does not.
		shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
		// No interstitial loads, so its check three seconds later leaves the screen as it is.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(options.isFinishing());

		OptionsActivity again = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		assertFalse(((CheckBox) again.findViewById(R.id.check_sound)).isChecked());
		assertEquals(80, ((SeekBar) again.findViewById(R.id.speed_seek)).getProgress());
		GameView game = Robolectric.buildActivity(GameMainActivity.class).setup().get().findViewById(R.id.gameView);
		game.surfaceCreated(game.getHolder());
		// Sound off and speed 80 come from the saved options, vibrate stays on from its default.
		assertFalse(game.soundEnabled);
		assertTrue(game.vibrateEnabled);
		assertEquals(80, game.movingSpeed);
	}

	@Test
	public void rankingListsTheSavedScoresHighestFirst() {
		assertEquals(0, openRanking().getAdapter().getCount());
		// A GameView with a null attribute set is enough to reach saveRanking and its settings; no
		// surface is created.
		GameView game = new GameView(RuntimeEnvironment.getApplication(), null);
		game.saveRanking("Ann", 30);
		game.saveRanking("Bob", 50);
		game.saveRanking("Cy", 40);
		ListView list = openRanking();
		// Idling lets the list lay out, so its row views exist for getChildAt.
		shadowOf(Looper.getMainLooper()).idle();
		// Rows are numbered highest score first, whatever the save order of 30, 50, 40.
		String[] rows = {"1.Bob", "2.Cy", "3.Ann"};
		String[] scores = {"50", "40", "30"};
		assertTrue(list.getHeight() > 0);
		assertEquals(rows.length, list.getChildCount());
		for (int i = 0; i < rows.length; i++) {
			View row = list.getChildAt(i);
			assertEquals(rows[i], ((TextView) row.findViewById(R.id.text_name)).getText().toString());
			assertEquals(scores[i], ((TextView) row.findViewById(R.id.text_score)).getText().toString());
		}
	}

	@Test
	public void rankingKeepsTheTenBestAndSavesOnlyAScoreThatBeatsOne() {
		GameView game = new GameView(RuntimeEnvironment.getApplication(), null);
		// Scores 1 to 11 saved in rising order leave 11 down to 2 in slots 0 to 9. The tie at 2
		// with the lowest kept score does not get in, so P2 stays in slot 9.
		for (int score = 1; score <= 11; score++) {
			game.saveRanking("P" + score, score);
		}
		game.saveRanking("Tie", 2);
		for (int i = 0; i < 10; i++) {
			assertEquals(11 - i, game.settings.getInt("ranking_score_" + i, 0));
			assertEquals("P" + (11 - i), game.settings.getString("ranking_name_" + i, ""));
		}
		assertEquals(10, openRanking().getAdapter().getCount());
	}
}
