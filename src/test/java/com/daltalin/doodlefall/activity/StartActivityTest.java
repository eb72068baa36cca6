/*
 * Drives the start screen under Robolectric, checking its views and clicking them, then reading
 * back the intents it starts. Each test gets its own fully set-up StartActivity. The menu buttons
 * must open the game, options and ranking screens. Back and Exit both bring up the rate dialog,
 * whose grid, rate button and exit button open store pages or finish the activity.
 */
package com.daltalin.doodlefall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.daltalin.doodlefall.R;
import com.daltalin.ratedialog.RateDialogIds;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	/**
	 * Store page prefix: each expected address is this plus an app package name.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=";

	/**
	 * setup() runs the activity through create, start and resume, so the layout, animation and ad
	 * view exist before a test looks at them.
	 */
	private final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

	private void assertOpened(String url) {
		// getNextStartedActivity hands back the oldest intent not yet read, so calls must come in
		// the order the activity started them.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	@Test
	public void startScreenShowsMenuAndOpensEachScreen() {
		BitmapDrawable background = (BitmapDrawable) activity.findViewById(R.id.main_layout).getBackground();
		assertEquals(Shader.TileMode.REPEAT, background.getTileModeX());
		assertEquals(R.drawable.title_bg,
				shadowOf(((ImageView) activity.findViewById(R.id.title_img)).getDrawable()).getCreatedFromResId());
		ImageView actor = activity.findViewById(R.id.actor_anim);
		assertTrue(((AnimationDrawable) actor.getDrawable()).isRunning());
		ViewGroup ads = activity.findViewById(R.id.adsRelative);
		assertTrue(ads.getChildAt(0) instanceof AdView);

		int[] ids = {R.id.game_start_btn, R.id.options_btn, R.id.ranking_btn, R.id.exit_btn};
		String[] words = {"Start Game", "Options", "Game Ranking", "Exit"};
		// Three screens for four buttons: the i < screens.length check leaves Exit unclicked here,
		// since it opens the dialog tested below.
		Class<?>[] screens = {GameMainActivity.class, OptionsActivity.class, RankingActivity.class};
		for (int i = 0; i < ids.length; i++) {
			Button button = activity.findViewById(ids[i]);
			assertEquals(words[i], button.getText().toString());
			assertEquals("Liquid_Crystal.ttf", shadowOf(button.getTypeface()).getFontDescription().getFamilyName());
			if (i < screens.length) {
				button.performClick();
				assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			}
		}
	}

	@Test
	public void backAndExitOpenMoreAppsDialogWithStoreLinks() {
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("More Apps", shadowOf(dialog).getTitle());
		dialog.dismiss();
		// The Exit click shows the same dialog object again after dismiss, which the isShowing
		// check on the old reference proves.
		activity.findViewById(R.id.exit_btn).performClick();
		assertTrue(dialog.isShowing());

		GridView grid = dialog.findViewById(RateDialogIds.rateGridView);
		assertEquals(7, grid.getAdapter().getCount());
		// Position 6 is the last of the seven items, and the view built for it is the one passed
		// to performItemClick.
		ImageView icon = (ImageView) grid.getAdapter().getView(6, null, grid);
		assertEquals(R.drawable.ic_littlemirror, shadowOf(icon.getDrawable()).getCreatedFromResId());
		grid.performItemClick(icon, 6, 6);
		assertOpened(STORE + "com.daltalin.littlemirror");

		dialog.findViewById(RateDialogIds.rate_btn).performClick();
		assertOpened(STORE + "com.daltalin.doodlefall");
		dialog.findViewById(RateDialogIds.exit_btn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void actorOpensThisGamesStorePage() {
		activity.findViewById(R.id.actor_anim).performClick();
		assertOpened(STORE + "com.daltalin.doodlefall");
	}
}
