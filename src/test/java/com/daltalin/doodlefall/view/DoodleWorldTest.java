/*
 * Checks DoodleWorld's rules without Android by calling update() directly on a 480x800 viewport
 * whose play area starts 20 pixels down. Each test sets the world up by clearing or adding
 * platforms, placing the bonus or applying tilt. It then steps update() and reads the score,
 * energy, gameState, the doodler's position and the event code from consumeEvent. landOn plants a
 * platform just under the doodler. updateUntilEvent runs until a chosen event appears or 300
 * updates pass.
 */
package com.daltalin.doodlefall.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules of the world on a 480x800 screen, one update at a time.
 */
public class DoodleWorldTest {
	/**
	 * The second argument is 0 here, and 8 in the tilt test's second world, where the same tilt of
	 * -11 gives a 28-pixel step in one update.
	 */
	private final DoodleWorld world = new DoodleWorld(new Viewport(0, 20, 480, 800), 0);
	private final Doodler doodler = world.getDoodler();

	/**
	 * Leaves the doodler in the air, then lands it on a new platform of the given type.
	 */
	private Platform landOn(int type) {
		// Clearing the platforms and running one update leaves the doodler in the air, and
		// consumeEvent drops whatever that update raised, so the caller sees only the landing's
		// event.
		world.getPlatforms().clear();
		world.update();
		world.consumeEvent();
		// The platform top sits 5 below the doodler's feet, a gap the next update closes, since
		// the doodler falls 5 per update.
		Platform platform = new Platform(doodler.getLeft(), doodler.getBottom() + 5, 200, 40, type, 2, 3);
		world.getPlatforms().add(platform);
		world.update();
		return platform;
	}

	private int updateUntilEvent(int event) {
		int last = 0;
		// The 300-update bound makes a missing event fail the assert instead of hanging; the last
		// event seen is returned either way.
		for (int i = 0; i < 300 && last != event; i++) {
			world.update();
			last = world.consumeEvent();
		}
		return last;
	}

	@Test
	public void landingScoresOnceAndTheDoodlerStandsOnThePlatform() {
		Platform first = (Platform) world.getPlatforms().get(0);
		// Updates run until the first score, which is the landing on the first platform; 100 is
		// only a bound.
		for (int i = 0; i < 100 && world.getScore() == 0; i++) {
			world.update();
		}
		assertEquals(1, world.getScore());
		assertEquals(1, world.consumeEvent());
		assertEquals(first.getY(), doodler.getBottom());
		world.update();
		assertEquals(1, world.getScore());
		// Standing on the same platform gives no new score and event 0, so a landing counts once.
		assertEquals(0, world.consumeEvent());
		assertEquals(first.getY(), doodler.getBottom());
	}

	@Test
	public void drainingPlatformsEmptyTheEnergyAndEndTheGameWithItsSound() {
		// Each draining landing costs a quarter of the energy: 1 becomes 0.75. After four of them
		// the energy is gone, gameState turns from 1 to 2 and the event is 7.
		landOn(3);
		assertEquals(4, world.consumeEvent());
		assertEquals(0.75f, world.getEnergy(), 0f);
		landOn(3);
		landOn(3);
		landOn(3);
		assertEquals(2, world.gameState);
		assertEquals(7, world.consumeEvent());
	}

	@Test
	public void spikeBandCostsEnergyPushesDownAndCanEndTheGame() {
		landOn(0);
		// Staying on a plain platform, updates run until event 4, the spike band's hit. It costs a
		// quarter of the energy and leaves the top below 50 while the game goes on.
		assertEquals(4, updateUntilEvent(4));
		assertEquals(0.75f, world.getEnergy(), 0f);
		assertTrue(doodler.getTop() > 50);
		assertEquals(1, world.gameState);

		landOn(3);
		landOn(3);
		// 1 minus 0.25 for the spikes and 2 × 0.25 for draining gives 0.25, so the next spike hit
		// empties the energy and ends the game.
		assertEquals(0.25f, world.getEnergy(), 0f);
		world.consumeEvent();
		assertEquals(4, updateUntilEvent(4));
		assertEquals(2, world.gameState);
	}

	@Test
	public void fallingPastTheBottomEndsTheGame() {
		world.getPlatforms().clear();
		int updates = 0;
		while (world.gameState == 1 && updates < 100) {
			world.update();
			updates++;
		}
		// The head starts at 600 and falls 5 each update: at 800 it is still in, at 805 it is out.
		assertEquals(41, updates);
	}

	@Test
	public void springLaunchesTheDoodlerAboveThePlatform() {
		Platform spring = landOn(2);
		// A spring landing raises event 3.
		assertEquals(3, world.consumeEvent());
		for (int i = 0; i < 5; i++) {
			world.update();
		}
		// Feet more than 10 above the platform top show the launch. Sprite 3 or above is drawn by
		// getSpriteState with the in-air frames 1 to 4.
		assertTrue(doodler.getBottom() < spring.getY() - 10);
		assertTrue(doodler.getSprite() >= 3);
	}

	@Test
	public void vanishingPlatformGoesAfterTenUpdatesOfStanding() {
		Platform vanishing = landOn(1);
		assertEquals(2, world.consumeEvent());
		// The landing update plus nine more leave the platform animating but still listed; the
		// tenth update removes it.
		for (int i = 0; i < 9; i++) {
			world.update();
		}
		assertTrue(vanishing.isAnimating());
		assertTrue(world.getPlatforms().contains(vanishing));
		world.update();
		assertFalse(world.getPlatforms().contains(vanishing));
	}

	@Test
	public void movingPlatformsCarryTheDoodlerSideways() {
		landOn(4);
		assertEquals(5, world.consumeEvent());
		int x = doodler.getLeft();
		world.update();
		// Type 4 carries the doodler 5 pixels left per update, type 5 carries it 5 right.
		assertEquals(x - 5, doodler.getLeft());
		landOn(5);
		x = doodler.getLeft();
		world.update();
		assertEquals(x + 5, doodler.getLeft());
	}

	@Test
	public void rewardScoresItsKindOnce() {
		world.getPlatforms().clear();
		Reward reward = world.getBonus();
		// The bonus box is set to overlap the doodler with no platforms around, so only it can
		// score. The score rises by its kind, 12, with event 6, and the second update adds
		// nothing.
		reward.setKind(12);
		reward.setCount(100);
		reward.setX(doodler.getLeft());
		reward.setRight(reward.getX() + 48);
		reward.setY(doodler.getBottom());
		reward.setBottom(reward.getY() + 48);
		world.update();
		assertEquals(12, world.getScore());
		assertEquals(6, world.consumeEvent());
		world.update();
		assertEquals(12, world.getScore());
	}

	@Test
	public void tiltSetsTheSideSpeedUpToTheEdges() {
		int x = doodler.getLeft();
		// Tilt 10 gives a 20-pixel step left; tilt -10 then moves from x-20 to x-4, a step of 16
		// right.
		world.applyTilt(10f);
		world.update();
		assertEquals(x - 20, doodler.getLeft());
		world.applyTilt(-10f);
		world.update();
		assertEquals(x - 4, doodler.getLeft());
		world.applyTilt(-11f);
		for (int i = 0; i < 20; i++) {
			world.update();
		}
		// Twenty updates at tilt -11 leave the left edge at 416 = 480 - 64, held at the right edge
		// instead of leaving the screen.
		assertEquals(480 - 64, doodler.getLeft());

		DoodleWorld fast = new DoodleWorld(new Viewport(0, 20, 480, 800), 8);
		x = fast.getDoodler().getLeft();
		fast.applyTilt(-11f);
		fast.update();
		assertEquals(x + 28, fast.getDoodler().getLeft());
	}

	@Test
	public void platformsRewardsAndLevelsComeAsTheWorldScrolls() {
		for (int i = 0; i < 40; i++) {
			world.update();
		}
		// After 40 updates a second platform exists with its top at 896, below the 800-pixel
		// screen.
		assertEquals(2, world.getPlatforms().size());
		assertEquals(896, ((Platform) world.getPlatforms().get(1)).getY());
		boolean rewardShown = world.getBonus().getKind() != 0;
		// Over 1600 updates in all, a bonus with a kind and a count above zero shows at some
		// point, and the label reaches level 2.
		for (int i = 40; i < 1600; i++) {
			world.update();
			rewardShown |= world.getBonus().getKind() != 0 && world.getBonus().getCount() > 0;
		}
		assertTrue(rewardShown);
		assertEquals("Level: 2", world.getLevelLabel());
	}
}
